/*
 * Declares suspending calls for trip schedules, stops, vehicles, detours, arrivals, alerts,
 * elevator status and a schedule version. Each result comes wrapped in Response.
 */
package org.mivario.mobile.multiplatform.api.www3

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.api.www3.dto.TripUpdate

interface WWW3Service {
    suspend fun getTripSchedule(tripId: String): Response<TripUpdate>

    suspend fun getStopsById(routeId: String): Response<List<Stop>>

    /**
     * Takes a list of route ids, so several routes go in one call.
     */
    suspend fun getRealtimeVehicles(routeIds: List<String>): Response<List<RealtimeVehicle>>

    suspend fun getDetours(): Response<List<DetourInfo>>

    /**
     * Keyed by stop id and service date only, with no route.
     */
    suspend fun getFavoriteStopArrivals(
        stopId: String,
        serviceDate: String,
    ): Response<List<Arrival>>

    /**
     * endStop defaults to null, so a route and starting stop suffice.
     */
    suspend fun getArrivals(
        route: Route,
        startStop: Stop,
        endStop: Stop? = null,
    ): Response<List<Arrival>>

    /**
     * Takes the same parameters as getArrivals plus serviceDate, and endStop is again optional.
     */
    suspend fun getFavArrivals(
        serviceDate: String,
        route: Route,
        startStop: Stop,
        endStop: Stop? = null,
    ): Response<List<Arrival>>

    suspend fun getAlertsData(): Response<List<AlertResponseData>>

    suspend fun getElevatorData(): Response<List<ElevatorResponseData>>

    suspend fun getScheduleVersion(): Response<String>
}
