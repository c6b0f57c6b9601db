/*
 * Turns a trip and its stop times into adjusted arrivals for that trip, either as a full list or
 * as one chosen latest arrival.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival

@Serializable
data class TripUpdate(
    val trip: Trip,
    val stop_times: List<StopTime>,
) {
    /**
     * Sorting happens after conversion, so the order follows the converted stop_sequence values,
     * not the input order.
     */
    fun asAdjustedArrivals(isToday: Boolean = true) =
        stop_times.map { it.asAdjustedArrival(trip, isToday) }.sortedBy { it.stop_sequence }
    /**
     * Picks the last departed stop time by list position, not by stop sequence.
     */
    val lastByDepartedFlag: AdjustedTripScheduleArrival?
        get() = stop_times.lastOrNull { it.departed }?.asAdjustedArrival(trip)

    /**
     * Always uses the default isToday of true.
     */
    val lastByArrivalTime: AdjustedTripScheduleArrival?
        get() = with(AdjustedTripScheduleArrival) { asAdjustedArrivals().lastByArrivalTime }
}
