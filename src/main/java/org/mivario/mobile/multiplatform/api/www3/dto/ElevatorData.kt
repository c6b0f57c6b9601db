/*
 * Filters a list of elevator records by route, stop, trip leg or whole itinerary, for display.
 * Every lookup first resolves a show flag: mockShowElevatorData when it is set, otherwise the
 * remote config's showElevatorData feature flag, with a missing config or flag counting as off.
 * When the flag is off, the lookup returns an empty list. The leg lookup builds on the route and
 * route-plus-stop lookups, and the itinerary lookup builds on the leg lookup, so results keep leg
 * order.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

data class ElevatorData(
    val full: List<ElevatorResponseData>,
    val mockShowElevatorData: Boolean? = null
) {

    fun elevatorsFor(routeId: String): List<ElevatorResponseData> {

        // A non-null mock value wins even when it is false, so tests can force the feature off
        // regardless of remote config.
        val showElevatorData: Boolean = mockShowElevatorData ?: let {
            val services = RemoteConfigVM.currentState
            val config = services.config
            val featureFlags = config?.featureFlags

            featureFlags?.showElevatorData == true
        }

        if (!showElevatorData) return emptyList()


        val ids = mutableListOf<ElevatorResponseData>()

        for (elevator in full) {
            if (!elevator.routes.contains(routeId)) continue
            ids.add(elevator)
        }

        return ids
    }

    fun elevatorsFor(stopIds: List<Int>): List<ElevatorResponseData> {
        val showElevatorData: Boolean = mockShowElevatorData ?: let {
            val services = RemoteConfigVM.currentState
            val config = services.config
            val featureFlags = config?.featureFlags

            featureFlags?.showElevatorData == true
        }

        if (!showElevatorData) return emptyList()

        val ids = mutableListOf<ElevatorResponseData>()

        for (elevator in full) {
            val stops = elevator.stops
            // Keeps an elevator when it shares at least one stop with the request, so an empty
            // stopIds list matches nothing.
            val didInclude = stops?.intersect(stopIds.toSet())?.isNotEmpty()
            if (stops == null || didInclude != true) continue
            ids.add(elevator)
        }

        return ids
    }

    fun elevatorsFor(routeId: String, stopId: Int): List<ElevatorResponseData> {

        val showElevatorData: Boolean = mockShowElevatorData ?: let {
            val services = RemoteConfigVM.currentState
            val config = services.config
            val featureFlags = config?.featureFlags

            featureFlags?.showElevatorData == true
        }

        if (!showElevatorData) return emptyList()


        val ids = mutableListOf<ElevatorResponseData>()

        for (elevator in full) {
            if (!elevator.routes.contains(routeId)) continue
            // Both the route and the stop must match, and an elevator with null stops is never
            // returned here.
            if (elevator.stops?.contains(stopId) != true) continue
            ids.add(elevator)
        }

        return ids
    }

    fun elevatorsFor(leg: TripLeg): List<ElevatorResponseData> {
        val showElevatorData: Boolean = mockShowElevatorData ?: let {
            val services = RemoteConfigVM.currentState
            val config = services.config
            val featureFlags = config?.featureFlags

            featureFlags?.showElevatorData == true
        }

        if (!showElevatorData) return emptyList()


        // A leg without a route has nothing to match on, so it yields no elevators.
        val routeId = leg.route?.route_id ?: return emptyList()
        val endID = leg.to.stopId
        val startID = leg.from.stopId

        // A missing stop id widens the match to every elevator on the route.
        val endElevators = if (endID != null) {
            elevatorsFor(routeId, endID)
        } else {
            elevatorsFor(routeId)
        }

        val startElevators = if (startID != null) {
            elevatorsFor(routeId, startID)
        } else {
            elevatorsFor(routeId)
        }

        // End matches come before start matches, and duplicates are kept: with both stop ids null,
        // each route elevator appears twice.
        return endElevators + startElevators
    }

    fun elevatorsFor(itinerary: Itinerary): List<ElevatorResponseData> {
        val showElevatorData: Boolean = mockShowElevatorData ?: let {
            val services = RemoteConfigVM.currentState
            val config = services.config
            val featureFlags = config?.featureFlags

            featureFlags?.showElevatorData == true
        }

        if (!showElevatorData) return emptyList()

        // Each leg call checks the flag again, which gives the same answer unless remote config
        // changes between calls.
        return itinerary.legs.map { elevatorsFor(it) }.flatten()
    }


    companion object {
        /**
         * Both getters build a new instance on every access, and because mockShowElevatorData is
         * left null, they still follow the remote flag.
         */
        val empty: ElevatorData
            get() = ElevatorData(
                full = emptyList()
            )

        val mockFull: ElevatorData
            get() = ElevatorData(
                full = listOf(
                    ElevatorResponseData.mock1,
                    ElevatorResponseData.mock2,
                    ElevatorResponseData.mock3,
                    ElevatorResponseData.mock4,
                )
            )
    }
}
