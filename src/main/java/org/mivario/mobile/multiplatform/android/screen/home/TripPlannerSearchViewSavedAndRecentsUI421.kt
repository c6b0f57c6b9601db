/*
 * Edit-tap handler for the saved work row: it logs the edit tap, puts the work label and saved
 * address into the shared popup state, and then opens the edit popup.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

internal class TripPlannerSearchViewSavedAndRecentsUI421(
    private val view: TripPlannerSearchView,
    private val savedLocationLabel: MutableState<String>,
    private val selectedLocationDescription: MutableState<String>,
    private val savedWorkLocationAddress: String,
    private val showEditPopup: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.SAVED_LOCATION_EDIT_TAP)
        // This is the work label string key, matching the key the work add path passes to the save
        // screen.
        savedLocationLabel.value = StringResources.getString("workDatabaseLabel")
        selectedLocationDescription.value = savedWorkLocationAddress
        showEditPopup.value = true
    }
}
