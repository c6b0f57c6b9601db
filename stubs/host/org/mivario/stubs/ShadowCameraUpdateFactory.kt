// Stand-in for the map camera's moves (Play services' CameraUpdateFactory, whose factories need
// Google Play services): a Robolectric shadow that keeps each move as its target for the map view,
// which stays blank here, while the screens around it work from the data. The tests and the start
// command install it in their @Config (instrumenting com.google.android.gms.maps).
package org.mivario.stubs

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(CameraUpdateFactory::class)
class ShadowCameraUpdateFactory {
    companion object {
        /**
         * Zoom and padding are dropped, unlike in the real factory's camera updates.
         */
        @Implementation
        @JvmStatic
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = update(latLng)

        @Implementation
        @JvmStatic
        fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = update(bounds)

        private fun update(target: Any) = CameraUpdate::class.java.getDeclaredConstructor(IObjectWrapper::class.java)
            .apply { isAccessible = true }.newInstance(ObjectWrapper.wrap(target))
    }
}
