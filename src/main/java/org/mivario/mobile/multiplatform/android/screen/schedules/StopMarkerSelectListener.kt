/*
 * A marker callback that sets the shared stop-selected flag and opens the marker's info window.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.model.Marker

class StopMarkerSelectListener(
    private val stopMarkerSelected: MutableState<Boolean>,
) : (Marker) -> Boolean {

    override fun invoke(marker: Marker): Boolean {
        stopMarkerSelected.value = true
        marker.showInfoWindow()
        // Returning true marks the click consumed, which suppresses the map's default click
        // handling.
        return true
    }
}
