/*
 * Tap handler for the starting-point field on trip results. It logs its analytics event, then
 * opens trip planner search with flags false, false, true.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class TripPlannerResultsViewBuildUI9_1_1_1_1(
    private val view: TripPlannerResultsView,
    private val localActivity: MainActivity,
) : () -> Unit {

    override fun invoke() {
        view.logEvent(AnalyticsEvent.TRIP_RESULTS_STARTING_POINT_TAP)
        HomeNavigation.tripPlannerSearch(localActivity, false, false, true)
    }
}
