/*
 * Models one stop from a nearby-stops response, with its position, routes, alerts and upcoming
 * stop times grouped in StoptimesForServiceDate lists, and turns that data into forms the rest of
 * the app uses. The private getters form a chain. filteredPatterns tidies the groups,
 * flattenedStopTimes merges and sorts them, and filteredStopTimes narrows the result to the
 * requested route types. Every getter recomputes on each access and keeps no cached state.
 * getAsStops builds separate Stop records from the raw trips, and the companion supplies
 * ready-made sample stops.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.WheelchairBoarding

/**
 * All stored state is in the constructor parameters, so data-class equality and copy cover it. The
 * getter-only properties below have no backing field, so they are not serialized.
 */
@Serializable
data class NearbyStop(
    val distance: Int,
    val lat: Double?,
    val lon: Double?,
    val gtfsId: String,
    val name: String,
    val wheelchairBoarding: WheelchairBoarding?,
    val vehicleMode: Mode?,
    val routes: List<Route>?,
    val alerts: List<Alert>?,
    val stopTimes: List<StoptimesForServiceDate>?,
) : AnalyticsLoggable {
    /**
     * A null stopTimes becomes an empty list rather than null, so the getters after this one never
     * have to handle null.
     */
    private val filteredPatterns: List<StoptimesForServiceDate>
        get() = stopTimes
            ?.filterNotNull()
            ?.filter {
                // Keeps only groups whose own filteredStopTimes is non-empty. That list is
                // computed in StoptimesForServiceDate, so this getter does not decide which stop
                // times survive.
                it.filteredStopTimes.isNotEmpty()
            } ?: emptyList()

    /**
     * Merges the surviving groups into one list sorted ascending by scheduledArrival. In
     * mockNRGStop, 71220 comes before 71380. sortedBy is stable, so equal arrivals keep their
     * original group order.
     */
    private val flattenedStopTimes: List<Stoptime>
        get() = filteredPatterns
            .map { it.filteredStopTimes }
            .flatten()
            .sortedBy { it.scheduledArrival }

    /**
     * Result is time-ordered because it filters the already sorted flattenedStopTimes. An empty
     * filters list returns an empty list.
     */
    fun filteredStopTimes(filters: List<RouteType>): List<Stoptime> {
        return flattenedStopTimes.filter {
            // A missing trip or route yields null here. A list of non-null RouteType never
            // contains null, so those stop times are always dropped.
            filters.contains(it.trip?.route?.routeTypeEnum)
        }
    }

    /**
     * Each sample is a getter, so every access builds a fresh NearbyStop and callers cannot share
     * or alter one instance.
     */
    companion object {
        /**
         * Two realtime stop times on different routes, 160 apart in scheduledArrival, in a single
         * service-date group.
         */
        val mockNRGStop: NearbyStop
            get() {
                return NearbyStop(
                    distance = 0,
                    lat = 39.905424,
                    lon = -75.173804,
                    gtfsId = "32134",
                    name = "NRG Station - BSL",
                    wheelchairBoarding = org.mivario.mobile.type.WheelchairBoarding.POSSIBLE,
                    vehicleMode = org.mivario.mobile.type.Mode.SUBWAY,
                    stopTimes = listOf(
                        StoptimesForServiceDate(
                            listOf(
                                Stoptime(
                                    trip = NearbyTrip(
                                        directionId = "1",
                                        route = Route.mockRail
                                    ),
                                    serviceDay = 1724958201,
                                    scheduledArrival = 71220,
                                    scheduledDeparture = 71220,
                                    departureDelay = 0,
                                    arrivalDelay = 0,
                                    isRealtime = true
                                ),
                                Stoptime(
                                    trip = NearbyTrip(
                                        directionId = "1",
                                        route = Route.mockMetro
                                    ),
                                    serviceDay = 1724958201,
                                    scheduledArrival = 71380,
                                    scheduledDeparture = 71380,
                                    departureDelay = 0,
                                    arrivalDelay = 0,
                                    isRealtime = true
                                ),
                            )
                        )
                    ),
                    routes = listOf(
                        Route.mockBusWhite,
                        Route.mockMetro
                    ),
                    alerts = listOf(
                        Alert(
                            "Big Alert Header Text",
                            "Big alert header description"
                        )
                    )
                )
            }

        /**
         * Same layout as mockNRGStop but with distance 200, and the second stop time is not
         * realtime, so both realtime cases appear.
         */
        val mockRoute17Stop: NearbyStop
            get() = NearbyStop(
                distance = 200,
                lat = 39.905420,
                lon = -75.173800,
                gtfsId = "32135",
                name = "Route 17 Stop",
                wheelchairBoarding = org.mivario.mobile.type.WheelchairBoarding.POSSIBLE,
                vehicleMode = org.mivario.mobile.type.Mode.SUBWAY,
                stopTimes = listOf(
                    StoptimesForServiceDate(
                        listOf(
                            Stoptime(
                                trip = NearbyTrip(
                                    directionId = "1",
                                    route = Route.mockBusBlack
                                ),
                                serviceDay = 1724958201,
                                scheduledArrival = 71220,
                                scheduledDeparture = 71220,
                                departureDelay = 0,
                                arrivalDelay = 0,
                                isRealtime = true
                            ),
                            Stoptime(
                                trip = NearbyTrip(
                                    directionId = "1",
                                    route = Route.mockBusWhite
                                ),
                                serviceDay = 1724958201,
                                scheduledArrival = 71380,
                                scheduledDeparture = 71380,
                                departureDelay = 0,
                                arrivalDelay = 0,
                                isRealtime = false
                            ),
                        )
                    )
                ),
                routes = listOf(Route.mockBusBlack),
                alerts = listOf(
                    Alert(
                        "Big Alert Header Text",
                        "Big alert header description"
                    )
                )
            )

        /**
         * Both stop times use the same route and set realtimeState to SCHEDULED explicitly, while
         * routes lists two entries.
         */
        val mockMetroStop: NearbyStop
            get() = NearbyStop(
                distance = 200,
                lat = 39.905420,
                lon = -75.173800,
                gtfsId = "32135",
                name = "Route 17 Stop",
                wheelchairBoarding = org.mivario.mobile.type.WheelchairBoarding.POSSIBLE,
                vehicleMode = org.mivario.mobile.type.Mode.SUBWAY,
                stopTimes = listOf(
                    StoptimesForServiceDate(
                        listOf(
                            Stoptime(
                                trip = NearbyTrip(
                                    directionId = "1",
                                    route = Route.mockMetro
                                ),
                                serviceDay = 1724958201,
                                scheduledArrival = 71220,
                                scheduledDeparture = 71220,
                                departureDelay = 0,
                                arrivalDelay = 0,
                                isRealtime = true,
                                realtimeState = RealtimeState.SCHEDULED
                            ),
                            Stoptime(
                                trip = NearbyTrip(
                                    directionId = "1",
                                    route = Route.mockMetro
                                ),
                                serviceDay = 1724958201,
                                scheduledArrival = 71380,
                                scheduledDeparture = 71380,
                                departureDelay = 0,
                                arrivalDelay = 0,
                                isRealtime = false,
                                realtimeState = RealtimeState.SCHEDULED
                            ),
                        )
                    )
                ),
                routes = listOf(
                    Route.mockMetro,
                    Route.mockSecondMetro
                ),
                alerts = listOf(
                    Alert(
                        "Big Alert Header Text",
                        "Big alert header description"
                    )
                )
            )
    }

    /**
     * One [NearbyStopTrip] per distinct trip serving this stop; trips without a numeric
     * direction are skipped but still count toward the sequence index.
     */
    fun getAsStops(): List<NearbyStopTrip> {
        // Stop.stop_id takes an Int, so the id must parse. For example, "32134" becomes 32134,
        // while a non-numeric id ends the call with an empty list.
        val gtfsIdAsInt = this.gtfsId.toIntOrNull()
        // Returns an empty list when the id, lat or lon is missing. Past this check, lat and lon
        // are smart-cast to non-null for the Stop constructor.
        if (gtfsIdAsInt == null || lat == null || lon == null) return listOf()
        // Reads the raw stoptimes lists, not filteredStopTimes, so trips that the display filters
        // drop still produce stops here. Null groups and null trips are skipped, and distinct
        // relies on NearbyTrip's equality to merge repeated trips.
        val trips = stopTimes
            ?.mapNotNull { x -> x?.stoptimes?.mapNotNull { it?.trip } }
            ?.flatten()
            ?.distinct()

        // index is the trip's position in the distinct list and is assigned before the direction
        // check. For example, trips with directionId "1", "x" and "0" yield stop_sequence 0 and 2.
        // The second toInt() repeats a parse that already succeeded, and a null trips list falls
        // through to an empty list.
        return trips?.mapIndexedNotNull { index, trip ->
            if (trip.directionId?.toIntOrNull() == null) null
            else NearbyStopTrip(
                stop = Stop(
                    route_id = trip.route.route_id,
                    direction_id = trip.directionId.toInt(),
                    stop_id = gtfsIdAsInt,
                    stop_name = this.name,
                    stop_lat = this.lat,
                    stop_lon = this.lon,
                    stop_sequence = index
                ),
                route = trip.route,
                nearbyStop = this
            )
        } ?: listOf()
    }
}
