package com.dorrono.ecsdk.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.utils.ECNotificationUtils;

import timber.log.Timber;

/**
 * Receives the actions of the SDK's notifications: a message notification swiped away, and the
 * retry button of the "unable to send" notification.
 */
public class ECNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // These action strings must match the ones set on the notification intents. Any other
        // action is ignored.
        if ("notification_cancelled".equals(action)) {
            // A missing id extra falls back to 0.
            ECNotificationUtils.cleanupNotification(intent.getIntExtra("notification_id", 0));
        } else if ("notification_retry".equals(action)) {
            Timber.d("Retry sending from notification");
            // Nothing is resent here directly. The message sender service is just started again.
            ECSDK.startMessageSenderService();
        }
    }
}
