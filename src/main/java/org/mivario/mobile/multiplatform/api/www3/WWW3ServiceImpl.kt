/*
 * Fetches transit data over HTTP through one shared singleton: arrivals for a route between stops,
 * favorite and per-stop schedules, trip updates, elevator, alert, detour and vehicle lists, stops
 * of a route, and a schedule version string. Every method except getScheduleVersion first checks
 * NetworkConfig.isMocking. When it is set, the method returns a mock decoded from the "www3"
 * directory and never touches the network. Otherwise the method builds a query URL (most also log
 * it), sends a GET through the shared Ktor client, maps the decoded body into its return type and
 * wraps it in Response.Success. Any Exception raised during the request, decoding or mapping
 * becomes Response.Error carrying e.reportString().
 */
package org.mivario.mobile.multiplatform.api.www3

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.MockingUtils
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.ArrivalsResponse
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.FavArrivalsResponse
import org.mivario.mobile.multiplatform.api.www3.dto.FavStopArrival
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.api.www3.dto.TripUpdate
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Implementation of [WWW3Service].
 */
object WWW3ServiceImpl : WWW3Service, AnalyticsLoggable {

    /**
     * Directory passed as the first argument of every MockingUtils.getMock call in this object;
     * the second argument names the mock file within it.
     */
    private const val mockDir = "www3"

