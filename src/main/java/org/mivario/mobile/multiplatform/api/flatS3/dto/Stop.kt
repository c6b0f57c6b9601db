/*
 * Holds one stop of a route in one direction, plus derived views that build a NearbyStop and look
 * up direction text and connecting routes from the shared RemoteConfigVM state. Companion
 * extensions on stop lists keep only the observed calendar release and order a route's stops.
 * Ordering is either alphabetical or done by orderStops, which splices child-route lists around
 * the trunk route. getEndingStops reuses orderStops to find the stops after a chosen start, and
 * stopIsLastOption checks whether that result is empty.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.api.www3.dto.observedRelease
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

@Serializable
data class Stop(
    val route_id: String,
    val direction_id: Int,
    val stop_id: Int,
    val stop_name: String,
    val stop_lat: Double,
    val stop_lon: Double,
    val stop_sequence: Int,
    val release_name: String? = null
) {
    /**
     * Built anew on each access; the id is passed as a string and the routes come from allRoutes,
     * so the result follows the current remote config.
     */
    val asNearbyStop: NearbyStop
        get() = NearbyStop(
            0,
            stop_lat,
            stop_lon,
            stop_id.toString(),
            stop_name,
            null,
            null,
            allRoutes,
            emptyList(),
            emptyList()
        )

    val directionString: String
        get() = Direction.from(direction_id).asString

    /**
     * Read from the current RemoteConfigVM state at each access, keyed by the string form of
     * stop_id, so two reads can differ if that state changes.
     */
    val allRoutes: List<Route>
        get() = RemoteConfigVM.currentState.getConnectingRoutes(stop_id.toString())

    companion object {


        // Fixed sample stops, constructed fresh on every access.
        val mockStartStop: Stop
            get() = Stop(
                route_id = "B3",
                direction_id = 0,
                stop_id = 20965,
                stop_name = "Fern Rock Transportation Center - BSL",
                stop_lat = 40.04185,
                stop_lon = -75.136757,
                stop_sequence = 1,
                release_name = null
            )

        val mockEndStop: Stop
            get() = Stop(
                route_id = "23",
                direction_id = 1,
                stop_id = 16845,
                stop_name = "11th St & Arch St",
                stop_lat = 39.953673,
                stop_lon = -75.157843,
                stop_sequence = 2,
                release_name = null
            )

        fun List<Stop>.sortedBasedOnRoute(route: Route): List<Stop> {
            val sortedStops = if (route.sortStopsAlphabetically) {
                getSortedAlphabetically(this)
            } else {
                orderStops(this, route)
            }

            // Duplicates are removed after sorting, so each stop_id keeps its earliest position in
            // the sorted order.
            return sortedStops.distinctBy { it.stop_id }
        }

        val List<Stop>.currentStops: List<Stop>
            get() {
                // A release set in remote config takes priority; only without one is the release
                // derived from the names present in the list. Stops whose release_name differs
                // from the chosen release are dropped.
                val release = RemoteConfigVM.currentState.calendarReleaseToObserve
                    ?: this.mapNotNull { it.release_name }.observedRelease
                return this.filter { it.release_name == release }
            }

        /**
         * Builds a single stop order from the trunk route, splicing in the stops of the other
         * child routes before or after the stops they share with the trunk.
         */
        private fun orderStops(
            stops: List<Stop>,
            route: Route?,
            startingStopId: Int? = null
        ): List<Stop> {
            // Each child route id yields its own list sorted by stop_sequence. With no route or
            // null children, the whole input becomes a single, unsorted list.
            val routesToQuery = route?.children?.map { s ->
                stops.filter { s == it.route_id }.sortedBy { it.stop_sequence }
            } ?: listOf(stops)

            // If no list holds a trunk stop, the trunk starts empty, every later index lookup
            // gives -1, and the result is empty.
            val trunkRoute = routesToQuery.firstOrNull { l ->
                l.any { it.route_id == route?.trunkIdForRoute }
            }

            var trunkRouteStops = trunkRoute?.toMutableList() ?: mutableListOf()

            if (startingStopId != null) {
                val stopAlternateRoute = routesToQuery.firstOrNull { l ->
                    l.any { it.stop_id == startingStopId }
                }
                if (stopAlternateRoute != null) {
                    // Trunk entries are swapped for the same stop_id taken from the starting
                    // stop's route, so that route's route_id and stop_sequence survive for
                    // getEndingStops.
                    trunkRouteStops = trunkRouteStops.map { trunkStop ->
                        val alternateStop = stopAlternateRoute.firstOrNull { it.stop_id == trunkStop.stop_id }
                        alternateStop ?: trunkStop
                    }.toMutableList()
                }
            }

            routesToQuery.forEach { l ->
                val firstStop = l.firstOrNull()
                // A list whose first stop lies on the trunk branches off it. The trunk list itself
                // takes this path but adds nothing, because its last shared stop is its last stop.
                val isTrunkRoute = trunkRouteStops.any { firstStop?.stop_id == it.stop_id }

                if (isTrunkRoute) {
                    // Example: with trunk [A,B,C] and list [B,X,Y], the last shared stop is B at
                    // trunk index 1, so [X,Y] goes in at index 2, giving [A,B,X,Y,C].
                    var startIProvidedRoute: Stop? = l.reversed().firstOrNull{ s -> trunkRouteStops.any { it.stop_id == s.stop_id } }
                    var startIInTrunkRoute = trunkRouteStops.indexOfFirst { it.stop_id == startIProvidedRoute?.stop_id }

                    // An index of -1 (nothing shared) inserts nothing, so such a list is dropped.
                    if (startIInTrunkRoute >= 0) {
                        val endingProvidedRouteIndex = l.indexOfLast { s -> s.stop_id == startIProvidedRoute?.stop_id }
                        val lastS = if (endingProvidedRouteIndex == -1) {
                            l.toList()
                        } else {
                            l.drop(endingProvidedRouteIndex + 1)
                        }
                        trunkRouteStops.addAll(
                            (startIInTrunkRoute + 1),
                            lastS
                        )
                    }
                } else {
                    // Example: with trunk [A,B,C] and list [X,Y,B,Z], the first shared stop is B
                    // at index 1, so [X,Y] goes in before it, giving [A,X,Y,B,C]. Z is not added.
                    val startingSStop = l.firstOrNull{ s -> trunkRouteStops.any { it.stop_id == s.stop_id} }
                    val trunkRouteStop = trunkRouteStops.indexOfFirst { it.stop_id == startingSStop?.stop_id }

                    // Index 0 inserts before the trunk's first stop; -1 (no stop shared) is
                    // skipped.
                    if (trunkRouteStop >= 0 ) {
                        val firstSGk = l.takeWhile {
                            it.stop_id != startingSStop?.stop_id
                        }
                        trunkRouteStops.addAll(trunkRouteStop, firstSGk)
                    }
                }
            }

            return trunkRouteStops.toList()
        }

        fun List<Stop>.getEndingStops(route: Route, directionId: Int?, startingStopId: Int): List<Stop> {
            val filterForDirection = this.filter { it.direction_id == directionId}
            val foundStartingStop = filterForDirection.filter { it.stop_id == startingStopId }
            // Example: if the starting stop is on route "23" with sequence 4, only route-23 stops
            // with sequence above 4 are kept.
            val foundFirstSeqN = foundStartingStop.associate { it.route_id to it.stop_sequence }
            val ordered = orderStops(filterForDirection, route, startingStopId)
            val orderedSuccess = ordered.filter { foundFirstSeqN.keys.contains(it.route_id) }

            return orderedSuccess.filter { it.stop_sequence > (foundFirstSeqN[it.route_id] ?: -1) }
        }

        fun List<Stop>.stopIsLastOption(route: Route?, direction: Direction?, stopId: Int?): Boolean {
            // Returns false when route or stopId is null. A null direction matches no stop, so
            // that case returns true.
            val stopsDict = if (route != null && stopId != null)
                getEndingStops(route,  direction?.asDirectionID, stopId ) else null

            return stopsDict?.isEmpty() ?: false
        }

        private fun getSortedAlphabetically(list: List<Stop>): List<Stop> {
            // The sort is stable, so stops with equal names keep their input order.
            return list.sortedBy { it.stop_name }
        }
    }
}
