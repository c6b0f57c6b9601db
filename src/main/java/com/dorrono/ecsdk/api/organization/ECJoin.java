/*
 * Asks the server to join one or more organizations, sending each organization's id with its
 * filled-in registration fields to /organization.join. The constructor builds the body and sends
 * the request at once. The anonymous listener forwards errors and progress, and hands completed
 * responses to processResult. processResult reports an API error or passes the response's "orgs"
 * array to the caller's listener.
 */
package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import timber.log.Timber;

public class ECJoin {

	private ECAPIListener<JsonArray> mListener;
	private JsonObject mParams;
	
	public ECJoin(Context context, ECAPIListener<JsonArray> listener, ECClientData clientData, List<ECOrganizationData> organizationIds){
		mListener = listener;
		
		mParams = new JsonObject();

		JsonArray organizations = new JsonArray();
		
		// Each organization becomes {"id": ..., "registrationFields": [...]}, with the field array
		// present only when the organization has a non-empty field list.
		for(ECOrganizationData organizationId : organizationIds){
			JsonObject jsonOrganization = new JsonObject();
			jsonOrganization.addProperty("id", organizationId.id);
			
			List<ECRegistrationFieldData> registrationFields = organizationId.registrationFields;
			
			if(registrationFields != null && !registrationFields.isEmpty()){
				JsonArray registrationJsonFields = new JsonArray();
				for(ECRegistrationFieldData registrationData :  organizationId.registrationFields){
					
					String value = registrationData.value;
					
					// Fields with a null or empty value are skipped: values "A", "" and null send
					// only the "A" field, and if every value is blank an empty array is still
					// attached.
					if (value != null && value != "" && !value.isEmpty()){
						JsonObject registrationJsonField = new JsonObject();
						registrationJsonField.addProperty("id", registrationData.id);
						registrationJsonField.addProperty("name", registrationData.name);
						registrationJsonField.addProperty("value", registrationData.value);
						registrationJsonFields.add(registrationJsonField);
					}
				}
				jsonOrganization.add("registrationFields", registrationJsonFields);
			}
			organizations.add(jsonOrganization);
		}	
		mParams.add("organizations", organizations);
	
		new ECAPI().sendRequest("/organization.join", clientData, mParams, context,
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
				
				// If the response has no "orgs" key, the listener receives null.
				JsonArray orgsJson = result.getAsJsonArray("orgs");
				mListener.onAPICompleted(orgsJson);
				
			} catch (JsonSyntaxException e) {
				Timber.e(e);
				mListener.onAPIError(new ECError(e));
			}
		}
	}		
}
