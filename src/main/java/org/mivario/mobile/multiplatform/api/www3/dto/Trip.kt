/*
 * Holds one vehicle trip as read from JSON: route, block, direction, headsign, status, and
 * optional next-stop and position fields, with the "real-time" key mapped to realtime. isCanceled
 * is worked out from status alone, and the companion's getters build a new sample Trip on every
 * access.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

@Serializable
data class Trip (
    val transit_date: String?,
    val route_id: String,
    val block_id: Int,
    val release_name: String,
    val trip_id: String,
    val trip_headsign: String,
    val direction_id: Int,
    val next_stop_id: Int?,
    val next_stop_name: String?,
    val next_stop_sequence: Int?,
    val lat: Double?,
    val lon: Double?,
    val status: String,
    @SerialName("real-time")
    val realtime: Boolean
) : AnalyticsLoggable {

    /**
     * Lowercases status before matching, so either spelling in any case counts; for example,
     * "CANCELLED" gives true and "LATE" gives false.
     */
    val isCanceled: Boolean
        get() {
            return this.status.lowercase() in listOf("cancelled", "canceled")
        }

    companion object {
        /**
         * Leaves transit_date, the next-stop fields and lat/lon null, which their nullable types
         * allow for a trip that is not real-time.
         */
        val mockNonRealTime: Trip get() = Trip(
            null,
            "B1",
            9,
            "20240616",
            "846577",
            "NRG",
            0,
            null,
            null,
            null,
            null,
            null,
            "SCHEDULED",
            false)

        val mockRealtime: Trip get() = Trip(
            "2024-08-13",
            "D2",
            4101,
            "20240802",
            "830881",
            "Sharon Hill",
            0,
            15497,
            "69th St Transit Center",
            1,
            39.964535,
            -75.26051,
            "LATE",
            true
        )

        /**
         * Has the same values as mockRealtime except status, so the two differ only in isCanceled.
         */
        val mockCancelled: Trip get() = Trip(
            "2024-08-13",
            "D2",
            4101,
            "20240802",
            "830881",
            "Sharon Hill",
            0,
            15497,
            "69th St Transit Center",
            1,
            39.964535,
            -75.26051,
            "CANCELLED",
            true
        )
    }
}
