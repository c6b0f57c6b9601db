/*
 * A marker callback that sets the shared stop-selected flag to false.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState

import com.google.android.gms.maps.model.Marker

class StopMarkerDeselectListener(
    private val stopMarkerSelected: MutableState<Boolean>,
) : (Marker) -> Unit {

    /**
     * The marker argument is ignored, so any marker passed in clears the flag.
     */
    override fun invoke(marker: Marker) {
        stopMarkerSelected.value = false
    }
}
