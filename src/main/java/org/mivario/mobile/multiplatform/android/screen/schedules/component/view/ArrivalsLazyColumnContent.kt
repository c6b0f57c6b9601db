package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyListScope

import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState

/**
 * This functions as the content of the arrivals at each index, where the
 * [fullArrivals] represents the list of arrivals for the specified trip, where
 * the [startingStopId] corresponds to the starting stop and
 * the [endingStopId] optionally corresponds to the desired destination for the
 * trip.
 *
 * The [view] is used as a reference for using [ScheduleExploreTripView.TripArrivalRow]
 * while [route] is passed along as well.
 */
internal class ArrivalsLazyColumnContent(
    private val fullArrivals: List<AdjustedTripScheduleArrival>,
    private val startingStopId: Int,
    private val endingStopId: Int?,
    private val view: ScheduleExploreTripView,
    private val route: Route,
    private val tripViewState: TripScheduleViewState
) : (LazyListScope) -> Unit {

    /**
     * Row count always equals fullArrivals.size, so every index passed to the lambdas below is in
     * range.
     */
    override fun invoke(scope: LazyListScope) {
        // Starting and ending stops are bolded; with a null endingStopId no row is a destination.
        // For example, with startingStopId 5 and endingStopId 9, only rows whose stop_id is 5 or 9
        // are bold, and only the 9 rows are destinations. Returning null content type puts all
        // rows in one reuse pool.
        scope.items(
            count = fullArrivals.size,
            contentType = {
                // No content type, the item is only looked up
                fullArrivals[it]
                null
            },
            itemContent = { index ->
                val arrival = fullArrivals[index]
                val isDestination = endingStopId?.let { arrival.stop_id == it } == true
                val isBold = (arrival.stop_id == startingStopId) || isDestination

                view.TripArrivalRow(
                    currentArrival = arrival,
                    arrivalIsAStop = isBold,
                    index = index,
                    route = route,
                    filteredArrivals = fullArrivals,
                    isEndStop = isDestination,
                    tripViewState = tripViewState,
                )
            }
        )
    }
}
