/*
 * Holds one scheduled arrival of a trip at a stop, decoded with kotlinx.serialization, plus a
 * derived numeric arrival time and fixed sample instances.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, the snake_case property names are the JSON keys, so renaming a
 * property changes the wire format.
 */
@Serializable
data class TripScheduleArrival(
    val route_id: String,
    val block_id: Double,
    val release_name: String,
    val trip_id: String,
    val service_id: String,
    val trip_headsign: String,
    val direction_id: Int,
    val arrival_time: String,
    val stop_id: Int,
    val stop_name: String,
    val stop_sequence: Int,
) {
    // "H:MM:SS" turned into the number HMM (seconds dropped), or null if not numeric
    internal val arrivalTimeAsInt
        get() = arrival_time


            .replace(":", "")
            .dropLast(2)
            .toIntOrNull()

    companion object {
        // arrivalTimeAsInt here turns "4:41:41" into "44141", then drops the seconds to give 441.
        fun getMockArrival1() = TripScheduleArrival(
            route_id = "3",
            block_id = 2202.0,
            release_name = "20231220",
            trip_id = "499286",
            service_id = "10",
            trip_headsign = "33rd-Cecil B Moore",
            direction_id = 0,
            arrival_time = "4:41:41",
            stop_id = 25421,
            stop_name = "Frankford Av & Oxford Av",
            stop_sequence = 1
        )
        // "13:57:00" yields 1357, later than both route 3 samples, and "CHW_8336_V1_M" shows
        // trip_id may be non-numeric.
        fun getMockArrival2() = TripScheduleArrival(
            route_id = "CHW",
            block_id = 8336.0,
            release_name = "20231220",
            trip_id = "CHW_8336_V1_M",
            service_id = "M2",
            trip_headsign = "Center City Philadelphia",
            direction_id = 0,
            arrival_time = "13:57:00",
            stop_id = 90006,
            stop_name = "Jefferson Station",
            stop_sequence = 2
        )
        // Same trip_id and block as the first sample at stop_sequence 3; "4:50:00" gives 450,
        // after 441.
        fun getMockArrival3() = TripScheduleArrival(
            route_id = "3",
            block_id = 2202.0,
            release_name = "20231220",
            trip_id = "499286",
            service_id = "10",
            trip_headsign = "33rd-Cecil B Moore",
            direction_id = 0,
            arrival_time = "4:50:00",
            stop_id = 51,
            stop_name = "Kensington Av & Allegheny Av",
            stop_sequence = 3
        )
    }
}
