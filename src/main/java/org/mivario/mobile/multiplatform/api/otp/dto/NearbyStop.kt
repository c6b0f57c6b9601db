package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.GetNearbyQuery
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.RealtimeState
import org.mivario.mobile.type.WheelchairBoarding

/**
 * Null edges and edges that fail conversion are skipped, so the result can be shorter than the
 * input.
 */
fun List<GetNearbyQuery.Edge?>.getAsNearbyStops(): List<NearbyStop> = mapNotNull { it?.getAsNearby() }

fun GetNearbyQuery.Edge.getAsNearby(): NearbyStop? {
    // Distance, place and a stop fragment are all required; an edge missing any of them is logged
    // and dropped instead of failing the whole list.
    if (node != null && node.distance != null && node.place != null && node.place.onStop != null) {
        return NearbyStop(
            distance = node.distance,
            lat = node.place.lat,
            lon = node.place.lon,
            gtfsId = node.place.onStop.gtfsId.asGTFSiD(),
            name = node.place.onStop.name,
            wheelchairBoarding = node.place.onStop.wheelchairBoarding,
            vehicleMode = node.place.onStop.vehicleMode,
            routes = node.place.onStop.routes?.asNearbyRoutes(),
            alerts = node.place.onStop.alerts?.mapNotNull { it?.getAsAlert() },
            stopTimes = node.place.onStop.stoptimesForServiceDate?.mapNotNull { it?.getAsStoptimesForServiceDate() }
        )
    } else {
        // The whole edge is written to the error log to show which field was missing.
        Analytics.logERR("GetNearbyQuery.Edge.asNearby: " + this)
        return null
    }
}

fun GetNearbyQuery.StoptimesForServiceDate.getAsStoptimesForServiceDate(): StoptimesForServiceDate =
    StoptimesForServiceDate(stoptimes = stoptimes?.mapNotNull { it?.getAsStoptime() })

fun GetNearbyQuery.Stoptime.getAsStoptime(): Stoptime = Stoptime(
    trip = trip?.getAsNearbyTrip(),
    serviceDay = serviceDay as Int,
    scheduledArrival = scheduledArrival,
    scheduledDeparture = scheduledDeparture,
    arrivalDelay = arrivalDelay,
    departureDelay = departureDelay,
    isRealtime = realtime ?: false,
    realtimeState = realtimeState
)

/**
 * A trip whose route has no type or is unknown to the config becomes null rather than a trip
 * without a route.
 */
fun GetNearbyQuery.Trip.getAsNearbyTrip(): NearbyTrip? =
    route.getAsRoute()?.let { NearbyTrip(directionId = directionId, route = it) }

fun GetNearbyQuery.Alert.getAsAlert(): Alert = Alert(
    alertHeaderText = alertHeaderText, alertDescriptionText = alertDescriptionText
)

fun GetNearbyQuery.Route.getAsRoute(): org.mivario.mobile.multiplatform.api.www3.dto.Route? =
    if (type != null) {
        // Routes come from the current remote config, not the query, so a route the config does
        // not know yields null and is dropped.
        with(RoutesShared) { RemoteConfigVM.currentState.routes.getRouteById(id = gtfsId.asGTFSiD()) }
    } else {
        null
    }

fun GetNearbyQuery.Route1.getAsRoute(): org.mivario.mobile.multiplatform.api.www3.dto.Route? =
    if (type != null) {
        with(RoutesShared) { RemoteConfigVM.currentState.routes.getRouteById(id = gtfsId.asGTFSiD()) }
    } else {
        null
    }

fun List<GetNearbyQuery.Route>.asNearbyRoutes(): List<org.mivario.mobile.multiplatform.api.www3.dto.Route> =
    this.mapNotNull { it.getAsRoute() }

/**
 *  Retrieve the distinct list of route IDs that belong to a list of nearby stops.
 *
 * @param [this] NearbyStops The list of nearby stops.
 * @return The distinct list of route IDs.
 */
fun List<NearbyStop>.routeIDs(): List<String> {
    // Iterate over the list of nearby stops and
    // construct a list of their routes' IDs
    // which in turn, builds a list of nullable
    // lists of IDs.
    val listOfRouteIDsNullable: MutableList<List<String>?> = this.map { nearbyStop ->

        // Check if there is at least one route
        // that passes by the nearby stop.
        val routes = nearbyStop.routes?.let { routes ->

            // Construct the list of route IDs.
            val routeIDs = ArrayList<String>(routes.size)

            // Iterate over the routes and construct the
            // list of their IDs.
            routes.forEach { route ->
                routeIDs.add(route.route_id)
            }
            // A stop with routes always contributes a list here, possibly empty; only a null
            // routes field gives null.
            routeIDs // the route IDs in the nearby stop.
        }
        routes // IDs of the routes that travel through the nearby stop
    }.toMutableList()

    // Flatten the list of list of route IDs and
    // retrieve the distinct list of route IDs.
    // 1. Remove all of the null sub-lists.
    listOfRouteIDsNullable.removeAll { nullableList -> nullableList == null }

    // 2. Perform a cast to remove the nullability on each
    // sub-list; the null sub-lists were removed above.
    val listOfRouteIDs: MutableList<List<String>> = listOfRouteIDsNullable.map { nullableList ->
        nullableList as List<String>
    }.toMutableList()

    // 3. Flatten the list to get a list of route IDs
    // from each stop. Then, select the distinct route
    // IDs to ensure that each route ID in the list is
    // unique.
    return listOfRouteIDs.flatten().distinct()
}

/**
 * Keeps only the text after the first colon, so "1:123" becomes "123"; a string with no colon is
 * returned unchanged.
 */
fun String.asGTFSiD() = substringAfter(
    delimiter = ":"
)
