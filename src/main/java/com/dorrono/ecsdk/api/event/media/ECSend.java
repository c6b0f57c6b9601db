/*
 * Uploads an event's media item to the "/event.media.send" endpoint as soon as an instance is
 * built, and reports back through the caller's listener. The constructor packs eventId, type and,
 * when set, id into JSON parameters for ECAPI.sendMedia. The anonymous callback passes progress
 * and errors straight on and sends a completed response to processResult, which writes the reply
 * into the caller's ECMediaData before delivering it.
 */
package com.dorrono.ecsdk.api.event.media;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

public class ECSend {
    protected ECAPIListener<ECMediaData> mListener;
    protected ECMediaData mMediaData;
    protected ECClientData mClientData;
    protected JsonObject mParams;
    public ECSend(Context context, ECAPIListener<ECMediaData> apiListener, ECClientData clientData, ECMediaData mediaData) {
        mListener = apiListener;
        mMediaData = mediaData;
        mParams = new JsonObject();
        mParams.addProperty("eventId", Integer.toString(mMediaData.eventId));
        mParams.addProperty("type", mMediaData.type);
        // An id of 0 is left out of the request, so only a nonzero id is sent, as a string like
        // eventId.
        if (mMediaData.id != 0)
            mParams.addProperty("id", Integer.toString(mMediaData.id));
        ECAPI ecAPI = new ECAPI();
        // The request starts inside the constructor, so callbacks can arrive right after
        // construction returns.
        ecAPI.sendMedia("/event.media.send", clientData, mParams, context, mediaData, new ECAPIListener() {
            @Override
            public void onAPICompleted(Object response) {
                processResult((JsonObject)response);
            }

            @Override
            public void onAPIError(ECError error) {
                if (mListener != null)
                    mListener.onAPIError(error);
            }

            @Override
            public void onAPIProgress(long progress, long total) {
                if (mListener != null)
                    mListener.onAPIProgress(progress, total);
            }
        });
    }

    public void processResult(JsonObject response) {
        if (mListener != null) {
            //first check if it's an error
            ECError error = ECAPI.checkForError(response);
            if (error != null) {
                mListener.onAPIError(error);
            } else {
                try {
                    // The caller's own mMediaData is updated in place: url always comes from the
                    // reply, id only when the server returns one, and sendingStatus becomes 2. A
                    // JsonSyntaxException here is logged and reported as an ECError.
                    mMediaData.url = response.get("url").getAsString();
                    if (response.has("id"))
                        mMediaData.id = response.get("id").getAsInt();
                    mMediaData.sendingStatus = 2;
                    mListener.onAPICompleted(mMediaData);
                } catch (JsonSyntaxException e) {
                    Timber.e(e);
                    mListener.onAPIError(new ECError(e));
                }
            }
        } else {
            // Without a listener the result is dropped after logging, whether it was an error or a
            // success.
            Timber.e("API Send listener is null");
        }
    }
}
