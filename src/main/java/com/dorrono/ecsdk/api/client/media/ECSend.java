/*
 * Exposes the media sender under the client media package; its constructor passes every argument
 * unchanged to the event media ECSend constructor.
 */
package com.dorrono.ecsdk.api.client.media;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;

public class ECSend extends com.dorrono.ecsdk.api.event.media.ECSend {

	public ECSend(Context ctx, ECAPIListener<ECMediaData> listener, ECClientData clientData, ECMediaData mediaData) {
		super(ctx, listener, clientData, mediaData);
	}
}
