/*
 * Receives Firebase Cloud Messaging pushes and shows them as local notifications that open
 * MainActivity, while the companion prepares the activity side. setUpNotifications creates the
 * channel on API 26+, logs the launch intent extras, then handles POST_NOTIFICATIONS on API 33+.
 * Once permission is held or granted, the FCM token is fetched and passed to
 * updateDorronoNotificationToken. onMessageReceived handles either a notification block or a data
 * "msg" payload, and both paths end in sendNotification. The channel constants are shared by setup
 * and posting, so a notification always targets the channel created here.
 */
package org.mivario.mobile.multiplatform.android

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.messaging
import org.mivario.mobile.multiplatform.api.notifications.dto.ElertNotificationPayload
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class MivarioMessagingService : FirebaseMessagingService(), AnalyticsLoggable {
    companion object: AnalyticsLoggable {
        /**
         * Call this before the activity reaches STARTED, because the permission branch registers
         * an activity result launcher and androidx rejects registration after that point.
         */
        fun setUpNotifications(localActivity: MainActivity) {

            // Create channel to show notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = localActivity.getSystemService(NotificationManager::class.java)
                if (notificationManager != null) {
                    // Creating a channel whose ID already exists only updates its name and
                    // description, so calling this again does not add a second channel.
                    val channel = NotificationChannel(channelID, channelName, channelImportance)
                    channel.description = channelDesc
                    notificationManager.createNotificationChannel(channel)
                }
            }
            // getString yields null for extras that are not strings, so those values are logged as
            // null.
            localActivity.intent.extras?.keySet()?.forEach { key ->
                log("Key: $key Value: ${localActivity.intent.extras?.getString(key)}")
            }
            askNotificationPermission(localActivity)
        }

        /**
         * The callback runs asynchronously and only on success. A failure is just logged, with "?"
         * when the exception has no message.
         */
        fun getToken(onSuccess: (token: String) -> Unit) {
            val firebaseMessaging = Firebase.messaging
            firebaseMessaging.token.addOnCompleteListener {
                if (it.isSuccessful) {
                    log("FCM getToken Pulled token: ${it.result}")
                    onSuccess(it.result)
                } else {
                    val description = it.exception?.message ?: "?"
                    log("FCM getToken Fetching registration token failed", description)
                }
            }
        }
        private fun askNotificationPermission(localActivity: MainActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Branches are tried in order: granted fetches the token, a rationale case does
                // nothing, and otherwise the system dialog is requested.
                when {
                    ContextCompat.checkSelfPermission(
                        localActivity, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        // Post update token
                        log("FCM askNotificationPermission permission granted")
                        // These are two separate token fetches. This one forwards the token to the
                        // activity, and the one below only logs it.
                        MivarioMessagingService.getToken {
                            localActivity.updateDorronoNotificationToken(it)
                        }

                        getToken {
                            log("FCM token: ${it}")
                        }

                    }
                    // In this branch no request is made and no token is fetched, so the activity
                    // gets no token until a later call reaches another branch.
                    localActivity.shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS
                    ) -> {

                    }
                    else -> {
                        // Directly ask for the permission
                        log("FCM askNotificationPermission - not granted, requestingPermission")
                        requestPermissionLauncher(localActivity).launch(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    }
                }
            }
        }
        /**
         * A new launcher is registered on every call. Its callback fetches and forwards the token
         * only when the user grants permission.
         */
        private fun requestPermissionLauncher(localActivity: MainActivity): ActivityResultLauncher<String> {
            return localActivity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    getToken { token ->
                        log("FCM requestPermissionLauncher permissions granted, token: $token")
                        // Post update token
                        localActivity.updateDorronoNotificationToken(token)
                    }
                } else {
                    log("FCM requestPermissionLauncher no")
                }
            }
        }

        /**
         * sendNotification posts to this same ID, so renaming it here changes both setup and
         * posting together.
         */
        const val channelID = "mivario-default-notification-channel"
        const val channelName = "mivario default notification channel"
        const val channelDesc = "Notifications for delays, outages, and alerts"
        const val channelImportance = NotificationManager.IMPORTANCE_HIGH
        /**
         * These values become the intent action, letting MainActivity tell alert-style pushes
         * apart from Dorrono ones.
         */
        const val mivarioAlertAction = "mivario-alert-action"
        const val elertAction = "elert-action"
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log("onMessageReceived From: ${remoteMessage.from}")
        val notification = remoteMessage.notification
        // The "msg" entry is used only when the push carries no notification block.
        val msg = remoteMessage.data["msg"]
        if (notification != null) {
            log("Message Notification: ${notification.title} | ${notification.body}")
            notification.body?.let { body ->
                sendNotification(notification.title, body, false)
            }
        } else if (msg != null) {
            log("Dorrono notification received: ${remoteMessage.data}")
            // If parsing returns null, or the text or message is missing, the push is dropped
            // silently. The title may stay null.
            ElertNotificationPayload.from(msg)?.text?.let {
                it.message?.let { message ->
                    sendNotification(it.title, message, true)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        log("Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        log("sendRegistrationTokenToServer($token)")
    }
    private fun sendNotification(
        title: String?,
        body: String,
        elertNotification: Boolean
    ) {
        log("sendNotification: $title: $body")

        // The action tells whether the notification came from Dorrono or MivarioAlert
        val intent = Intent(this, MainActivity::class.java)
            .setAction(if (elertNotification) elertAction else mivarioAlertAction)
        // With SINGLE_TOP, an already visible MainActivity receives the intent instead of a new
        // instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // The request code is always 0, so intents with the same action resolve to one shared
        // PendingIntent. The two action values therefore yield two distinct ones. FLAG_IMMUTABLE
        // is required from API 31.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = channelID

        // On API 26+ sound and importance come from the channel, so setSound(null) only affects
        // older versions.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_route_metro)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(null)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created again here because the service can run without
            // setUpNotifications having been called in this process.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    channelImportance
                ).apply {
                    description = channelDesc
                })
        }

        // A fixed ID of 0 means each new notification replaces the previous one rather than
        // stacking.
        notificationManager.notify(0, builder.build())
    }
}
