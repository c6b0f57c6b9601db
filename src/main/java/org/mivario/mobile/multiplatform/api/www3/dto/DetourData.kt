/*
 * Filters the full detour list by matching routeId against a route's route_id. Lookups by station
 * routes, trip leg and itinerary legs all reduce to that per-route filter.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg

data class DetourData(val full: List<DetourInfo>) {

    /**
     * A route listed twice adds its detours twice.
     */
    fun detoursForStation(routes: List<Route>): List<DetourInfo> =
        buildList {
            routes.forEach { addAll(detoursForRoute(it)) }
        }


    fun detoursForRoute(route: Route): List<DetourInfo> =
        buildList {
            full.forEach {
                if (it.routeId == route.route_id)
                    add(it)
            }
        }

    fun detoursForItinerary(itinerary: Itinerary): List<DetourInfo> =
        itinerary.legs.map(::detoursForLeg).flatten()

    fun detoursForLeg(leg: TripLeg): List<DetourInfo> =
        leg.route?.let(::detoursForRoute) ?: emptyList()

    companion object {
        val empty: DetourData
            get() = DetourData(emptyList())
    }

}
