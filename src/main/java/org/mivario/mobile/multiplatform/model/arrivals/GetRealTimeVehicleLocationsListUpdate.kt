/*
 * Fetches real-time vehicle locations for the given routes and uses them to adjust the static
 * arrivals. The adjusted arrivals are split with filterByOutdated: entries where it returns true
 * become adjustedArrivals, and the rest become adjustedPastArrivals. Both lists are sorted by
 * departureLong. The location lookup runs in the caller's context, the split and sort run on
 * Dispatchers.Default, and the state write and onComplete run on Dispatchers.Main.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RealTimeUtils

import unnamed.AdjustedArrival

suspend fun StopArrivalsVM.getRealTimeVehicleLocationsListUpdate(
    routes: List<Route>,
    staticArrivals: List<Arrival>,
    onComplete: () -> Unit,
) {
    // Only the route ids are passed, and the lookup runs in the caller's coroutine context before
    // switching dispatchers.
    val rtVehicles = RealTimeUtils.getVehicleLocationsList(
        routes.map {
            it.route_id
        }
    )
    withContext(Dispatchers.Default) {
        // Split into current and past arrivals, each ordered by departure time
        val (adjusted, adjustedPast) = with(AdjustedArrival) { staticArrivals.getAdjustedArrivals(rtVehicles) }.partition { it.filterByOutdated(it.fullRoute) }
            .let {
                // A list of zero or one element skips sorting. sortBy is stable, so arrivals with
                // equal departureLong keep their order from the partition.
                val adjustedMutable = if (it.first.size > 1) {
                    it.first.toMutableList().apply {
                        sortBy { a ->
                            a.departureLong
                        }
                    }
                } else it.first.toMutableList()
                val adjustedPastMutable = if (it.second.size > 1) {
                    it.second.toMutableList().apply {
                        sortBy { a ->
                            a.departureLong
                        }
                    }
                } else it.second.toMutableList()
                adjustedMutable to adjustedPastMutable
            }
        // The state is written and onComplete is called on the main dispatcher, only after both
        // lists are sorted.
        withContext(Dispatchers.Main) {
            setState {
                copy(
                    adjustedArrivals = adjusted.toList(),
                    adjustedPastArrivals = adjustedPast.toList(),
                )
            }
            onComplete()
        }
    }
}
