/*
 * Ties GPS tracking to the lifetime of a background service and to the screen state. Creation
 * marks the app as running and starts GPS, and a receiver registered in onCreate stops GPS when
 * the screen turns off and starts it when it turns on; onDestroy undoes these steps. Binding and
 * each start command also call ECUISDK.startGPS(), and binding hands out a Messenger whose handler
 * only logs what clients send.
 */
package com.dorrono.ecsdk.ui.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.dorrono.ecsdk.ui.ECUISDK;

import timber.log.Timber;

public class ECLocationService extends Service {

    private BroadcastReceiver screenoffReceiver;

    private Messenger messenger;

    public ECLocationService() {
        // Needed for service to work
    }

    /**
     * Receives what bound clients send through the messenger; the SDK's screens send nothing yet,
     * so each message is only logged.
     */
    static class IncomingHandler extends Handler {
        IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.d("Location service message: %d", msg.what);
            super.handleMessage(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        ECUISDK.startGPS();
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        // The messenger must exist before onBind, which the platform calls after onCreate; its
        // handler runs on the main looper.
        messenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
        ECUISDK.appRunning = true;
        ECUISDK.startGPS();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        screenoffReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    ECUISDK.stopGPS();
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    ECUISDK.startGPS();
                }
            }
        };

        registerReceiver(screenoffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Reverses onCreate: GPS stops, the receiver registered there is removed, and appRunning
        // is cleared.
        messenger = null;
        ECUISDK.stopGPS();
        unregisterReceiver(screenoffReceiver);
        ECUISDK.appRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("Received start id " + startId + ": " + intent);

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        ECUISDK.startGPS();
        // With START_STICKY the system recreates the service after killing it and may call this
        // with a null intent, which the log line then prints as null.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
