/*
 * Retries a Retrofit request when it gets a non-2xx response or a transport failure, then reports
 * a final result. Each retry enqueues a clone of the constructor's call with this same instance as
 * its callback, so every attempt shares the retryCount. Subclasses override onFinalResponse and
 * onFinalFailure, which do nothing by default.
 */
package org.mivario.android.app.ticketing.registration;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetryCallback<T> implements Callback<T> {
    private static final String TAG = RetryCallback.class.getSimpleName();

    private final Call<T> call;
    private final int totalRetries;
    /**
     * Retries made so far. It is never reset, so one instance serves only one request.
     */
    private int retryCount = 0;

    public RetryCallback(Call<T> call, int totalRetries) {
        this.call = call;
        this.totalRetries = totalRetries;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onFinalResponse(call, response);
        } else {
            if (response.errorBody() != null) {
                Log.e(TAG, "API call Failed: " + response.errorBody());
            } else {
                Log.e(TAG, "API call Failed: null error body");
            }

            Log.e(TAG, response.message());
            checkForRetry(response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()));
        checkForRetry(t.getMessage());
    }

    private void checkForRetry(String lastErrorMessage) {
        // The post-increment compares the old count. With totalRetries 2, the first two failures
        // retry and the third reports failure, so at most three requests are sent.
        if (retryCount++ < totalRetries) {
            Log.d(TAG, "Retrying API Call -  (" + retryCount + " / " + totalRetries + ")");
            retry();
        } else {
            // Reports with the constructor's call, not the clone that failed. The message may be
            // null when it comes from a Throwable.
            onFinalFailure(call, lastErrorMessage);
        }
    }

    private void retry() {
        // A Retrofit Call can run only once, so each attempt needs a fresh clone.
        call.clone().enqueue(this);
    }

    public void onFinalResponse(Call<T> call, Response<T> response) {

    }

    public void onFinalFailure(Call<T> call, String lastErrorMessage) {

    }
}
