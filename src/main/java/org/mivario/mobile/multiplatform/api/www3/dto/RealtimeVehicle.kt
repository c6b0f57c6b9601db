/*
 * Holds one deserialized real-time vehicle record and derives display and status values from its
 * raw fields. Coordinates and heading arrive as strings and are parsed only when read, giving null
 * instead of throwing on bad input. Route details come from the shared remote-config state on
 * every access, so results follow whatever routes that state holds at the time. The companion
 * groups vehicles by route and builds sample instances.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.TripScheduleArrival
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

@Serializable
data class RealtimeVehicle(
    // general information
    val route_id: String,
    val trip_id: String,
    val direction_id: String,
    val gtfs_direction_id: Int? = null,
    val trip_headsign: String,
    val block_id: String,
    val vehicle_id: String?,

    // real-time information
    val lat: String?,
    val lon: String?,
    val heading: String?,
    val delay: Double,
    val next_stop_id: String?,
    val next_stop_name: String?,
    val next_stop_sequence: Int?,
    val trip_completion: String? = null,
    val seat_availability: String?,
    val timestamp: Int?,
    val status: String,
    val service_id: String? = null,
    val service: String? = null,
): AnalyticsLoggable
{
    // Linear search over the configured routes on each read; null when no route_id matches.
    val fullRoute: Route?
        get() = RemoteConfigVM.currentState.routes.firstOrNull { it.route_id == route_id }

    // The delay is truncated before comparing, so any value from 998.0 up to but not including
    // 999.0 counts as untracked.
    val untracked: Boolean
        get() = delay.toInt() == 998

    // Same truncation rule as untracked, using 999.
    val cancelled: Boolean
        get() = delay.toInt() == 999

    // Parses then truncates, e.g. "330.354" gives 330; a missing or non-numeric heading gives
    // null.
    val headingInt: Int?
        get() = heading?.toDoubleOrNull()?.toInt()

    val lonDouble: Double?
        get() = lon?.toDoubleOrNull()

    val latDouble: Double?
        get() = lat?.toDoubleOrNull()

    val vehicleLabel: String
        get()
        {
            // Rail vehicles show the block number plus the comma-separated car list, e.g. block
            // "464" and vehicle_id "439,440" give "<label> #464 (Cars #439, 440)". Other vehicles
            // show only the vehicle id.
            return if (fullRoute?.isRail == true)
            {
                val trainId = fullRoute?.routeTypeEnum?.vehicleLabel + " #$block_id"
                val vehicleLabel = " (Cars #${vehicle_id?.replace(",", ", ")})"

                "$trainId$vehicleLabel"
            }
            else
            {
                "${fullRoute?.routeTypeEnum?.vehicleLabel} #$vehicle_id"
            }
        }

    // Matching uses only trip_id, so two vehicles on the same trip both match one arrival.
    fun matches(arrival: Arrival): Boolean
    {
        return this.trip_id == arrival.trip_id
    }

    fun matches(tripArrival: TripScheduleArrival): Boolean
    {
        return this.trip_id == tripArrival.trip_id
    }

    val directionDisplay: String
        get() {
            // A non-numeric direction such as "Northbound" yields "Northbound towards Chestnut
            // Hill". A numeric one such as "0" yields only the headsign.
            return if (direction_id.toIntOrNull() == null) "$direction_id towards $trip_headsign"
            else trip_headsign
        }

    companion object
    {
        /** Provides the vehicles in map format by route_id */
        val List<RealtimeVehicle>.mapped: Map<String, List<RealtimeVehicle>>
            get() = groupBy { it.route_id }

        // Rail sample; gtfs_direction_id and trip_completion keep their null defaults.
        fun getMockAIR(): RealtimeVehicle
        {
            return RealtimeVehicle(
                "AIR",
                "AIR_464_V37_M",
                "0",
                trip_headsign = "Center City Philadelphia",
                block_id = "464",
                vehicle_id = "439,440,303,339,338",
                lat = "39.9713355",
                lon = "-75.150798",
                heading = "9.4054853316405",
                delay = 0.0,
                next_stop_id = null,
                next_stop_name = "Wayne Junction",
                next_stop_sequence = null,
                seat_availability = "NOT_AVAILABLE",
                timestamp = 1706496214,
                status = "ON-TIME",
                service_id = "abc",
                service = "Local",
            )
        }

        // A getter, so each read builds a fresh instance. Arguments are positional in declaration
        // order, so reordering constructor fields would silently shift them.
        val mock23: RealtimeVehicle get() {
            return RealtimeVehicle(
                "23",
                "499286",
                "Northbound",
                1,
                "Chestnut Hill",
                "3168",
                "8251",
                "40.061359",
                "-75.191940",
                "330.354",
                2.5,
                "17406",
                "Germantown Av & Gowen Av",
                88,
                "87",
                "NOT_AVAILABLE",
                1706496207,
                "ON-TIME",
                "abc",
                "Local",
            )
        }

        // Identical to mock23 except for a delay of 998.0, which makes untracked true.
        fun getMockUntracked(): RealtimeVehicle
        {
            return RealtimeVehicle(
                "23",
                "499286",
                "Northbound",
                1,
                "Chestnut Hill",
                "3168",
                "8251",
                "40.061359",
                "-75.191940",
                "330.354",
                998.0,
                "17406",
                "Germantown Av & Gowen Av",
                88,
                "87",
                "NOT_AVAILABLE",
                1706496207,
                "ON-TIME",
                "abc",
                "Local",
            )
        }

        // A delay of 999.0 makes cancelled true. vehicle_id is null here.
        fun getMockCancelled(): RealtimeVehicle
        {
            return RealtimeVehicle(
                "AIR",
                "499286",
                "Northbound",
                1,
                "Chestnut Hill",
                "3168",
                null,
                "40.061359",
                "-75.191940",
                "330.354",
                999.0,
                "17406",
                "Germantown Av & Gowen Av",
                88,
                "87",
                "NOT_AVAILABLE",
                1706496207,
                "ON-TIME",
                "abc",
                "Local",
            )
        }
    }
}
