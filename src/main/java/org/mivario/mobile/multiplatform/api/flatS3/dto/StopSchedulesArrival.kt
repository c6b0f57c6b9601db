package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

/**
 * Schedule entry for one stop on one trip. The class extends AnalyticsLoggable. A null stop_name
 * defaults to null, and a null direction_id passes to Arrival as the text "null" through
 * toString(). Delay and order get the literal string "NULL", and the vehicle and last stop are set
 * to null.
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
    fun getAsArrival(): Arrival = Arrival(
        orig_Line = release_name,
        orig_Dir = service_id,
        orig_delay = "NULL",
        orig_departureTime = arrival_time,
        orig_order = "NULL",
        analyticsKey = block_id.toString(),

        orig_stopId = stop_id.toString(),
        orig_lineid = route_id,
        orig_directionid = direction_id.toString(),
        orig_stops = emptyList(),
        orig_alerts = emptyList(),
        orig_isDirect = false,
        orig_isCancelled = false,

        trip_id = trip_id,
        trip_headsign = trip_headsign,
        orig_vehicleId = null,
        orig_lastStop = null,
    )
}
