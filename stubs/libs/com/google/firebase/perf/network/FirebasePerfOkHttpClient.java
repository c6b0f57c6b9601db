// Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (firebase-perf, not served
// here): Firebase records a trace around the call; without Performance Monitoring the call is only
// enqueued.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
