/*
 * RoutesShared gathers extension helpers for transit data. They turn numeric direction codes into
 * directions, look up routes and stops by id, and split route lists into bus, rail and metro
 * groups. They also build short tile labels and convert routes, stops, arrivals, nearby stops,
 * itineraries, autocomplete features and logged-in users to and from JSON. Encoders set
 * encodeDefaults, and decoders ignore unknown keys, catch any exception and return null. Every
 * conversion builds its own Json instance, and the object holds no state of its own; metro labels
 * read RemoteConfigVM.currentState.
 */
package org.mivario.mobile.multiplatform.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.LoggedInUser
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

object RoutesShared : AnalyticsLoggable {

    /**
     * Code 0 maps to OUTBOUND and 1 to INBOUND; any other code, such as 2 or -1, yields null, so
     * callers must handle an unknown direction.
     */
    fun Int.asDirection(): Direction? =
        when (this) {
            0 -> Direction.OUTBOUND
            1 -> Direction.INBOUND
            else -> null
        }

    /**
     * A null receiver counts as not rail, and only the value 2 returns true.
     */
    fun Long?.isRail(): Boolean =
        if (this == null) false else this == 2L

    /**
     * A null id or a null list yields null without scanning.
     */
    fun List<Route>?.getRouteById(id: String?, isMetro: Boolean = false): Route? {
        if (id == null) return null
        // Top-level routes are scanned in order, and the first matching route_id wins.
        this?.forEach {
            if (it.route_id == id) return it
            // With isMetro set, each route's childRoutes are checked right after their parent, so
            // a matching child can be returned before a later top-level route with the same id.
            if (isMetro) it.childRoutes?.forEach { childRoute ->
                if (childRoute.route_id == id) return childRoute
            }
        }
        return null
    }

    fun List<Route>.getForTransitType(routeType: RouteType?): List<Route> {
        // A null routeType returns the list unchanged; otherwise only routes whose route_type is
        // among the GTFS values from asGTFSData for that type are kept.
        return if (routeType == null) this
        else this.filter {
            routeType.asGTFSData().contains(it.route_type)
        }
    }

    /**
     * Returns the first stop with a matching stop_id, or null when the list is null or nothing
     * matches.
     */
    fun List<Stop>?.getStopById(id: Int?): Stop? =
        this?.firstOrNull { it.stop_id == id }

    /**
     * Counts every stop sharing the id and returns 0 for a null list.
     */
    fun List<Stop>?.getNumberOfStopsWithId(id: Int?): Int =
        this?.count { it.stop_id == id } ?: 0

    /**
     * The first list holds the outbound stops; the second holds every other stop, whatever its
     * direction_id.
     */
    fun List<Stop>.stopsByDirection(): Pair<List<Stop>, List<Stop>> =
        partition {
            it.direction_id == Direction.OUTBOUND.asDirectionID
        }

    /**
     * Bus routes are sorted by numeric short name, and names that do not parse as Int sort first
     * because nulls order lowest; the stable sort keeps their relative order, so "10", "X1", "2"
     * becomes "X1", "2", "10". Rail and metro keep input order, and routes of any other type
     * appear in none of the three lists.
     */
    fun List<Route>.routesByType(): Triple<List<Route>, List<Route>, List<Route>> =
        Triple(
            filter {
                it.routeTypeEnum == RouteType.BUS
            }.sortedBy { it.route_short_name.toIntOrNull() },
            filter { it.routeTypeEnum == RouteType.RR },
            filter { it.routeTypeEnum == RouteType.METRO }
        )

    /**
     * Same grouping and bus ordering as routesByType, but only for the types in selectedModes; a
     * mode that is not selected, or has no routes, gives an empty list.
     */
    fun List<Route>.filteredRoutesByType(selectedModes: List<RouteType>): Triple<List<Route>, List<Route>, List<Route>> =
        filter { selectedModes.contains(it.routeTypeEnum) }.groupBy { it.routeTypeEnum }.let {
            Triple(
                it[RouteType.BUS]?.sortedBy { route -> route.route_short_name.toIntOrNull() } ?: listOf(),
                it[RouteType.RR] ?: listOf(),
                it[RouteType.METRO] ?: listOf()
            )
        }

