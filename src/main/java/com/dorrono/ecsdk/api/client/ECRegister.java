package com.dorrono.ecsdk.api.client;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * Registers this device with the backend. On success the returned token is saved to preferences
 * before the caller is told.
 */
public class ECRegister {
	private JsonObject mParams;
	private ECAPIListener<ECClientData> mListener;

	/**
	 * The request starts as soon as the object is built. A null listener still sends the request,
	 * but no result or error is reported.
	 */
	public ECRegister(final Context ctx, ECAPIListener<ECClientData> listener, ECUserData userData, final String clientId) {

		// Add listener
		mListener = listener;

		// Set up parameters
		mParams = new JsonObject();

		// Include deviceId
		mParams.addProperty("deviceId", userData.deviceId);

		// The id is sent only when a client id is given. A null client id sends only the deviceId.
		if (clientId != null) {
			mParams.addProperty("id", clientId);
		}

		// Kick off the request via the SDK
		new ECAPI().sendRequest("/client.register", null, mParams, ctx, new ECAPIListener<JsonObject>() {
			@Override
			public void onAPIProgress(long current, long total) {
				if (mListener != null) {
					mListener.onAPIProgress(current, total);
				}
			}

			@Override
			public void onAPICompleted(JsonObject data) {
				processResult(ctx, data);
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
	 * The listener gets exactly one callback: either onAPIError or onAPICompleted.
	 */
	public void processResult(Context ctx, JsonObject data) {
		// The result is always processed; it is reported only if we have a listener
		// Check for an error returned from calling the Endpoint
		ECError error = ECAPI.checkForError(data);
		if (error != null) {
			// An error is returned. Propagate the error
			if (mListener != null) {
				mListener.onAPIError(error);
			}
		} else {
			try {
				// Parse from JSON to local model
				ECClientData clientData = ECUtils.getFromJSON(data, ECClientData.class);

				// The token is saved before the listener runs, so the listener can already
				// read it from preferences.
				ECPreferenceManager.putString(ctx, "token", clientData.token);

				// Propagate result
				if (mListener != null) {
					mListener.onAPICompleted(clientData);
				}

			} catch (JsonSyntaxException e) {
				Timber.e(e);

				// Raise error
				if (mListener != null) {
					mListener.onAPIError(new ECError(e));
				}
			}
		}
	}
}
