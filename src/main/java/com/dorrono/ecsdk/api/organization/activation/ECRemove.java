/*
 * Sends an organization.activation.remove request for one organization and relays the outcome to
 * the caller's listener. The constructor builds the parameters and starts the request at once, so
 * creating the object is the call. The inner listener hands a completed response to processResult
 * and passes errors and progress straight through to the caller.
 */
package com.dorrono.ecsdk.api.organization.activation;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

public class ECRemove {

    /**
     * May be null; every callback path checks it first, so a null listener makes all results,
     * errors and progress silently dropped.
     */
    private ECAPIListener<JsonObject> mListener;
    private JsonObject mParams;

    public ECRemove(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization) {
        mListener = listener;
        mParams = new JsonObject();
        JsonArray ids = new JsonArray();
        // The request body is the single "id" property, e.g. {"id": <organization.id>}.
        mParams.addProperty("id", organization.id);
        ECAPI api = new ECAPI();
        api.sendRequest("/organization.activation.remove", clientData, mParams, context, new ECAPIListener<JsonObject>() {
            @Override
            public void onAPICompleted(JsonObject jsonObject) {
                processResult(jsonObject);
            }

            @Override
            public void onAPIError(ECError error) {
                if(mListener != null){
                    mListener.onAPIError(error);
                }
            }

            @Override
            public void onAPIProgress(long current, long total) {
                if(mListener != null){
                    mListener.onAPIProgress(current, total);
                }
            }
        });
    }

    /**
     * A response that ECAPI.checkForError flags becomes onAPIError instead of a completion. A
     * JsonSyntaxException thrown while the listener handles the raw object is logged and then
     * reported through onAPIError as well.
     */
    public void processResult(JsonObject jsonObject){
        if(mListener != null){
            ECError error = ECAPI.checkForError(jsonObject);
            if (error != null) {
                mListener.onAPIError(error);
            } else {
                try {
                    mListener.onAPICompleted(jsonObject);
                } catch (JsonSyntaxException e) {
                    Timber.e(e);
                    mListener.onAPIError(new ECError(e));
                }
            }
        }
    }
}
