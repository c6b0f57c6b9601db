/*
 * Turns timetable stop arrivals into display-ready arrivals, moving each arrival time by the delay
 * of a matching realtime vehicle. The vehicle-based conversion builds on the plain one for
 * cancelled, untracked or unparseable cases. The list helper applies it per stop and sorts by
 * stop_sequence, which the filtering helpers then slice by stop. The instance properties turn the
 * "h:mm:ss" text into an hhmm number and then into Philadelphia clock strings, accessibility
 * labels or a countdown, all measured against the injected clock.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toPhillyDateTime
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toTimeString
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.platform.inMinutes
import kotlin.math.absoluteValue

/**
 * Holds the relevant arrival data and some util functions
 * to deal with different arrival times.
 */
@Serializable
data class AdjustedTripScheduleArrival constructor(
    val route_id: String,
    val block_id: Double,
    val release_name: String,
    val trip_id: String,
    val service_id: String,
    val trip_headsign: String,
    val direction_id: Int,
    val scheduled_arrival_time: String,
    val arrival_time: String,
    val stop_id: Int,
    val stop_name: String,
    val stop_sequence: Int,
    val isRealtime: Boolean,
    val isCanceled: Boolean,
    val mockRoute: Route? = null,
    val clock: Clock = Clock.System
) {
    companion object {
        /**
         * Plain copy with no realtime data: the timetable arrival_time fills both the scheduled
         * and arrival fields, so the two never differ, and isRealtime is false.
         */
        internal fun TripScheduleArrival.asAdjustedArrival(cancelled: Boolean): AdjustedTripScheduleArrival {
            return AdjustedTripScheduleArrival(
                route_id = route_id,
                block_id = block_id,
                release_name = release_name,
                trip_id = trip_id,
                service_id = service_id,
                trip_headsign = trip_headsign,
                direction_id = direction_id,
                scheduled_arrival_time = arrival_time,
                arrival_time  = arrival_time,
                stop_id = stop_id,
                stop_name = stop_name,
                stop_sequence = stop_sequence,
                isRealtime = false,
                isCanceled = cancelled,
            )
        }

        /**
         * Returns a schedule-only copy when the vehicle is cancelled (flagged cancelled) or
         * untracked, or when the arrival time can't be read as hhmm.
         */
        internal fun TripScheduleArrival.asAdjustedArrival(vehicle: RealtimeVehicle, clock: Clock = Clock.System): AdjustedTripScheduleArrival {
            if (vehicle.cancelled) return this.asAdjustedArrival(cancelled = true)
            if (vehicle.untracked) return this.asAdjustedArrival(cancelled = false)

            val arrivalTimeInt = arrivalTimeAsInt ?: return this.asAdjustedArrival(cancelled = false)
            // The delay is in fractional minutes: toInt truncates toward zero, and the fraction
            // becomes seconds. For 5.5, minutes is 5 and seconds is "30". For -2.5, the time moves
            // back 2 minutes, but the seconds are still "30" because of absoluteValue.
            val minutes = vehicle.delay.toInt()
            val seconds =
                (((vehicle.delay - minutes) * 60).absoluteValue.toInt()).toString().take(2).padStart(2, '0')
            // The delay minutes are added through total minutes so they carry into the hour: 1458
            // plus 5 gives 1503.
            val totalMinutes = (arrivalTimeInt / 100) * 60 + arrivalTimeInt % 100 + minutes
            // Converts total minutes back to hhmm, for example 903 minutes gives 1503.
            val adjustedTime = (totalMinutes / 60) * 100 + totalMinutes % 60
            val adjustedTimeStr = adjustedTime.toString().padStart(2, '0')
            // Inserts ':' before the last two digits and appends the seconds, so 1503 with "30"
            // gives "15:03:30". padStart(8) turns "9:03:30" into "09:03:30".
            val adjustedArrivalTime = "${with(Utils) { adjustedTimeStr.addCharAtIndex(':', adjustedTimeStr.length - 2) }}:${seconds}".padStart(8, '0')
            // Minutes from now until the adjusted hhmm placed on the current day. If it can't be
            // parsed, 0 is used.
            val arrivalInMinutes = DateTimeUtilsBase(clock).getTimeDiffMinutesFromSeconds(DateTimeUtilsBase(clock).parseToTimestamp(clock.now().epochSeconds, adjustedTimeStr.toIntOrNull() ?: 0))

            // When the adjusted arrival is 60 or more minutes away, the timetable time is kept and
            // the arrival is not marked realtime. Only nearer arrivals show the delayed time.
            return AdjustedTripScheduleArrival(
                route_id = route_id,
                block_id = block_id,
                release_name = release_name,
                trip_id = trip_id,
                service_id = service_id,
                trip_headsign = trip_headsign,
                direction_id = direction_id,
                scheduled_arrival_time = arrival_time,
                arrival_time = if (arrivalInMinutes >= 60) arrival_time else adjustedArrivalTime,
                stop_id = stop_id,
                stop_name = stop_name,
                stop_sequence = stop_sequence,
                isRealtime = arrivalInMinutes < 60,
                isCanceled = false,
            )
        }

        /**
         * Each arrival uses the first vehicle that matches it, so later matches are ignored.
         * Arrivals with no vehicle keep their timetable time.
         */
        fun List<TripScheduleArrival>.asAdjustedArrivals(realtimeVehicles: List<RealtimeVehicle>): List<AdjustedTripScheduleArrival> {
            return buildList {
                this@asAdjustedArrivals.forEach { arrival ->
                    val vehicle = realtimeVehicles.firstOrNull { it.matches(arrival) }

                    if (vehicle != null) add(arrival.asAdjustedArrival(vehicle))
                    else add(arrival.asAdjustedArrival(cancelled = false))
                }
            }.sortedBy { it.stop_sequence }
        }

        /**
         * Each mock is a getter, so every read builds a new instance.
         */
        val mockArrival1
            get() = AdjustedTripScheduleArrival(
                route_id = "3",
                block_id = 2202.0,
                release_name = "20231220",
                trip_id = "499286",
                service_id = "10",
                trip_headsign = "33rd-Cecil B Moore",
                direction_id = 0,
                scheduled_arrival_time = "4:40:00",
                arrival_time = "4:41:41",
                stop_id = 25421,
                stop_name = "Frankford Av & Oxford Av",
                stop_sequence = 1,
                isCanceled = false,
                isRealtime = true,
            )

        val mockArrival2
            get() = AdjustedTripScheduleArrival(
                route_id = "CHW",
                block_id = 8336.0,
                release_name = "20231220",
                trip_id = "CHW_8336_V1_M",
                service_id = "M2",
                trip_headsign = "Center City Philadelphia",
                direction_id = 0,
                scheduled_arrival_time = "13:55:00",
                arrival_time = "13:57:00",
                stop_id = 90006,
                stop_name = "Jefferson Station",
                stop_sequence = 2,
                isCanceled = false,
                isRealtime = false,
            )

        val mockArrival3
            get() = AdjustedTripScheduleArrival(
                route_id = "3",
                block_id = 2202.0,
                release_name = "20231220",
                trip_id = "499286",
                service_id = "10",
                trip_headsign = "33rd-Cecil B Moore",
                direction_id = 0,
                scheduled_arrival_time = "4:50:00",
                arrival_time = "4:50:00",
                stop_id = 51,
                stop_name = "Kensington Av & Allegheny Av",
                stop_sequence = 3,
                isCanceled = false,
                isRealtime = false,
            )

        val mockArrival4
            get() = AdjustedTripScheduleArrival(
                route_id = "3",
                block_id = 2202.0,
                release_name = "20231220",
                trip_id = "499286",
                service_id = "10",
                trip_headsign = "33rd-Cecil B Moore",
                direction_id = 0,
                scheduled_arrival_time = "4:50:00",
                arrival_time = "4:50:00",
                stop_id = 55,
                stop_name = "Kensington Av & Allegheny Av",
                stop_sequence = 4,
                isCanceled = false,
                isRealtime = false,
            )

        /**
         * Keeps arrivals whose stop_sequence falls in the inclusive range from the start stop's
         * sequence to the end stop's sequence. A start stop that isn't found falls back to the
         * lowest sequence. A null or missing end stop falls back to the highest. With sequences 1
         * to 4, the start at sequence 2 and no end, the result is 2, 3 and 4. If the end's
         * sequence is lower than the start's, the result is empty.
         */
        fun List<AdjustedTripScheduleArrival>.filteredFor(startStopId: Int, endStopId: Int?): List<AdjustedTripScheduleArrival> {
            if (this.isEmpty()) return this

            // Uses the sequence of the first arrival with that stop_id, so a repeated stop_id
            // resolves to the earliest listed one.
            val startIndex = firstOrNull { it.stop_id == startStopId }?.stop_sequence ?: minBy { it.stop_sequence }.stop_sequence
            val endIndex = firstOrNull { endStopId != null && it.stop_id == endStopId }?.stop_sequence ?: maxBy { it.stop_sequence }.stop_sequence

            return sortedBy { it.stop_sequence }.filter { stopSeq -> startIndex <= stopSeq.stop_sequence && stopSeq.stop_sequence <= endIndex }
        }

        /**
         * Keeps stops up to and including the start stop's sequence. If the start stop is not
         * found, only the lowest sequence is kept.
         */
        fun List<AdjustedTripScheduleArrival>.pastFor(startStopId: Int): List<AdjustedTripScheduleArrival> {
            if (this.isEmpty()) return this

            val startIndex = firstOrNull { it.stop_id == startStopId }?.stop_sequence ?: minBy { it.stop_sequence }.stop_sequence

            return sortedBy { it.stop_sequence }.filter { stopSeq -> stopSeq.stop_sequence <= startIndex }
        }

        /**
         * The last arrival, in list order, whose hhmm placed on today is before now, or null if
         * none is. It reads Clock.System and dateTimeUtils, not an instance clock. Arrivals whose
         * time can't be parsed are skipped.
         */
        val List<AdjustedTripScheduleArrival>.lastByArrivalTime
            get() = findLast { arrival ->
                arrival.arrivalTimeAsInt?.let { arrivalTime ->
                    dateTimeUtils.parseToTimestamp(
                        Clock.System.now().epochSeconds,
                        arrivalTime
                    ) < Clock.System.now().epochSeconds
                } == true
            }
    }

    // 13:55:00 => 1355, substring after space
    private val scheduledArrivalTimeAsInt: Int?
        get() = scheduled_arrival_time.substringAfter(" ").substringBefore(" ").replace(":", "").padEnd(6, '0').dropLast(2).toIntOrNull()
            ?.let { number ->
                number + if (scheduled_arrival_time.takeLast(2) == "PM") 1200 else 0
            }

    /**
     * Drops the colons and then the last two characters (the seconds), so "4:41:41" becomes
     * "44141", then 441, meaning 4:41. Returns null if what remains is not a number.
     */
    val arrivalTimeAsInt: Int?
        get() = arrival_time.replace(":", "").dropLast(2).toIntOrNull()

    /**
     * mockRoute takes precedence. Otherwise the first remote-config route with the same route_id
     * is used, or null if none matches.
     */
    val fullRoute: Route?
        get() = mockRoute ?: RemoteConfigVM.currentState.routes.firstOrNull { it.route_id == route_id }

    /**
     * False when no route is found, even for a realtime arrival.
     */
    val isRealtimeRegionalRail: Boolean
        get() = isRealtime && fullRoute?.isRail == true

    /**
     * Places the scheduled hhmm on the current day of the instance clock, then formats it in
     * Philadelphia time. A null hhmm falls back to 0.
     */
    val scheduledArrivalDisplay: String
        get() = ((Instant.fromEpochSeconds(clock.now().epochSeconds.let {
                    DateTimeUtilsBase(clock).parseToTimestamp(it, scheduledArrivalTimeAsInt ?: 0)
                })).toPhillyDateTime).toTimeString

    /**
     * The label is the localized prefix joined directly to the time, with no separator added here.
     */
    val scheduledArrivalAccessibilityLabel: String
        get() = StringResources.getString("scheduledFor") + scheduledArrivalDisplay

    val arrivalDisplay: String
        get() = ((Instant.fromEpochSeconds(clock.now().epochSeconds.let {
                    DateTimeUtilsBase(clock).parseToTimestamp(it, arrivalTimeAsInt ?: 0)
                })).toPhillyDateTime).toTimeString

    val arrivingAccessibilityLabel: String
        get() = StringResources.getString("arriving") + arrivalDisplay

    /**
     * True when the stop just before this one in pastArrivals is lastVisitedStop. When this
     * arrival is first in the list or not in it (indexOf is 0 or -1), it is true only if there is
     * no last visited stop. Matching uses data-class equality, so every field, including clock and
     * mockRoute, must be equal.
     */
    fun showRealTimeMarker(
        lastVisitedStop: AdjustedTripScheduleArrival?,
        pastArrivals: List<AdjustedTripScheduleArrival>
    ): Boolean {
        return if (pastArrivals.indexOf(this) > 0) {
            pastArrivals[pastArrivals.indexOf(this) - 1] == lastVisitedStop
        } else {
            lastVisitedStop == null
        }
    }

    fun minutesUntilArrival(isFirstStop: Boolean): String {
        // time is the minute difference from now until this arrival's hhmm on the current day. A
        // past arrival gives a value below 1.
        val timestamp = DateTimeUtilsBase(clock).parseToTimestamp(clock.now().epochSeconds, arrivalTimeAsInt ?: 0)
        val time = DateTimeUtilsBase(clock).getTimeDiffMinutesFromSeconds(timestamp)

        return Instant.fromEpochSeconds(timestamp).toPhillyDateTime.let {
            // Rail routes and stops other than the first always show a clock time. Only a realtime
            // first stop shows a countdown: "now" under 1 minute, minutes under 60, and otherwise
            // a clock time.
            if (!isFirstStop)
                it.toTimeString
            else if (fullRoute?.isRail == true)
                it.toTimeString
            else if (isRealtime && time < 1)
                StringResources.getString("now").lowercase()
            else if (isRealtime && time < 60) {
                inMinutes(time)
            } else it.toTimeString
        }
    }
}
