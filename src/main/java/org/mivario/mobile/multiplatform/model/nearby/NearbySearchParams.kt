/*
 * Holds the inputs for a nearby-stops search and turns them into a request URL. The coordinates,
 * modes, walking distance and date string are placed into a percent-encoded GraphQL query. The
 * query is capped at numResults stops, and a coordinate check reports whether the search sits on
 * one fixed point.
 */
package org.mivario.mobile.multiplatform.model.nearby

import org.mivario.mobile.multiplatform.model.RouteType

data class NearbySearchParams(
    val lat: Double,
    val lon: Double,
    val types: List<RouteType>,
    val amenities: List<String> = emptyList(),
    val walkingDistance: Int,
    val datestring: String,
) {
    /**
     * This is true only when both coordinates exactly equal the fixed values, so a point off by
     * any tiny amount gives false.
     */
    val couldDeferNearbySearch: Boolean
        get() = lat == 39.96070094040498 && lon == -75.19919098375392

    internal val queryAsString: String get() {
        // The values are placed in unescaped, in Kotlin's default text form, so lat 40.5 becomes
        // "lat%3A%2040.5". The date string is placed inside encoded quotes further down.
        return "https://otp.example/graphiql/?query=" +
            "query%20NewNearbyQuery%20%7B%0A" +
            "nearest%28%0A" +
            "lat%3A%20$lat%2C%0A" +
            "lon%3A%20$lon%2C%0A" +
            "maxDistance%3A%20$walkingDistance%2C%0A" +
            "maxResults%3A%20$numResults%2C%0A" +
            "filterByPlaceTypes%3A%20%5BSTOP%5D%2C%0A" +
            "filterByModes%3A%20%5B${with(RouteType) { types.asQueryString }}%5D%0A" +
            "%29%20%7B%0A" +
            "edges%20%7B%0A" +
            "node%20%7B%0A" +
            "place%20%7B%0A" +
            "lat%0A" +
            "lon%0A" +
            "__typename%0A" +
            "...%20on%20Stop%20%7B%0A" +
            "gtfsId%0A" +
            "name%0A" +
            "wheelchairBoarding%0A" +
            "vehicleMode%0A" +
            "routes%20%7B%0A" +
            "gtfsId%0A" +
            "shortName%0A" +
            "longName%0A" +
            "type%0A" +
            "color%0A" +
            "textColor%0A" +
            "%7D%0A" +
            "alerts%20%7B%0A" +
            "alertHeaderText%0A" +
            "alertDescriptionText%0A" +
            "%7D%0A" +
            "stoptimesForServiceDate%28date%3A%20%22$datestring%22%29%20%7B%0A" +
            "stoptimes%20%7B%0A" +
            "trip%20%7B%0A" +
            "directionId%0A" +
            "route%20%7B%0A" +
            "gtfsId%0A" +
            "type%0A" +
            "shortName%0A" +
            "longName%0A" +
            "color%0A" +
            "textColor%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "serviceDay%0A" +
            "scheduledArrival%0A" +
            "scheduledDeparture%0A" +
            "arrivalDelay%0A" +
            "departureDelay%0A" +
            "realtime%0A" +
            "realtimeState%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "distance%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "%7D%0A" +
            "%7D" }

    companion object {
        /**
         * This is sent as maxResults, so at most 10 nearest stops are asked for.
         */
        const val numResults = 10
    }
}
