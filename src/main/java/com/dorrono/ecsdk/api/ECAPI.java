/*
 * Sends JSON API calls through ECHTTP and hands each outcome to an ECAPIListener on the main
 * thread. Before sending, setDefaultParams writes the token, locale, versions, API key, app
 * version name and GMT offset into the caller's JsonObject. Each response body is parsed by
 * processResponse, which also broadcasts any prompt, test_mode or states fields locally.
 * sendRequest additionally spots an invalid-token error, registers again through ECSDK.register,
 * stores the new token and resends the same request. mContext is overwritten by every call and
 * read by the broadcasts and the retry.
 */
package com.dorrono.ecsdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.ECSDKConfig;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;
import com.dorrono.ecsdk.utils.ECURIBuilder;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class ECAPI {

    /**
     * Preference key under which the token returned by a re-registration in sendRequest is stored.
     */
    public static final String PREF_API_TOKEN = "token";

    /**
     * Null until the first sendMedia or sendRequest call, and while null every broadcast is
     * skipped. Each call replaces it, so overlapping calls broadcast and retry with whichever
     * context came last.
     */
    private Context mContext;

    /**
     * Both "title" and "message" are read, although the check needs only one of them. If either is
     * missing, its extra is put as null.
     */
    private void broadcastPrompt(JsonObject root) {
        if (mContext != null) {
            // getAsJsonObject throws if "prompt" is not an object, and processResponse then
            // catches that and returns null for the whole response.
            JsonObject prompt = root.getAsJsonObject("prompt");
            if (prompt.has("title") || prompt.has("message")) {

                Intent promptIntent = new Intent("api-prompt");
                // JsonElement.toString gives JSON text, so a string value keeps its quotes: a
                // message of Hi arrives as "Hi" with the quote marks.
                promptIntent.putExtra("message", prompt.has("message") ? prompt.get("message").toString() : null);
                promptIntent.putExtra("title", prompt.has("title") ? prompt.get("title").toString() : null);

                LocalBroadcastManager.getInstance(mContext).sendBroadcast(promptIntent);

            }
        }
    }

    /**
     * Only the size of the "states" array is broadcast, not its elements. A non-array value
     * throws, which makes processResponse return null.
     */
    private void broadcastState(JsonObject json) {
        if (mContext != null) {
            Intent promptIntent = new Intent("api-state");
            promptIntent.putExtra("states", json.get("states").getAsJsonArray().size());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(promptIntent);
        }
    }

    private void broadcastTestMode(JsonObject json) {
        if (mContext != null) {
            Intent promptIntent = new Intent("api-test-mode");
            // getAsBoolean throws for a value that is not a boolean primitive, with the same null
            // result from processResponse.
            promptIntent.putExtra("test_mode", json.get("test_mode").getAsBoolean());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(promptIntent);
        }
    }

    /**
     * A null json, as processResponse returns for unparseable text, also yields an ECError. A null
     * return means the object carries no "error" key.
     */
    public static ECError checkForError(JsonObject json) {

        if(json == null || json.has("error")) {
            return new ECError(json);
        }

        return null;
    }

    /**
     * Returns null for null input, malformed text, JSON that is not an object, or any broadcast
     * that throws. The exception is only logged.
     */
    private JsonObject processResponse(String response) {
        JsonObject output = null;

        try {

            if (response != null) {
                // The cast throws ClassCastException for a top-level array or primitive, and the
                // catch below handles it.
                JsonObject json = (JsonObject) JsonParser.parseString(response);
                if (json.has("prompt")) {
                    broadcastPrompt(json);
                }
                if (json.has("test_mode")) {
                    broadcastTestMode(json);
                }

                if (json.has("states")) {
                    broadcastState(json);
                }

                // Reached only after every broadcast has succeeded, so a single bad field discards
                // the whole parsed object.
                output = json;

            }

        } catch (Exception e) {
            e.printStackTrace();
            Timber.log(Log.ERROR, "HTTP REQUEST: " + e.getMessage());
            // The full stack trace goes to Timber only when the SDK config is in debug mode.
            if(ECSDKConfig.getIsDebug()) {
                Timber.e(e);
            }
        }
        return output;
    }

    /**
     * Writes straight into the passed object and returns that same object, so the caller's
     * JsonObject is changed and any same-named keys are overwritten. A null parameters object
     * throws.
     */
    private JsonObject setDefaultParams(Context context, ECClientData clientData, JsonObject parameters){

        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An app whose own package cannot be found still sends productVersion, as an empty
            // string.
            versionName = "";
        }

        if(clientData != null) {
            // Without clientData no token key is written, and a token already in the object is
            // left as it is.
            parameters.addProperty("token", clientData.token);
        }
        parameters.addProperty("locale", Locale.getDefault().toString());
        parameters.addProperty("sdkVersion", "2.1.10");
        parameters.addProperty("apiVersion", "2.0");
        parameters.addProperty("apiKey", ECSDKConfig.getApiKey());
        parameters.addProperty("productVersion", versionName);
        parameters.addProperty("gmtOffset", ECUtils.getGMTOffset());

        return parameters;
    }

    public Call sendMedia(final String path, final ECClientData _clientData, final JsonObject jsonObject, final Context context, ECMediaData media, final ECAPIListener<JsonObject> listener){

        mContext = context;
        final JsonObject parameters = setDefaultParams(context, _clientData, jsonObject);

        Timber.log(Log.DEBUG, "DORRONO API Media Request: "+path+" "+parameters.toString());

        ECHTTP http = new ECHTTP();

        // ECHTTP may report progress from a worker thread, so each update is reposted to the main
        // looper before it reaches the listener.
        ProgressCallback progressCallback = (bytesWritten, contentLength, done) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if(listener != null){
                    // Integer percentage: 512 of 2048 bytes gives 100*512/2048 = 25.
                    Timber.log(Log.DEBUG, "%d%% done\n", (100 * bytesWritten) / contentLength);
                    listener.onAPIProgress(bytesWritten, contentLength);
                }
            });
        };

        http.setProgressCallback(progressCallback);

        // Error codes used here: 1 for a transport failure, -1 for a missing body or a non-2xx
        // status, 2 for a failure while reading the body.
        http.setCallback(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if(listener != null){
                        ECError error = new ECError(e.getMessage(), 1);
                        Timber.log(Log.ERROR, "Media API Error: "+e.getMessage());
                        listener.onAPIError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every branch, including when string()
                // throws.
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null || !response.isSuccessful()) {
                        if(listener != null){
                            ECError error = new ECError("Unexpected code " + response, -1);
                            Timber.log(Log.ERROR, "API Success Error: Unexpected code " + response);
                            new Handler(Looper.getMainLooper()).post(() -> listener.onAPIError(error));
                        }
                    }else{
                        Timber.log(Log.DEBUG, "DORRONO API Media RESPONSE: " + response);
                        // Unlike sendRequest, no token retry happens here. A null from
                        // processResponse is passed on as the completed result.
                        final JsonObject result = processResponse(responseBody.string());
                        if(listener != null){
                            new Handler(Looper.getMainLooper()).post(() -> listener.onAPICompleted(result));

                        }
                    }
                } catch (IOException e) {
                    if(listener != null){
                        ECError error = new ECError(e.getMessage(), 2);
                        Timber.log(Log.ERROR, "API Process Error: Unexpected code " + e.getMessage());
                        new Handler(Looper.getMainLooper()).post(() -> listener.onAPIError(error));
                    }

                }
            }
        });

        // The returned Call lets the caller cancel the upload. The callbacks above run when it
        // finishes.
        return http.upload(ECURIBuilder.buildURL(path), parameters, media);

    }

    /**
     * The same flow as sendMedia but posts plain JSON. It also handles an "invalid-token" or
     * "invalid_token" error by registering again and calling itself with the refreshed token, the
     * same parameters and the same listener.
     */
    public Call sendRequest(final String path, final ECClientData _clientData, final JsonObject jsonObject, final Context context, final ECAPIListener<JsonObject> listener){

        mContext = context;
        final JsonObject parameters = setDefaultParams(context, _clientData, jsonObject);

        Timber.log(Log.DEBUG, "DORRONO API Request: "+path+" "+parameters.toString());

        ECHTTP http = new ECHTTP();

        ProgressCallback progressCallback = (bytesWritten, contentLength, done) -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if(listener != null){
                    listener.onAPIProgress(bytesWritten, contentLength);
                }
            });
        };

        http.setProgressCallback(progressCallback);

        http.setCallback(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if(listener != null){
                        ECError error = new ECError(e.getMessage(), 1);
                        Timber.log(Log.ERROR, "API Error: "+e.getMessage());
                        listener.onAPIError(error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null || !response.isSuccessful()) {
                        if(listener != null){
                            ECError error = new ECError("Unexpected code " + response, -1);
                            Timber.log(Log.ERROR, "API Success Error: Unexpected code " + response);
                            new Handler(Looper.getMainLooper()).post(() -> listener.onAPIError(error));
                        }
                    } else {
                        Timber.log(Log.DEBUG, "DORRONO API Success RESPONSE: " + response);
                        // processResponse returns null if the body does not parse as a JSON
                        // object, and that null is handed to the listener.
                        final JsonObject result = processResponse(responseBody.string());
                        Timber.log(Log.DEBUG, "DORRONO API Success RESPONSE Data: " + String.valueOf(result));
                        // getAsJsonPrimitive expects "error" to be a primitive such as a string.
                        if (result != null && result.has("error")) {
                            String error = result.getAsJsonPrimitive("error").getAsString();
                            // Both spellings are matched, ignoring case.
                            if (error != null && (error.equalsIgnoreCase("invalid-token") || error.equalsIgnoreCase("invalid_token"))) {
                                // Token rejected: register again to get a fresh token, then retry the request
                                ECClientData failedClientData = _clientData;
                                // Registration uses a new ECUserData that carries only this
                                // device's id.
                                ECUserData userData = new ECUserData();
                                userData.deviceId = ECUtils.getDeviceId(mContext);
                                ECSDK.register(mContext, new ECAPIListener<ECClientData>() {
                                    @Override
                                    public void onAPICompleted(ECClientData result) {
                                        if(result != null) {
                                            // The new token is persisted before the retry, so
                                            // later calls that read the preference get it too.
                                            ECPreferenceManager.putString(mContext, PREF_API_TOKEN, result.token);
                                            if (failedClientData != null) {
                                                failedClientData.token = result.token;
                                            }
                                        }
                                        // The retry passes the already-filled parameters, and
                                        // setDefaultParams runs again on them. The token key is
                                        // replaced only when failedClientData is non-null.
                                        sendRequest(path, failedClientData, parameters, context, listener);
                                    }

                                    @Override
                                    public void onAPIError(ECError error) {
                                        if (listener != null) {
                                            // If registration fails, the listener gets the
                                            // original error response through onAPICompleted
                                            // rather than onAPIError.
                                            new Handler(Looper.getMainLooper()).post(() -> listener.onAPICompleted(result));
                                        }
                                    }

                                    @Override
                                    public void onAPIProgress(long bytesTransferred, long bytesTotal) {

                                    }
                                }, userData);

                            }else if(listener != null){
                                // Any other "error" value is delivered as a completed result, so
                                // callers have to check it, for example with checkForError.
                                new Handler(Looper.getMainLooper()).post(() -> listener.onAPICompleted(result));
                            }
                        }else if(listener != null){
                            new Handler(Looper.getMainLooper()).post(() -> listener.onAPICompleted(result));
                        }
                    }
                } catch (IOException e) {
                    if(listener != null){
                        ECError error = new ECError(e.getMessage(), 2);
                        Timber.log(Log.ERROR, "API Process Error: Unexpected code " + e.getMessage());
                        new Handler(Looper.getMainLooper()).post(() -> listener.onAPIError(error));
                    }

                }
            }
        });

        // The request goes to the URL that ECURIBuilder builds from path, and the returned Call is
        // for this attempt only, not for a retry.
        return http.post(ECURIBuilder.buildURL(path), parameters);

    }


}
