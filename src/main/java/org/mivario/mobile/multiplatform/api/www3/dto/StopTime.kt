package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival

/**
 * One stop of a trip update: when the trip is scheduled there ("H:MM:SS"), when it is now expected
 * (realtime trips only) and whether it has left it.
 */
@Serializable
data class StopTime(
    val stop_id: Int,
    val stop_name: String,
    val stop_sequence: Int,
    val arrival_time: String,
    val estimated_arrival_time: String? = null,
    val departed: Boolean = false,
) {
    /**
     * This stop as a schedule row of [trip]; the expected time is shown only for a realtime trip
     * on the day it runs ([isToday]).
     */
    fun asAdjustedArrival(trip: Trip, isToday: Boolean = true): AdjustedTripScheduleArrival {
        // The estimate replaces the schedule only when all three hold; otherwise both times are
        // the scheduled one and isRealtime is false.
        val realtime = isToday && trip.realtime && estimated_arrival_time != null
        // The !! below cannot fail: realtime is true only with a non-null estimate. service_id is
        // not known from a trip update and stays empty.
        return AdjustedTripScheduleArrival(
            route_id = trip.route_id,
            block_id = trip.block_id.toDouble(),
            release_name = trip.release_name,
            trip_id = trip.trip_id,
            service_id = "",
            trip_headsign = trip.trip_headsign,
            direction_id = trip.direction_id,
            scheduled_arrival_time = arrival_time,
            arrival_time = if (realtime) estimated_arrival_time!! else arrival_time,
            stop_id = stop_id,
            stop_name = stop_name,
            stop_sequence = stop_sequence,
            isRealtime = realtime,
            isCanceled = trip.isCanceled,
        )
    }
}
