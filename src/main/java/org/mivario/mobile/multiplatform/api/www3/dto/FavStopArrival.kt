/*
 * Serializable record of one arrival at a stop, with snake_case field names that match the keys it
 * is decoded from. Its asArrival property converts it into an Arrival for code that expects that
 * shape.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.dateTimeUtils

@Serializable
data class FavStopArrival(
    val route_id: String,
    val block_id: String,
    val release_name: String,
    val trip_id: String,
    val service_id: String,
    val trip_headsign: String,
    val direction_id: String,
    val arrival_time: String,
    val stop_id: String
) {
    /**
     * Built anew on each read: arrival_time fills departure_time, stop_id becomes start_stop_id,
     * applicable_days holds only the current date string, and end_stop_id gets the string "null".
     */
    val asArrival: Arrival get() = Arrival(
        release_name = release_name,
        service_id = service_id,
        start_stop_id = stop_id,
        route_id = route_id,
        direction_id = direction_id,
        applicable_days = listOf(dateTimeUtils.getCurrentDateString()),
        applicabledays_to_releasename = emptyList(),
        end_stop_id = "null",
        departure_time = arrival_time,
        arrival_time = null,
        block_id =  block_id,
        departure_departed = false,
        arrival_departed = false,
        trip_id = trip_id,
        trip_headsign = trip_headsign
    )
}
