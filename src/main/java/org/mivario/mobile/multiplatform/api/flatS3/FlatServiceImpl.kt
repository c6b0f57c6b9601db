/*
 * Fetches transit data (routes, stops, directions, stations, calendar, schedules, connecting
 * routes, reverse stops and remote config) as JSON over HTTP GET and decodes it into DTO types.
 * Each method is independent and needs no call order: it first checks NetworkConfig.isMocking and,
 * if set, returns a bundled fixture from MockingUtils; otherwise it requests a fixed or
 * parameter-built URL and wraps the decoded body in Response.Success. Two HTTP clients, created
 * once with this singleton object, are shared by all calls: one for the flat-api host and one for
 * the flat-s3 host.
 */
package org.mivario.mobile.multiplatform.api.flatS3

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.MockingUtils
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject
import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj
import org.mivario.mobile.multiplatform.api.flatS3.dto.Direction
import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse
import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.flatS3.dto.StopSchedulesArrival
import org.mivario.mobile.multiplatform.api.flatS3.dto.TripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.platform.httpClientEngine

/**
 * Every call returns Response.Success or Response.Error and never throws an Exception to the
 * caller; network, HTTP-decoding and serialization failures all become Response.Error carrying
 * e.reportString().
 */
object FlatServiceImpl : FlatService, AnalyticsLoggable {
    /**
     * Client for flat-api.transit.example; ignoreUnknownKeys drops payload fields the DTOs do not
     * declare instead of failing the decode.
     */
    private val httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            json(Json { ignoreUnknownKeys = true })
        }
    }
    /**
     * Used only by getRemoteConfig, getConnectingRoutes and getReverseStops, which read from the
     * flat-s3 host, so their bodies decode as JSON whatever Content-Type the server sends.
     */
    private val s3httpClient = HttpClient(httpClientEngine) {
        install(ContentNegotiation) {
            // Accepts JSON under any content type
            json(Json { ignoreUnknownKeys = true }, ContentType.Any)
        }
    }
    /**
     * Mock folder name passed as the first argument of every MockingUtils.getMock call below.
     */
    private const val mockDir = "flatS3"

    override suspend fun getAllRoutes(): Response<List<Route>> {
        // When mocking is on, the fixture is decoded with a serializer matching the declared
        // return type, and no request is made.
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getRoutesSuccess", ListSerializer(Route.serializer())))
        }

        // body() picks its deserializer from the declared type of routes, so that annotation
        // decides the decoded shape.
        return try {
            var routes: List<Route> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/routes.json") }
            }.body()
            Response.Success(routes)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    override suspend fun getStops(routeId: String): Response<List<Stop>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getStopsSuccess", ListSerializer(Stop.serializer())))
        }

        return try {
            var stops: List<Stop> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/stops/$routeId.json") }
            }.body()
            Response.Success(stops)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    override suspend fun getRemoteConfig(): Response<RemoteConfigResponse> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getRemoteConfigSuccess", RemoteConfigResponse.serializer()))
        }

        return try {
            // Goes through s3httpClient, so a remote config served with a non-JSON Content-Type
            // still decodes into RemoteConfigResponse.
            var metadata: RemoteConfigResponse = s3httpClient.get {
                url { takeFrom("https://flat-s3.transit.example/remote_config.json") }
            }.body()
            Response.Success(metadata)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    override suspend fun getConnectingRoutes(): Response<List<ConnectingRoutesObj>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getConnectingRoutesSuccess", ListSerializer(ConnectingRoutesObj.serializer())))
        }

        return try {
            // The target type here is given as a type argument to body() rather than by annotating
            // the variable; the effect is the same.
            var metadata = s3httpClient.get {
                url { takeFrom("https://flat-s3.transit.example/connecting_routes.json") }
            }.body<List<ConnectingRoutesObj>>()
            Response.Success(metadata)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Same flow as getAllRoutes: a mock fixture when mocking is on, otherwise one GET on the
     * flat-api client.
     */
    override suspend fun getDirections(): Response<List<Direction>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getDirectionsSuccess", ListSerializer(Direction.serializer())))
        }

        return try {
            var directions: List<Direction> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/directions.json") }
            }.body()
            Response.Success(directions)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * This method has no mocking branch, so it issues the network request even when
     * NetworkConfig.isMocking is set.
     */
    override suspend fun getStations(): Response<List<Station>> {
        return try {
            var stations: List<Station> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/stations.json") }
            }.body()
            Response.Success(stations)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * The result is a map decoded from a JSON object whose keys become String keys and whose
     * values each decode into a CalendarObject.
     */
    override suspend fun getCalendar(): Response<Map<String, CalendarObject>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getCalendarSuccess", MapSerializer(String.serializer(), CalendarObject.serializer())))
        }
        return try {
            var directions: Map<String, CalendarObject> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/calendar.json") }
            }.body()
            Response.Success(directions)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }

    /**
     * Both path segments come from the arguments; releaseName "r1" and tripId "T9" produce
     * .../schedules/trip_schedule/r1/T9.json.
     */
    override suspend fun getTripSchedule(releaseName: String, tripId: String): Response<List<TripScheduleArrival>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getTripScheduleSuccess", ListSerializer(TripScheduleArrival.serializer())))
        }

        // The URL is logged before the request, so it is recorded even if the request later fails.
        log("""
                URL: https://flat-api.transit.example/schedules/trip_schedule/$releaseName/$tripId.json
            """.trimIndent())
        return try {
            var trainSchedule: List<TripScheduleArrival> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/schedules/trip_schedule/$releaseName/$tripId.json") }
            }.body()
            Response.Success(trainSchedule)
        } catch (e: Exception) {
            // On failure the URL is logged again together with the error text, which is also what
            // the returned Response.Error carries.
            logERR("""
                URL: https://flat-api.transit.example/schedules/trip_schedule/$releaseName/$tripId.json
                error: ${e.reportString()}
            """.trimIndent())
            Response.Error(e.reportString())
        }
    }

    /**
     * Builds the URL from stopId alone; stopId "S5" produces .../schedules/stop_schedule/S5.json.
     */
    override suspend fun getArrivalsForStop(stopId: String): Response<List<StopSchedulesArrival>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getArrivalsForStopSuccess.json", ListSerializer(StopSchedulesArrival.serializer())))
        }

        // Mirrors getTripSchedule: log the URL first, then on an exception log the URL with the
        // error before returning Response.Error.
        log("""
                URL: https://flat-api.transit.example/schedules/stop_schedule/$stopId.json
            """.trimIndent())
        return try {
            val trainArrival: List<StopSchedulesArrival> = httpClient.get {
                url { takeFrom("https://flat-api.transit.example/schedules/stop_schedule/$stopId.json") }
            }.body()
            Response.Success(trainArrival)
        } catch (e: Exception) {
            logERR("""
                URL: https://flat-api.transit.example/schedules/stop_schedule/$stopId.json
                error: ${e.reportString()}
            """.trimIndent())
            Response.Error(e.reportString())
        }
    }

    /**
     * The result maps each String key of the JSON object to a list of ReverseStop entries.
     */
    override suspend fun getReverseStops(): Response<Map<String, List<ReverseStop>>> {
        if (NetworkConfig.isMocking) {
            return Response.Success(MockingUtils.getMock("$mockDir", "getReverseStopSuccess", MapSerializer(String.serializer(), ListSerializer(ReverseStop.serializer()))))
        }
        return try {
            // Read through s3httpClient like the other flat-s3 resources, so the response's
            // Content-Type does not block decoding.
            val metadata: Map<String, List<ReverseStop>> = s3httpClient.get {
                url { takeFrom("https://flat-s3.transit.example/reverse_stops.json") }
            }.body()
            Response.Success(metadata)
        } catch (e: Exception) {
            Response.Error(e.reportString())
        }
    }
}
