/*
 * Handles a tap on the empty home tile. It logs the add-home analytics event, presets the label
 * from the homeDatabaseLabel string resource and opens the location search.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.platform.StringResources

internal class AddHomeLocationAction(
    private val view: SaveLocationView,
    private val locationLabel: MutableState<String>,
    private val showSearchForLocation: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        view.logEvent(AnalyticsEvent.SAVED_LOCATION_ADD_HOME_TAP)
        // The label goes into state shared with the caller, so readers of locationLabel see the
        // home label.
        locationLabel.value = StringResources.getString("homeDatabaseLabel")
        showSearchForLocation.value = true
    }
}
