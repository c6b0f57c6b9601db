/*
 * Sends events again in the background, after ECMessageSendWorker schedules it under a unique name
 * with a connected-network constraint. startWork turns the listener callbacks of apiEventSend into
 * the future WorkManager waits on. Success ends the work. Errors return Result.retry, which
 * WorkManager reschedules with the backoff set when the request was built, until the attempt limit
 * is passed.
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
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import timber.log.Timber;

public class ECMessageSendOfflineWorker extends ListenableWorker {

    /**
     * Instance field, seeded from the run attempt count so the count covers errors across runs.
     */
    private int retryCount = 0;

    public ECMessageSendOfflineWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            ECSDKHelper.getInstance().apiEventSend(getApplicationContext(), new ECAPIListener<List<ECEventBaseData>>() {
                @Override
                public void onAPICompleted(List<ECEventBaseData> object) {
                    completer.set(Result.success());
                }

                @Override
                public void onAPIProgress(long bytesRead, long contentLength) {

                }

                @Override
                public void onAPIError(ECError error) {
                    Timber.e("Send Offline Message: %s", error.errorMessage);
                    // Reseeding from getRunAttemptCount on every error ties the count to
                    // WorkManager's attempt number rather than to this instance's history.
                    retryCount = getRunAttemptCount();
                    // The pre-increment turns run attempt count 0 into 1, which gives a retry.
                    // Count 3 becomes 4, which exceeds 3, so an error on the fourth run ends the
                    // work.
                    if(++retryCount > 3){
                        if(error != null && error.mException != null) {
                            // Past the limit, a carried exception fails the future directly;
                            // without one the work completes with Result.failure.
                            completer.setException(error.mException);
                        }else {
                            completer.set(Result.failure());
                        }
                    }else{
                        completer.set(Result.retry());
                    }

                }
            });

            // The label is used only in the future's debug description.
            return "ECMessageList.load operation";
        });

    }
}
