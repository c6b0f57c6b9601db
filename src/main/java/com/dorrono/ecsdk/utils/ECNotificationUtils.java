/*
 * Builds and shows the SDK's notifications and plays notification sounds. Every channel id gets
 * the sound name from the "SOUND_PREF" preferences as a suffix, so each sound choice has its own
 * channel. createMessageSendingNotification and endMessageSendingNotification both post under
 * NOTIFICATION_ID_SEND, so the finished state replaces the ongoing progress notification. The
 * instance from getInstance holds the icon settings that those two methods read, filling them from
 * resource defaults when they are unset. sendTokenToServer stores a push token and sends client
 * data through ECSDK.clientUpdate.
 */
package com.dorrono.ecsdk.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.R;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECUserData;
import com.dorrono.ecsdk.notification.ECNotificationBroadcastReceiver;

import timber.log.Timber;

public class ECNotificationUtils {
    /**
     * Notification ids; posting again with an id already shown replaces that notification, and the
     * sending methods rely on this.
     */
    public static final int NOTIFICATION_ID_ALERT = 1;
    public static final int NOTIFICATION_ID_CHAT = 2;
    public static final int NOTIFICATION_ID_TRIGGER = 3;
    public static final int NOTIFICATION_ID_SEND = 4;
    public static final int NOTIFICATION_ID_BACKGROUND = 5;
    public static final int NOTIFICATION_MEDIA_ID_BACKGROUND = 6;
    public static final int NOTIFICATION_MESSAGE_LIST_ID_BACKGROUND = 7;


    public static final String ARG_NOTIFICATION_ID = "notification_id";

    /**
     * Same value as NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID, so the "sending" and "sent"
     * notifications resolve to the same channel id once the sound suffix is added.
     */
    public static final String NOTIFICATION_MESSAGE_SENT_CHANNEL_ID = "messages_sending_channel_id";

    public static final String NOTIFICATION_ERROR_CHANNEL_ID = "error_channel_id";

    public static final String NOTIFICATION_MEDIA_SENDING_BG_CHANNEL_ID = "media_sending_background_channel_id";
    public static final String NOTIFICATION_MESSAGE_SENDING_BG_CHANNEL_ID = "messages_sending_background_channel_id";
    public static final String NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID = "messages_sending_channel_id";
    public static final String NOTIFICATION_MESSAGE_LIST_BG_CHANNEL_ID = "message_list_background_channel_id";
    public static final String NOTIFICATION_MESSAGE_CHANNEL_ID = "messages_channel_id";
    /**
     * The one instance returned by getInstance; icon settings made through it carry over to later
     * calls.
     */
    private static ECNotificationUtils instance;
    /**
     * -1 marks the small icon as unset; the sending methods then use R.drawable.NOTIFICATION_ICON.
     * A color of -1 makes them skip setColor.
     */
    private int mSmallIcon = -1;
    private int mSmallIconArgb = -1;
    private Bitmap mLargeIcon;

    public static String createNotificationChannel(Context context, CharSequence channelLabel, String channelChannelId) {
        // Uses high importance; the error channel is created through this overload.
        return createNotificationChannel(context, channelLabel, channelChannelId, NotificationManager.IMPORTANCE_HIGH);
    }

    public void playNotificationSound(Context context) {
        // Reads the same preference as getNotificationSoundName, through the application context,
        // and defaults to the "notification" raw resource.
        String soundName = context.getApplicationContext()
                .getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE)
                .getString("SOUND_PREF_STRING", "notification");

