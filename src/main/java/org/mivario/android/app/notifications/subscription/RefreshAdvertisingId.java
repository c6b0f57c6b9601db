/*
 * All instances share one single-thread executor, so reads run one at a time, in call order. A
 * null, empty or unreadable ID posts onFailure. Otherwise the ID is saved as the mobile-ticketing
 * device ID when that is the purpose, and then onSuccess is posted.
 */
package org.mivario.android.app.notifications.subscription;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mivario.android.app.ticketing.util.SharedPreferencesMobileTicketingUtil;

/**
 * Reads the device's advertising ID off the main thread (Play services block while reading it),
 * stores it for its purpose, then runs onSuccess on the main thread; onFailure runs there instead
 * when the ID cannot be read.
 */
public class RefreshAdvertisingId {
    private static final String TAG = RefreshAdvertisingId.class.getSimpleName();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Runnable onFailure;
    private final Runnable onSuccess;
    private final AdvertisingIdPurpose purpose;

    public RefreshAdvertisingId(Context context, Runnable onFailure, Runnable onSuccess, AdvertisingIdPurpose purpose) {
        // Keeps the application context, so a pending read does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
        this.purpose = purpose;
    }

    public void execute() {
        // Bound to the main looper whatever thread calls execute, so both callbacks run on the
        // main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String advertisingId = null;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                advertisingId = info == null ? null : info.getId();
            } catch (Exception e) {
                Log.e(TAG, "Advertising ID unavailable: " + e);
            }
            if (advertisingId == null || advertisingId.isEmpty()) {
                mainHandler.post(onFailure);
                return;
            }
            // For any other purpose the ID is read but not stored, and onSuccess still runs.
            if (purpose == AdvertisingIdPurpose.MOBILE_TICKETING) {
                SharedPreferencesMobileTicketingUtil.setDeviceId(context, advertisingId);
            }
            mainHandler.post(onSuccess);
        });
    }
}