    /**
     * Built once and reused by every method; installing ContentNegotiation with json() is what
     * lets body<T>() decode JSON into the serializable DTOs and lists below.
     */
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            json()
        }
    }

    /**
     * Resolves the route to a grouped service id, queries departures for the start stop's
     * direction, optionally bounded by an end stop, and converts the response with asArrivals
     * using the same stops that shaped the query.
     */
    override suspend fun getArrivals(
        route: Route,
        startStop: Stop,
        endStop: Stop?
    ): Response<List<Arrival>> {
        // The mock is converted with the same asArrivals(startStop, endStop) call as the live
        // path, so mocked arrivals still depend on the stops passed in.
        if (NetworkConfig.isMocking) {
            return Response.Success(
                (MockingUtils.getMock(mockDir, "getArrivalsSuccess", ArrivalsResponse.serializer()) as ArrivalsResponse).asArrivals(
                    startStop,
                    endStop
                )
            )
        }
        // The query does not use the route directly; the id comes from the current RemoteConfigVM
        // state, so live results follow whatever remote config is loaded at call time.
        val routeID = RemoteConfigVM.currentState.groupedServiceIdFor(route)
        // With an end stop whose stop_id is 42 this yields "&end_stop_id=42"; with null it yields
        // an empty string, so the URL continues straight from direction_id to "&realtime=true".
        val endStopStr = if (endStop != null) "&end_stop_id=${endStop.stop_id}" else ""
        // The logged text repeats the request URL below by hand, so a change to the query must be
        // made in both places to keep logs accurate.
        log("getArrivals: https://transit-api.example/api/v2/departures/?route_id=$routeID&start_stop_id=${startStop.stop_id}&direction_id=${startStop.direction_id}$endStopStr&realtime=true")
        // The try wraps the request, decoding and the asArrivals conversion, so a failure in any
        // of them returns Response.Error instead of throwing to the caller.
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/departures/?route_id=$routeID&start_stop_id=${startStop.stop_id}&direction_id=${startStop.direction_id}$endStopStr&realtime=true")
                }
                // Among the requests in this object, only this one sets an Accept header
                // explicitly.
                headers {
                    append(HttpHeaders.Accept, "application/json")
                }
                method = HttpMethod.Get
            }.body<ArrivalsResponse>().asArrivals(startStop, endStop)
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Uses the same departures endpoint as getArrivals but adds service_date and calendar=false,
     * decodes FavArrivalsResponse, and converts each departure one at a time with
     * asArrival(startStop, endStop).
     */
    override suspend fun getFavArrivals(
        serviceDate: String,
        route: Route,
        startStop: Stop,
        endStop: Stop?
    ): Response<List<Arrival>> {
        if (NetworkConfig.isMocking) {
            val res = MockingUtils.getMock(mockDir, "getFavoriteArrivalsSuccess", FavArrivalsResponse.serializer())
            return Response.Success(res.departures.map { it.asArrival(startStop, endStop) })
        }
        // Route and end stop are turned into query parts exactly as in getArrivals.
        val routeID = RemoteConfigVM.currentState.groupedServiceIdFor(route)
        val endStopStr = if (endStop != null) "&end_stop_id=${endStop.stop_id}" else ""
        // serviceDate is inserted into the query as given, so callers must pass it in the form the
        // server expects.
        log("getFavArrivals: https://transit-api.example/api/v2/departures/?route_id=$routeID&start_stop_id=${startStop.stop_id}&direction_id=${startStop.direction_id}$endStopStr&service_date=$serviceDate&calendar=false&realtime=true")
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/departures/?route_id=$routeID&start_stop_id=${startStop.stop_id}&direction_id=${startStop.direction_id}$endStopStr&service_date=$serviceDate&calendar=false&realtime=true")
                }
                method = HttpMethod.Get
            }.body<FavArrivalsResponse>().departures.map { it.asArrival(startStop, endStop) }
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Fetches one stop's schedule for a service date and decodes a JSON array of FavStopArrival;
     * each entry is converted through its asArrival property, with no route or stop context from
     * the caller.
     */
    override suspend fun getFavoriteStopArrivals(stopId: String, serviceDate: String): Response<List<Arrival>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(
                MockingUtils.getMock(mockDir, "getFavoriteStopArrivals", ListSerializer(
                    FavStopArrival.serializer())
                ).map { it.asArrival }
            )
        }
        log("getFavoriteStopArrivals: https://transit-api.example/api/v2/stop-schedule/?stop_id=$stopId&service_date=$serviceDate")
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/stop-schedule/?stop_id=$stopId&service_date=$serviceDate")
                }
                method = HttpMethod.Get
            }.body<List<FavStopArrival>>().map { it.asArrival }
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Returns the decoded TripUpdate unchanged for the given trip id, in both the mock and live
     * paths.
     */
    override suspend fun getTripSchedule(tripId: String): Response<TripUpdate> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock(mockDir, "getTripSchedule", TripUpdate.serializer()))
        }
        log("getTripSchedule(tripID: $tripId): https://transit-api.example/api/v2/trip-update/?trip_id=$tripId")
        return try {
            val tripSchedule = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/trip-update/?trip_id=$tripId")
                }
                method = HttpMethod.Get
            }.body<TripUpdate>()
            Response.Success(tripSchedule)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Takes no parameters and logs nothing; returns the decoded elevator list as is.
     */
    override suspend fun getElevatorData(): Response<List<ElevatorResponseData>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(
                MockingUtils.getMock(mockDir, "getElevatorDataSuccess", ListSerializer(ElevatorResponseData.serializer()))
            )
        }
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/elevator/")
                }
                method = HttpMethod.Get
            }.body<List<ElevatorResponseData>>()
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Same shape as getElevatorData, reading the alerts endpoint into a list of AlertResponseData.
     */
    override suspend fun getAlertsData(): Response<List<AlertResponseData>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(
                MockingUtils.getMock(mockDir, "getAlertsSuccess", ListSerializer(AlertResponseData.serializer()))
            )
        }
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/alerts/")
                }
                method = HttpMethod.Get
            }.body<List<AlertResponseData>>()
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Requests vehicles for several routes in one call and returns the decoded list without
     * further mapping.
     */
    override suspend fun getRealtimeVehicles(routeIds: List<String>): Response<List<RealtimeVehicle>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(
                MockingUtils.getMock(mockDir, "getRealtimeVehiclesSuccess", ListSerializer(RealtimeVehicle.serializer()))
            )
        }
        // Duplicates are dropped before joining; for example ["10","20","10"] becomes "10,20". An
        // empty list produces "route_id=" with no value.
        val routeIdStr = routeIds.distinct().joinToString(",")
        // The log prints the list as passed in, before deduplication.
        log("getRealtimeVehicles(routeIds: $routeIds): https://transit-api.example/api/v2/trips/?route_id=$routeIdStr")
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/trips/?route_id=$routeIdStr")
                }
                method = HttpMethod.Get
            }.body<List<RealtimeVehicle>>()
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Queries the stops endpoint for the single route id given and returns the decoded Stop list.
     */
    override suspend fun getStopsById(routeId: String): Response<List<Stop>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock(mockDir, "getStopsByIdSuccess", ListSerializer(Stop.serializer())))
        }
        log("getStopsForParentRoute(routeIds: $routeId): https://transit-api.example/api/v2/stops/?route_id=$routeId")
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/stops/?route_id=$routeId")
                }
                method = HttpMethod.Get
            }.body<List<Stop>>()
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Requests detours with the debug=true flag set and returns them decoded without further
     * mapping.
     */
    override suspend fun getDetours(): Response<List<DetourInfo>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(
                MockingUtils.getMock(mockDir, "getDetoursSuccess", ListSerializer(DetourInfo.serializer()))
            )
        }
        log("getDetours(): http://transit-api.example/api/v2/detours/?debug=true")
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/detours/?debug=true")
                }
                method = HttpMethod.Get
            }.body<List<DetourInfo>>()
            Response.Success(res)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Has no mocking branch, so it always sends a network request, even when
     * NetworkConfig.isMocking is set.
     */
    override suspend fun getScheduleVersion(): Response<String> {
        return try {
            val res = httpClient.get {
                url {
                    takeFrom("https://transit-api.example/api/v2/schedule-version/")
                }
                method = HttpMethod.Get
            }
            // The body is read as a raw String rather than a DTO; reading it here, inside the try,
            // means a failure while reading it also becomes Response.Error.
            Response.Success(res.body<String>())
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }
}
