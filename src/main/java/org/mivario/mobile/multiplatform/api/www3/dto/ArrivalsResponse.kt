/*
 * Builds Arrival records from a deserialized arrivals payload for a start stop and an optional end
 * stop. Each departure maps to one Arrival, in departure order. Stop and direction IDs come from
 * the given stops, and the departure's service_id is looked up in the schedule and calendar maps.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

@Serializable
data class ArrivalsResponse(
    val schedule: Map<String, String>,
    val departures: List<ArrivalJSON>,
    val calendar: Map<String, CalendarObject>,
) : AnalyticsLoggable {
    /**
     * The arguments are positional, so their order must follow Arrival's parameter order. The also
     * block leaves the returned list unchanged.
     */
    fun asArrivals(startStop: Stop, endStop: Stop? = null): List<Arrival> =
        departures.map {
            Arrival(
                it.release_name,
                it.service_id,
                it.service,
                startStop.stop_id.toString(), // Stop ID
                it.route_id, // Route ID
                startStop.direction_id.toString(), // Direction ID
                simpleScheduleFor(schedule, it.service_id), // Schedule List
                simpleCalendarReleaseFor(calendar, it.service_id),
                endStop?.stop_id.toString(), // Stop ID
                it.departure_time, // Timings, arrival / departure
                it.arrival_time,
                it.block_id,
                it.departure_departed,
                it.arrival_departed,
                it.trip_id,
                it.trip_headsign,
                it.start_stop_sequence,
                it.end_stop_sequence,
            )
        }.also { arrivals ->
            arrivals.map { it.release_name }.observedRelease
        }

    /**
     * The ID list is split on commas with no trimming, so the match must be exact. For example,
     * {"wk":"A,B","sa":"C"} with "B" gives ["wk"], while "A, B" would not match.
     */
    private fun simpleScheduleFor(schedule: Map<String, String>, serviceId: String): List<String> =
        mutableListOf<String>().apply {
            schedule.forEach { (scheduleName, scheduleServiceIds) ->
                if (scheduleServiceIds.split(",").contains(serviceId))
                    add(scheduleName)
            }
        }

    /**
     * Gives one single-entry map, from the calendar key to release_name, for each calendar entry
     * whose service_id contains serviceId. It is empty when nothing matches.
     */
    private fun simpleCalendarReleaseFor(
        calendar: Map<String, CalendarObject>,
        serviceId: String
    ): List<Map<String, String>> =
        mutableListOf<Map<String, String>>().apply {
            calendar.forEach { (release, calendarObject) ->
                if (calendarObject.service_id.contains(serviceId))
                    add(mapOf(release to calendarObject.release_name))
            }
        }
}