    /**
     * Counts come from routesByType, so routes of other types are not counted.
     */
    fun List<Route>.sizesByType(): Triple<Int, Int, Int> =
        routesByType().let { (bus, rail, metro) ->
            Triple(bus.size, rail.size, metro.size)
        }

    /**
     * The outbound direction takes the first stop and any other direction the last; a null or
     * empty list gives null.
     */
    fun List<Stop>?.getTerminalStop(direction: Direction): Stop? {
        log("getTerminalStop(direction: $direction): this logic is probably off now")
        return if (direction == Direction.OUTBOUND) this?.firstOrNull() else this?.lastOrNull()
    }

    fun Route?.getTileName(): String {
        // A null route gets an empty label.
        this ?: return ""

        return when (routeTypeEnum) {
            RouteType.METRO -> {
                // A non-blank metro abbreviation from remote config is used as is.
                val request = RemoteConfigVM.currentState.abbreviationForMetro(this)
                if (request.isBlank()) {
                    // Without an abbreviation, the label is the first three characters of the
                    // upper-cased name, trimmed, so "Green" gives "GRE" and "Ab" gives "AB".
                    if (route_short_name.trim().length >= 3) {
                        route_short_name.uppercase().substring(0, 3).trim()
                    } else {
                        route_short_name.trim().uppercase()
                    }
                } else {
                    request
                }
            }

            RouteType.BUS -> {
                // Non-numeric bus names of three or more characters are cut to three, so "Express"
                // gives "EXP"; numeric names stay whole, so "1234" stays "1234", and short names
                // such as "4x" give "4X".
                if (route_short_name.trim().length >= 3 && route_short_name.trim()
                        .toIntOrNull() == null
                ) {
                    route_short_name.uppercase().substring(0, 3).trim()
                } else {
                    route_short_name.trim().uppercase()
                }
            }

            RouteType.RR -> {
                // Rail labels come from route_id rather than the short name; substring needs at
                // least three characters and throws otherwise.
                route_id.substring(0, 3).trim()
            }

            else -> {
                ""
            }
        }
    }

    // JSON_EXTENSIONS

    fun Route.asJSON(): String {
        // With encodeDefaults set, properties equal to their default values are still written, so
        // the output carries every field.
        val json = Json { encodeDefaults = true }
        return json.encodeToString(Route.serializer(), this)
    }

