/*
 * Tap handler for swapping. It logs the swap analytics event first, then calls tripVM.swap().
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM

internal class TripPlannerResultsViewBuildUI9_1_1_2(
    private val view: TripPlannerResultsView,
    private val tripVM: TripVM,
) : () -> Unit {

    override fun invoke() {
        view.logEvent(AnalyticsEvent.TRIP_RESULTS_SWAP_TAP)
        tripVM.swap()
    }
}
