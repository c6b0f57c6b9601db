package com.dorrono.ecsdk.api.client;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECPhoneData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * Sends the user data plus device info to the backend and reports the user data the server
 * returns.
 */
public class ECUpdate {
	private JsonObject mParams;
	private ECAPIListener<ECUserData> mListener;

	/**
	 * The request is sent from the constructor. A null listener only suppresses the callbacks.
	 */
	public ECUpdate(final Context ctx, ECAPIListener<ECUserData> listener, ECUserData userData, ECClientData clientData) {

		// Add listener
		mListener = listener;

		// Set up parameters
		mParams = ECUtils.getAsJSONObject(userData);

		// Override platform
		mParams.addProperty("platform", "android");

		// The device description is rebuilt from the context on every update, so it reflects the
		// current phone state.
		mParams.add("deviceInfo", ECUtils.getAsJSONObject(new ECPhoneData(ctx)));

		// Kick off the request via the SDK
		new ECAPI().sendRequest("/client.update", clientData, mParams, ctx, new ECAPIListener<JsonObject>() {
			@Override
			public void onAPIProgress(long current, long total) {
				if (mListener != null) {
					mListener.onAPIProgress(current, total);
				}
			}

			@Override
			public void onAPICompleted(JsonObject data) {
				processResult(data);
			}

			@Override
			public void onAPIError(ECError error) {
				// Propagate error
				if (mListener != null) {
					mListener.onAPIError(error);
				}
			}
		});
	}

	/**
	 * The listener gets exactly one callback. Nothing is stored locally here, unlike registration.
	 */
	public void processResult(JsonObject data) {
		// Continue if we have a listener. Otherwise we have no one to report the result to
		if (mListener != null) {
			// Check for an error returned from calling the Endpoint
			ECError error = ECAPI.checkForError(data);
			if (error != null) {
				// An error is returned. Propagate the error
				mListener.onAPIError(error);
			} else {
				try {
					// Parse from JSON to local model
					ECUserData userData = ECUtils.getFromJSON(data, ECUserData.class);

					// Propagate result
					mListener.onAPICompleted(userData);

				} catch (JsonSyntaxException e) {
					Timber.e(e);

					// Raise error
					mListener.onAPIError(new ECError(e));
				}
			}
		}
	}
}
