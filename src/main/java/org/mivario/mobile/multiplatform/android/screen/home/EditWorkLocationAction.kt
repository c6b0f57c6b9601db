/*
 * Handles the edit button on a saved work tile. It logs the edit event, raises the edit-popup flag
 * and copies the saved entry's location and label into the shared selection and label states.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class EditWorkLocationAction(
    private val view: SaveLocationView,
    private val showEditPopup: MutableState<Boolean>,
    private val selectedLocation: MutableState<ACFeature?>,
    private val savedWork: SavedLocation,
    private val locationLabel: MutableState<String>,
) : () -> Unit {

    override operator fun invoke() {
        view.logEvent(AnalyticsEvent.SAVED_LOCATION_EDIT_TAP)
        // savedWork is captured at construction, so the copied values are those of the entry shown
        // when the tile was composed.
        showEditPopup.value = true
        selectedLocation.value = savedWork.location
        locationLabel.value = savedWork.label
    }
}
