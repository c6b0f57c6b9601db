/*
 * Loads the event list through the SDK helper inside a WorkManager job and turns the listener's
 * outcome into the job's result. startWork adapts the callbacks of apiEventList into a future. A
 * completed call gives success, and the returned list is not kept. An error asks WorkManager to
 * retry until the attempt limit is passed, then ends the work.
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

public class ECMessageListWorker extends ListenableWorker {

    /**
     * Number of the current attempt, taken from the run attempt count kept by WorkManager
     * across runs.
     */
    private int retryCount = 0;

    public ECMessageListWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            ECSDKHelper.getInstance().apiEventList(getApplicationContext(), new ECAPIListener<List<ECEventBaseData>>() {
                @Override
                public void onAPICompleted(List<ECEventBaseData> object) {
                    completer.set(Result.success());
                }

                @Override
                public void onAPIProgress(long bytesRead, long contentLength) {

                }

                @Override
                public void onAPIError(ECError error) {
                    // The run attempt count is 0 on the first run, so the first error gives 1. The
                    // fourth run (count 3) gives 4, the first value above 3.
                    retryCount = getRunAttemptCount() + 1;
                    if(retryCount > 3){
                        if(error != null && error.mException != null) {
                            // Past the limit, the error's exception, if there is one, fails the
                            // future; otherwise the work completes with a plain failure Result.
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
