/*
 * Holds one serialized favorite arrival record and converts it into an Arrival by combining its
 * trip, route and timing fields with stop ids that the caller supplies.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.model.dateTimeUtils

// Favorite arrival data object from the www3 API.
@Serializable
data class FavArrival(
    val release_name: String,
    val service_id: String,
    val departure_time: String,
    val trip_headsign: String,
    val arrival_time: String? = null,
    val block_id: String,
    val departure_departed: Boolean? = false,
    val arrival_departed: Boolean? = false,
    val trip_id: String,
    val direction_id: String,
    val route_id: String
) {
    /**
     * The record carries no stop ids, so the caller passes the stops, and the result gets today's
     * date from dateTimeUtils as its only date.
     */
    fun asArrival(startStop: Stop, endStop: Stop? = null): Arrival {
        // Arguments are positional, so this order must match the Arrival constructor; the third
        // argument stays null and the eighth is an empty list.
        return Arrival(
            release_name,
            service_id,
            null,
            startStop.stop_id.toString(),
            route_id,
            direction_id,
            listOf(dateTimeUtils.getCurrentDateString()),
            listOf(),
            endStop?.stop_id.toString(),
            departure_time,  arrival_time, block_id, departure_departed, arrival_departed, trip_id, trip_headsign)

    }
}
