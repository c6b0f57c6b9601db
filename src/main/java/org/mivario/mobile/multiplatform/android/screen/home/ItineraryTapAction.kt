/*
 * Handles a tap on an itinerary tile by logging the result-tap analytics event and then opening
 * the map overview for that itinerary.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal class ItineraryTapAction(
    private val view: TripPlannerResultsView,
    private val state: TripViewState,
    private val activity: MainActivity,
    private val itinerary: Itinerary
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.TRIP_RESULTS_RESULT_TAP)
        // The event is logged on every tap, but navigation happens only when the trip state has
        // search parameters.
        state.searchParams?.let {
            HomeNavigation.tripPlannerMapOverview(activity, itinerary, it)
        }
    }
}
