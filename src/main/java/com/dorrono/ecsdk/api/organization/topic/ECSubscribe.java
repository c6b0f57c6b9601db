/*
 * Sends an organization.topic.subscribe request naming one organization and a set of its topics,
 * and relays the result to the caller's listener. The constructor builds the body and starts the
 * request. A successful reply goes through processResult, and errors and progress pass straight
 * through to the caller.
 */
package com.dorrono.ecsdk.api.organization.topic;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import timber.log.Timber;

public class ECSubscribe {

    /**
     * May be null, in which case every callback is ignored.
     */
    private ECAPIListener<JsonObject> mListener;
    private JsonObject mParams;

    public ECSubscribe(Context context, ECAPIListener<JsonObject> listener, ECClientData clientData, ECOrganizationData organization, List<ECTopicData> topics) {
        mListener = listener;
        mParams = new JsonObject();
        JsonArray ids = new JsonArray();
        // Each topic contributes its id in list order. For example, two topics give
        // {"topics":[id1,id2],"orgId":<organization.id>}, and an empty list sends an empty array.
        for (ECTopicData topic : topics) {
            ids.add(topic.id);
        }
        mParams.add("topics", ids);
        mParams.addProperty("orgId", organization.id);
        ECAPI api = new ECAPI();
        api.sendRequest("/organization.topic.subscribe", clientData, mParams, context, new ECAPIListener<JsonObject>() {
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
     * A reply flagged by ECAPI.checkForError becomes onAPIError. Otherwise the listener receives
     * the raw JSON object, and a JsonSyntaxException thrown while it handles that object is logged
     * and reported as an ECError.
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
