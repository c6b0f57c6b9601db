// Stand-in for the device's location (Play services' LocationServices, which needs Google Play
// services): a Robolectric shadow whose fused location provider and settings client answer with
// [ShadowLocationServices.here]. The tests and the start command install it in their @Config
// (instrumenting com.google.android.gms.location) and set where the phone stands.
package org.mivario.stubs

import android.app.Activity
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        var here: Location? = null

        @Implementation
        @JvmStatic
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = answering()

        @Implementation
        @JvmStatic
        fun getSettingsClient(activity: Activity): SettingsClient = answering()

        /**
         * Any other call, such as requestLocationUpdates, finishes at once with null and never
         * calls back; Play services delivers updates.
         */
        private inline fun <reified T> answering(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
                when (method.name) {
                    "getLastLocation", "getCurrentLocation" -> Tasks.forResult(here)
                    "hashCode" -> 0
                    "equals" -> false
                    "toString" -> "device location"
                    else -> Tasks.forResult(null)
                }
            } as T
    }
}
