// Stand-in for Firebase Cloud Messaging's delivery of a push message (Google's servers and the Play
// services process that hand it to the app): builds the RemoteMessage FCM hands the app's
// FirebaseMessagingService, in the two forms the app gets, and delivers it to the service, created as
// Android creates a service. PushMessageTest and the start command's `push` step send them.
package org.mivario.stubs

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.robolectric.Robolectric

object PushMessages {
    /** A dorrono message: a data message whose "msg" holds the dorrono SDK's payload, its text's title and message. */
    fun dorrono(title: String, text: String): RemoteMessage = RemoteMessage.Builder("mivario@fcm.googleapis.com")
        .addData("msg", JSONObject().put("text", JSONObject().put("title", title).put("message", text)).toString()).build()

    /** A Mivario alert: a notification message with its title and body. */
    fun mivarioAlert(title: String, text: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", text)
    })

    /**
     * Always calls onMessageReceived, while real FCM displays background notification messages
     * itself instead.
     */
    fun deliver(service: Class<out FirebaseMessagingService>, message: RemoteMessage) =
        Robolectric.setupService(service).onMessageReceived(message)
}
