// Stand-in for Firebase Cloud Messaging's device registration (FirebaseMessaging, which needs
// Google's servers): a Robolectric shadow whose getToken() answers the device's push token, a fixed
// "device-token". The tests and the start command install it in their @Config (instrumenting
// com.google.firebase.messaging).
package org.mivario.stubs

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    companion object {
        /**
         * A new instance per call, unlike the real singleton getInstance.
         */
        @Implementation
        @JvmStatic
        fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult("device-token")
}
