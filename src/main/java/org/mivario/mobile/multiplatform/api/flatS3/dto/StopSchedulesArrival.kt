package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils

/**
 * Schedule entry for one stop on one trip. The class extends AnalyticsLoggable. A null stop_name
 * defaults to null, and a null direction_id passes to Arrival as the text "null" through
 * toString().
 */
@Serializable
data class StopSchedulesArrival(
    val route_id: String,
    val block_id: Int,
    val release_name: String,
    val trip_id: String,
    val service_id: String,
    val trip_headsign: String,
    val direction_id: Int?,
    val arrival_time: String,
    val stop_id: Int,
    val stop_name: String? = null,
    val stop_sequence: Int,
    val last_stop_id: Int
) : AnalyticsLoggable {
    // Maps a scheduled stop entry onto the realtime arrival model, with no live data attached.
    val asArrival: Arrival get() = Arrival(
        release_name = release_name,
        service_id = service_id,
        start_stop_id = stop_id.toString(),
        route_id = route_id,
        direction_id = direction_id.toString(),
        applicable_days = listOf(dateTimeUtils.getCurrentDateString()),
        applicabledays_to_releasename = emptyList(),
        end_stop_id = last_stop_id.toString(),
        departure_time = arrival_time,
        block_id = block_id.toString(),
        trip_id = trip_id,
        trip_headsign = trip_headsign,
        start_stop_sequence = stop_sequence,
    )
}
