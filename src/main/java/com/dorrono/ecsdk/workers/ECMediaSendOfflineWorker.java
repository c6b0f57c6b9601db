/*
 * Sends stored media again from a background job and turns the result into that job's outcome,
 * with a cap on retries. startWork wraps the callback-based apiEventMediaSend call of the SDK
 * helper in a future through CallbackToFutureAdapter. The listener then settles that future:
 * success when the call completes, Result.retry while the attempt budget lasts, and after that a
 * failure or the error's exception.
 */
package com.dorrono.ecsdk.workers;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.google.common.util.concurrent.ListenableFuture;

import timber.log.Timber;

public class ECMediaSendOfflineWorker extends ListenableWorker {

    /**
     * Counts the errors this worker instance has seen. It starts at 0 and is added to
     * WorkManager's run attempt count, so an instance's first error counts as run attempt count
     * plus one.
     */
    private int retryCount = 0;

    public ECMediaSendOfflineWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            ECSDKHelper.getInstance().apiEventMediaSend(getApplicationContext(), new ECAPIListener<ECMediaData>() {
                @Override
                public void onAPICompleted(ECMediaData object) {
                    completer.set(Result.success());
                }

                @Override
                public void onAPIProgress(long bytesRead, long contentLength) {

                }

                @Override
                public void onAPIError(ECError error) {
                    Timber.e("Send Offline Media: %s", error.errorMessage);
                    // The pre-increment runs before the comparison. Example: at run attempt count
                    // 0 the sum is 0 + 1 = 1, so the result is Result.retry; at run attempt count
                    // 3 the sum is 3 + 1 = 4, which is above 3, so the work ends.
                    if(getRunAttemptCount() + ++retryCount > 3){
                        if(error != null && error.mException != null) {
                            // Passing the exception fails the future itself instead of completing
                            // it with a Result; without an exception a plain failure Result is
                            // used.
                            completer.setException(error.mException);
                        }else {
                            completer.set(Result.failure());
                        }
                    }else{
                        completer.set(Result.retry());
                    }

                }
            });

            // The returned string only labels the future in its debug description.
            return "ECMediaSend.load operation";
        });

    }
}
