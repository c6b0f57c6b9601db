/*
 * Handles a tap on the empty work tile. It logs the add-work analytics event, presets the label
 * from the workDatabaseLabel string resource and opens the location search.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

internal class AddWorkLocationAction(
    private val view: SaveLocationView,
    private val locationLabel: MutableState<String>,
    private val showSearchForLocation: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        view.logEvent(AnalyticsEvent.SAVED_LOCATION_ADD_WORK_TAP)
        // The label goes into state shared with the caller, so readers of locationLabel see the
        // work label.
        locationLabel.value = StringResources.getString("workDatabaseLabel")
        showSearchForLocation.value = true
    }
}
