/*
 * Sends media once from a background job and, on any API error, hands the send over to
 * ECMediaSendOfflineWorker before ending this work. startWork turns the helper's listener
 * callbacks into the future WorkManager waits on. A completed call gives success. An error
 * schedules a network-constrained one-time request under a unique name and then finishes this run
 * as failed, so further attempts happen only through that offline worker.
 */
package com.dorrono.ecsdk.workers;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.event.ECMediaData;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ECMediaSendWorker extends ListenableWorker {

    public ECMediaSendWorker(@NonNull Context context, @NonNull WorkerParameters params) {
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
                    Timber.e("Send Media: %s", error.errorMessage);
                    // The offline request runs only once the device reports a connected network,
                    // so a send that failed while offline is not tried again before connectivity
                    // returns.
                    Constraints constraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();
                    // With linear backoff, each Result.retry from the offline worker waits 30
                    // seconds times its attempt count: 30 s, then 60 s, then 90 s.
                    OneTimeWorkRequest work =
                            new OneTimeWorkRequest.Builder(ECMediaSendOfflineWorker.class)
                                    .setConstraints(constraints)
                                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                                    .build();
                    // KEEP leaves any pending or running "send_offline_media" job in place and
                    // drops this new request, so repeated failures queue at most one offline
                    // sender.
                    WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("send_offline_media", ExistingWorkPolicy.KEEP, work);
                    // This run never retries itself. Both branches end the work, with the API's
                    // exception when the error carries one.
                    if(error != null && error.mException != null) {
                        completer.setException(error.mException);
                    }else {
                        completer.set(Result.failure());
                    }

                }
            });

            // The label is used only in the future's debug description.
            return "ECMediaSend.load operation";
        });

    }
}
