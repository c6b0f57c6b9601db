/*
 * Responds to the preferences tap by logging its analytics event, installing the preferences sheet
 * as the activity's bottom-sheet content and then showing the sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal class PreferencesTapAction(
    private val view: TripPlannerResultsView,
    private val activity: MainActivity,
    private val tripState: TripViewState,
    private val tripVM: TripVM
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.TRIP_RESULTS_PREFERENCES_TAP)
        // The content is assigned before the sheet is shown, so the sheet opens with the
        // preferences view already in place.
        activity.bottomSheetContent.value = PreferencesSheetContent(tripState, tripVM)
        activity.showBottomSheet()
    }
}
