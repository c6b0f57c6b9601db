/*
 * Asks the server to leave organizations, sending only their ids to /organization.leave. The
 * constructor builds the body and sends the request at once. Errors and progress pass straight to
 * the caller's listener, and a completed response goes through processResult, which reports any
 * API error or else true.
 */
package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import timber.log.Timber;

public class ECLeave {

	private ECAPIListener<Boolean> mListener;
	private JsonObject mParams;

	public ECLeave(Context context, ECAPIListener<Boolean> listener, ECClientData clientData, List<ECOrganizationData> organizationIds){
		mListener = listener;
		
		mParams = new JsonObject();

		JsonArray organizations = new JsonArray();
		
		for(ECOrganizationData organizationId : organizationIds){
			// Only ids are sent, as a flat array such as [123, 1223].
			organizations.add(organizationId.id);
		}
		
		mParams.add("organizations", organizations);
	
		new ECAPI().sendRequest("/organization.leave", clientData, mParams, context,
				new ECAPIListener<JsonObject>() {

					@Override
					public void onAPICompleted(JsonObject result) {
						processResult(result);
					}

					@Override
					public void onAPIError(ECError e) {

						if (mListener != null) {
							mListener.onAPIError(e);
						}
					}

					@Override
					public void onAPIProgress(long downloaded, long maxSize) {
						if (mListener != null) {
							mListener.onAPIProgress(downloaded, maxSize);
						}
					}
				});		
	}
	
	public void processResult(JsonObject result) {

		// Without a listener the response is dropped.
		if (mListener == null)
			return;

		ECError error = ECAPI.checkForError(result);

		if (error != null) {

			mListener.onAPIError(error);

		} else {

			try {
				
				// Success carries only true; nothing else in the response is read once
				// checkForError finds no error.
				mListener.onAPICompleted(true);
				
			} catch (JsonSyntaxException e) {
				Timber.e(e);
				mListener.onAPIError(new ECError(e));
			}
		}
	}	
}
