/*
 * Sends events once from a background job and, on any API error, hands the send over to
 * ECMessageSendOfflineWorker before ending this work. startWork adapts the listener callbacks of
 * apiEventSend into the future WorkManager waits on. Completion gives success. An error schedules
 * a network-constrained one-time request named "send_offline_reports" and then finishes this run
 * as failed, so later attempts come only from the offline worker.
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
import com.dorrono.ecsdk.api.model.event.ECEventBaseData;
import com.dorrono.ecsdk.utils.ECSDKHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ECMessageSendWorker extends ListenableWorker {

    public ECMessageSendWorker(@NonNull Context context, @NonNull WorkerParameters params) {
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
                    Timber.e("Send Message: %s", error.errorMessage);
                    // Requiring a connected network holds the offline send back until connectivity
                    // returns, instead of letting it fail again straight away.
                    Constraints constraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();
                    // With linear backoff, the offline worker's retries wait 30 seconds times the
                    // attempt count: 30 s, then 60 s, then 90 s.
                    OneTimeWorkRequest work =
                            new OneTimeWorkRequest.Builder(ECMessageSendOfflineWorker.class)
                                    .setConstraints(constraints)
                                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                                    .build();
                    // KEEP leaves an existing pending or running job with this name untouched and
                    // drops the new request, so many failed sends still produce a single offline
                    // sender.
                    WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("send_offline_reports", ExistingWorkPolicy.KEEP, work);
                    // Neither branch retries this run. It ends with the API's exception if the
                    // error has one, and with Result.failure otherwise.
                    if(error != null && error.mException != null) {
                        completer.setException(error.mException);
                    }else {
                        completer.set(Result.failure());
                    }

                }
            });

            // The label is used only in the future's debug description.
            return "ECMessageList.load operation";
        });

    }
}
