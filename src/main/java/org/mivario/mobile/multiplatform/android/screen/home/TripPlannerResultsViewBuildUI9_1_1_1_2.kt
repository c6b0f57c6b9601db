/*
 * Tap handler for the destination field on trip results. It logs its analytics event, then opens
 * trip planner search with flags false, true, false.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class TripPlannerResultsViewBuildUI9_1_1_1_2(
    private val view: TripPlannerResultsView,
    private val localActivity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        view.logEvent(AnalyticsEvent.TRIP_RESULTS_DESTINATION_TAP)
        HomeNavigation.tripPlannerSearch(localActivity, false, true, false)
    }
}