    fun List<Route>.asRouteJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ListSerializer(Route.serializer()), this)
    }

    fun String.asRoute(): Route? {
        // ignoreUnknownKeys lets extra JSON fields pass; malformed input or missing required
        // fields throw, and the exception is logged and turned into null.
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(Route.serializer(), this)
        } catch (e: Exception) {
            logERR("String.asRoute() exception: ${e.reportString()}")
            null
        }
    }

    fun String.asRoutes(): List<Route>? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ListSerializer(Route.serializer()), this)
        } catch (e: Exception) {
            logERR("String.asRoutes() exception: ${e.reportString()}")
            null
        }
    }

    fun Stop.asJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(Stop.serializer(), this)
    }

    fun List<Stop>.asStopJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ListSerializer(Stop.serializer()), this)
    }

    /**
     * Decodes one stop the same way as String.asRoute, returning null after logging on any
     * failure.
     */
    fun String.asStop(): Stop? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(Stop.serializer(), this)
        } catch (e: Exception) {
            logERR("String.asStop() exception: ${e.reportString()}")
            null
        }
    }

    /**
     * The list form fails as a whole, so one bad element gives null rather than a partial list.
     */
    fun String.asStops(): List<Stop>? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ListSerializer(Stop.serializer()), this)
        } catch (e: Exception) {
            logERR("String.asStop() exception: ${e.reportString()}")
            null
        }
    }

    fun Arrival.asArrivalJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(Arrival.serializer(), this)
    }

    fun List<Arrival>.asArrivalJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ListSerializer(Arrival.serializer()), this)
    }

    fun String.asArrival(): Arrival? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(Arrival.serializer(), this)
        } catch (e: Exception) {
            // The arrival decoders report failures with println instead of logERR.
            println("String.asArrival() exception: ${e.reportString()}")
            null
        }
    }

    fun String.asArrivals(): List<Arrival>? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ListSerializer(Arrival.serializer()), this)
        } catch (e: Exception) {
            println("String.asArrivals() exception: ${e.reportString()}")
            null
        }
    }

    fun NearbyStop.asNearbyStopJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(NearbyStop.serializer(), this)
    }

    fun List<NearbyStop>.asNearbyStopsJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ListSerializer(NearbyStop.serializer()), this)
    }

    /**
     * A nearby stop that fails to decode is logged and returned as null.
     */
    fun String.asNearbyStop(): NearbyStop? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(NearbyStop.serializer(), this)
        } catch (e: Exception) {
            logERR("String.asNearbyStop() exception: ${e.reportString()}")
            null
        }
    }

    fun String.asNearbyStops(): List<NearbyStop>? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ListSerializer(NearbyStop.serializer()), this)
        } catch (e: Exception) {
            logERR("String.asNearbyStops() exception: ${e.reportString()}")
            null
        }
    }

    fun Itinerary.asItineraryJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(Itinerary.serializer(), this)
    }

    fun List<Itinerary>.asItinerarysJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ListSerializer(Itinerary.serializer()), this)
    }

    /**
     * Itinerary decoding follows the same null-on-failure rule as the other decoders.
     */
    fun String.asItinerary(): Itinerary? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(Itinerary.serializer(), this)
        } catch (e: Exception) {
            logERR("String.asItineraryp() exception: ${e.reportString()}")
            null
        }
    }

    fun String.asItinerarys(): List<Itinerary>? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ListSerializer(Itinerary.serializer()), this)
        } catch (e: Exception) {
            logERR("String.asItinerarys() exception: ${e.reportString()}")
            null
        }
    }

    fun ACFeature.asSearchResultJSON(): String {
        val json = Json { encodeDefaults = true }
        return json.encodeToString(ACFeature.serializer(), this)
    }

    /**
     * Autocomplete features decode with unknown keys ignored, and errors are logged and give null.
     */
    fun String.asACFeature(): ACFeature? {
        val json = Json { ignoreUnknownKeys = true }
        return try {
            json.decodeFromString(ACFeature.serializer(), this)
        } catch (e: Exception) {
            logERR("String.asACFeature() exception: ${e.reportString()}")
            null
        }
    }

    /**
     * This getter parses the string again on every access, and the result is not cached.
     */
    val String.asLoggedInUser: LoggedInUser?
        get() {
            val json = Json { ignoreUnknownKeys = true }
            return try {
                json.decodeFromString(LoggedInUser.serializer(), this)
            } catch (e: Exception) {
                logERR("String.LoggedInUser exception: ${e.reportString()}")
                null
            }
        }

    /**
     * Serialises the user with defaults included, and String.asLoggedInUser reads it back.
     */
    val LoggedInUser.asString: String
        get() {
            val json = Json { encodeDefaults = true }
            return json.encodeToString(LoggedInUser.serializer(), this)
        }

    /**
     * Builds a map keyed by stop_id, and a later object with the same stop_id replaces an earlier
     * one, so stop 5 from A and then stop 5 from B keeps only B.
     */
    internal fun List<ConnectingRoutesObj>.transformConnectingRoutes(): Map<String, ConnectingRoutesObj> {
        val orig = this
        return buildMap(0) {
            orig.forEach { putAll(mapOf(it.stop_id to it)) }
        }
    }
}
