/*
 * Fetches the topics of several organizations in one organization.topic.list request and regroups
 * the reply into a map from organization id to a list of ECTopicData. The constructor collects the
 * ids and sends the request. Error and progress callbacks are forwarded as they arrive.
 * processResult turns the "topics" object of a successful reply into the map before calling the
 * listener.
 */
package com.dorrono.ecsdk.api.organization.topic;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ECList {

    private ECAPIListener<Map<String, List<ECTopicData>>> mListener;
    private JsonObject mParams;

    public ECList(Context context, ECAPIListener<Map<String, List<ECTopicData>>> listener, ECClientData clientData, List<ECOrganizationData> organizations) {
        mListener = listener;
        mParams = new JsonObject();
        JsonArray ids = new JsonArray();
        // Every organization's id goes into the "orgIds" array in list order. An empty list sends
        // an empty array.
        for (ECOrganizationData organization : organizations) {
            ids.add(organization.id);
        }
        mParams.add("orgIds", ids);
        ECAPI api = new ECAPI();
        api.sendRequest("/organization.topic.list", clientData, mParams, context, new ECAPIListener<JsonObject>() {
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
     * Each key of the reply's "topics" object becomes a map key, and each element of that key's
     * array is converted to ECTopicData.
     */
    private void processResult(JsonObject jsonObject) {

        if(mListener != null){

            ECError error = ECAPI.checkForError(jsonObject);
            if (error != null) {
                mListener.onAPIError(error);
            } else {
                try {

                    Map<String, List<ECTopicData>> list = new HashMap<>();

                    JsonObject data;
                    // When "topics" is missing or is not a JSON object, no error is raised: the
                    // listener still gets onAPICompleted, with an empty map.
                    if(jsonObject.has("topics") && jsonObject.get("topics").isJsonObject()){
                        data = jsonObject.getAsJsonObject("topics");
                        if(data!=null){

                            // Example: {"topics":{"7":[{...},{...}],"9":[]}} yields a map with "7"
                            // holding two topics and "9" holding an empty list.
                            for(Map.Entry<String, JsonElement> keyValue : data.entrySet()){
                                String orgId = keyValue.getKey();
                                // Each value is expected to be an array. getAsJsonArray casts the
                                // value, so a non-array value throws ClassCastException, which the
                                // JsonSyntaxException catch below does not handle.
                                JsonArray topics = data.getAsJsonArray(orgId);
                                List<ECTopicData> topicsList = new ArrayList<>();
                                for(JsonElement e : topics){
                                    // If a conversion throws JsonSyntaxException, the partly built
                                    // map is dropped and the catch reports an error instead.
                                    topicsList.add(ECUtils.getFromJSON(e, ECTopicData.class));
                                }
                                list.put(orgId, topicsList);
                            }
                        }
                    }

                    // The map is a HashMap, so its key order need not follow the order of the
                    // reply.
                    mListener.onAPICompleted(list);
                } catch (JsonSyntaxException e) {
                    Timber.e(e);
                    mListener.onAPIError(new ECError(e));
                }
            }
        }
    }
}
