/*
 * Splits static arrivals, adjusted with real-time vehicles, into upcoming and past lists. It sorts
 * both lists and publishes them together with a late-night departures map. The route is read once
 * from state.value.route before any filtering. Only the final ArrivalsVehicleLocationsUpdate runs
 * on Dispatchers.Main, and it is handed onComplete.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import unnamed.AdjustedArrival

internal suspend fun ArrivalsVM.publishRealTimeVehicleLocations(
    staticArrivals: List<Arrival>,
    rtVehicles: List<RealtimeVehicle>,
    route: Route,
    onComplete: () -> Unit,
) {
    // Only arrivals whose applicable_days contain today's date string feed the upcoming and past
    // lists.
    val todaysArrivals = staticArrivals.filter { it.applicable_days.contains(dateTimeUtils.getCurrentDateString()) }
    // distinct uses AdjustedArrival equality to drop repeated entries left after adjustment.
    val adjustedUpcomingArrivals =
        with(AdjustedArrival) { todaysArrivals.getAdjustedArrivals(rtVehicles) }
            .distinct()
    // Arrivals kept by filterByOutdated are upcoming, the rest are past
    var (upcomingArrivals, outdatedArrivals) = adjustedUpcomingArrivals.partition { it.filterByOutdated(route) }

    // Unlike the lists above, the late-night map is built from every static arrival, not just
    // today's, so other service days keep their entries.
    val adjustedArrivals = with(AdjustedArrival) { staticArrivals.getAdjustedArrivals(rtVehicles) }
    val currentRoute = state.value.route
    val routeId = currentRoute?.route_id ?: ""
    // With no route in state, both routeId and childRouteIds fall back to empty values, so
    // hasAnyChildRoutes is false.
    val childRouteIds = currentRoute?.childRoutes?.map { it.route_id } ?: emptyList()
    // In the map below, an arrival on days A and B with departureTimeAsInt 2510 on the current
    // route appears under both A and B. A null time counts as 0 and is dropped, and days left with
    // no entries are removed.
    val hasAnyChildRoutes = childRouteIds.isNotEmpty()
    // Departures at or after 2400 run past midnight, grouped by service day
    val upcomingLastDeparturesByDay =
        adjustedArrivals
            .flatMap { arrival -> arrival.applicable_days.map { it to arrival } }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, arrs) ->
                arrs.filter { (it.departureTimeAsInt ?: 0) >= 2400 && it.route_id == routeId }
            }.filterValues { it.isNotEmpty() }
    // Only routes without children go through filterToRoute; with children the lists are ordered
    // by sortedByChildRouteOrder instead.
    if (!hasAnyChildRoutes) {
        upcomingArrivals = upcomingArrivals.filterToRoute(routeId = routeId)
    }
    val sortedUpcomingArrivals =
        if (hasAnyChildRoutes) {
            upcomingArrivals.sortedByChildRouteOrder(childRouteIds = childRouteIds)
        } else {
            // Sorts by the two release-name keys built from this view model, then by departure
            // time; compareBy puts null departure times first.
            upcomingArrivals.sortedWith(
                compareBy<AdjustedArrival>(
                    UpcomingReleaseNamePrefixKey(this),
                    UpcomingReleaseNameNumberKey(this),
                    { it.departureTimeAsInt },
                ),
            )
        }
    if (!hasAnyChildRoutes) {
        outdatedArrivals = outdatedArrivals.filterToRoute(routeId = routeId)
    }
    val sortedPastArrivals =
        if (hasAnyChildRoutes) {
            outdatedArrivals.sortedByChildRouteOrder(childRouteIds = childRouteIds)
        } else {
            // Past arrivals are ordered the same way, but with the Past variants of the
            // release-name keys.
            outdatedArrivals.sortedWith(
                compareBy<AdjustedArrival>(
                    PastReleaseNamePrefixKey(this),
                    PastReleaseNameNumberKey(this),
                    { it.departureTimeAsInt },
                ),
            )
        }
    // rtVehicles are passed through unchanged alongside the sorted lists and the late-night map.
    withContext(Dispatchers.Main) {
        ArrivalsVehicleLocationsUpdate(
            this@publishRealTimeVehicleLocations,
            onComplete,
            sortedArrivals = sortedUpcomingArrivals,
            sortedPastArrivals = sortedPastArrivals,
            lateNightScheduleMap = upcomingLastDeparturesByDay,
            rtVehicles = rtVehicles,
        ).run()
    }
}