        playNotificationSound(context, soundName);
    }

    public static String createNotificationChannel(Context context, CharSequence channelLabel, String channelChannelId, int channelImportance) {
        // The sound name is part of the id, as a channel's sound cannot change after creation
        channelChannelId = channelChannelId + "-" + getNotificationSoundName(context);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; on older versions the suffixed id is still returned,
        // and NotificationCompat.Builder ignores it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelChannelId, channelLabel, channelImportance);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            // The channel's sound is the raw resource chosen in the preferences, so the channel
            // plays that sound on its own.
            channel.setSound(getNotificationSoundUri(context), audioAttributes);
            channel.setLightColor(Color.RED);
            // Private visibility hides the notification's content on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }

        // Callers must build notifications with this returned id, not the one they passed;
        // "messages_channel_id" with the sound "chime" becomes "messages_channel_id-chime".
        return channelChannelId;
    }

    public static void cleanupNotification(final int notificationId) {

    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static ECNotificationUtils getInstance() {
        if (instance == null) {
            instance = new ECNotificationUtils();
        }

        return instance;
    }

    public static void playNotificationSound(Context context, String soundName) {
        Timber.d("Play Notification sound");
        // A null name falls back to the default raw resource "notification".
        if (soundName == null) {
            soundName = "notification";
        }

        Uri alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);
        if (alarmSound == null) {
            alarmSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
        }

        if (alarmSound == null) {
            return;
        }

        // Returns quietly if no ringtone can be loaded for the URI.
        Ringtone ringtone = RingtoneManager.getRingtone(context, alarmSound);

        if (ringtone == null) {
            return;
        }

        // The notification usage ties playback to the notification volume rather than the ringer.
        ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());

        ringtone.play();
    }

    public Bitmap getLargeNotificationIcon() {
        return mLargeIcon;
    }

    public int getSmallNotificationIcon() {
        return mSmallIcon;
    }

    public int getSmallNotificationIconColor() {
        return mSmallIconArgb;
    }

    /**
     * Posts an ongoing notification with a spinning progress bar on a minimum-importance channel;
     * endMessageSendingNotification later replaces it through the same id.
     */
    public void createMessageSendingNotification(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Report Sending", NOTIFICATION_MESSAGE_SENDING_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentTitle(context.getString(R.string.nb_message_sending));
        builder.setContentText(context.getString(R.string.nb_message_call_911));

        if (context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION)) {
            if (mLargeIcon == null) {
                // Decoded once and cached in mLargeIcon; the cast requires the resource to be a
                // BitmapDrawable.
                mLargeIcon = ((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.LARGE_NOTIFICATION_ICON, null)).getBitmap();
            }
            builder.setLargeIcon(mLargeIcon);
        }
        // Arguments (0, 0, true) show an indeterminate bar with no fixed maximum.
        builder.setProgress(0, 0, true);

        if (mSmallIcon == -1) {
            mSmallIcon = R.drawable.NOTIFICATION_ICON;
        }
        builder.setSmallIcon(mSmallIcon);

        if (mSmallIconArgb != -1) {
            builder.setColor(mSmallIconArgb);
        }

        builder.setAutoCancel(false);
        // Ongoing stops the user from swiping the notification away while sending is in progress.
        builder.setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID_SEND, builder.build());
    }

    public void endMessageSendingNotification(Context context, boolean sent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "sent" channel is always created; on failure the high-importance error channel is
        // also created and used instead.
        String channelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Report Sent", NOTIFICATION_MESSAGE_SENT_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN);
        if (!sent)
            channelId = createNotificationChannel(context, context.getString(R.string.app_name) + " Issues", NOTIFICATION_ERROR_CHANNEL_ID);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (sent) {
            builder.setContentTitle(context.getString(R.string.nb_message_sent));
            // Replaces the default priority set above: low on success, high on failure.
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
        } else {
            builder.setContentTitle(context.getString(R.string.nb_message_unable_send));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);

            Intent retryIntent = new Intent(context, ECNotificationBroadcastReceiver.class);
            retryIntent.setAction("notification_retry");
            // Request code 0 with FLAG_CANCEL_CURRENT keeps a single retry intent and cancels the
            // earlier one; API 31 and later require a mutability flag.
            PendingIntent retryPendingIntent = PendingIntent.getBroadcast(context, 0, retryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(R.drawable.NOTIFICATION_ICON, context.getString(R.string.text_retry), retryPendingIntent);
            builder.setWhen(0);
        }
        builder.setContentText(context.getString(R.string.nb_message_call_911));

        if (context.getResources().getBoolean(R.bool.USE_LARGE_ICON_NOTIFICATION)) {
            if (mLargeIcon == null) {
                mLargeIcon = ((BitmapDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.LARGE_NOTIFICATION_ICON, null)).getBitmap();
            }
            builder.setLargeIcon(mLargeIcon);
        }
        // A maximum of 0 with determinate mode removes the progress bar shown while sending.
        builder.setProgress(0, 0, false);

        if (mSmallIcon == -1) {
            mSmallIcon = R.drawable.NOTIFICATION_ICON;
        }
        builder.setSmallIcon(mSmallIcon);

        if (mSmallIconArgb != -1) {
            builder.setColor(mSmallIconArgb);
        }

        builder.setAutoCancel(false);
        // No longer ongoing, so the user can dismiss the result.
        builder.setOngoing(false);
        nm.notify(NOTIFICATION_ID_SEND, builder.build());
    }

    public static String getNotificationSoundName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE);
        // The same value is the channel-id suffix, so a changed sound leads to new channels on the
        // next createNotificationChannel call.
        return sp.getString("SOUND_PREF_STRING", "notification");
    }

    public static Uri getNotificationSoundUri(Context context) {
        String soundName = getNotificationSoundName(context);

        Uri alarmSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName);

        if (alarmSoundUri == null) {
            alarmSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
        }

        return alarmSoundUri;
    }

    public void setLargeNotificationIcon(Bitmap bitmap) {
        mLargeIcon = bitmap;
    }

    /**
     * Takes a drawable resource id; setting -1 brings back the default icon the next time a
     * sending notification is built.
     */
    public void setSmallNotificationIcon(int icon) {
        mSmallIcon = icon;
    }

    /**
     * Takes an ARGB color; -1 leaves the notification color unset.
     */
    public void setSmallNotificationIconColor(int argb) {
        mSmallIconArgb = argb;
    }

    public static void sendTokenToServer(Context context, String token) {
        // Stored with an "FCM_" prefix under "registrationId"; the token "abc" is saved as
        // "FCM_abc".
        final String tokenName = "FCM_" + token;
        ECPreferenceManager.putString(context, "registrationId", tokenName);

        ECClientData clientData = new ECClientData(context);
        ECUserData userData = new ECUserData(context);
        userData.deviceId = ECUtils.getDeviceId(context);

        // The server update runs only when the ECClientData built from the context already has a
        // token.
        if (clientData.token != null) {
            ECSDK.clientUpdate(context, null, userData, clientData);
        }
    }


    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including the sending notification.
        nm.cancelAll();
    }

    public static void clearNotification(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the notification with this id, such as NOTIFICATION_ID_SEND.
        nm.cancel(id);
        cleanupNotification(id);
    }
}
