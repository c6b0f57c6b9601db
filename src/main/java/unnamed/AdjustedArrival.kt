/*
 * Turns scheduled transit arrivals into display-ready entries, optionally shifting their times by
 * a realtime vehicle's delay. getAdjustedArrivals pairs each scheduled Arrival with a matching
 * RealtimeVehicle and calls one of the two asAdjustedArrival builders. The resulting
 * AdjustedArrival keeps both the possibly shifted times and the timetable times as colon-separated
 * strings. Its getters parse those strings into HHMM integers, turn them into epoch seconds
 * against the injected clock, and format them as minutes-until text, am/pm clock times or
 * accessibility labels. Rail or non-rail wording is chosen from the route found in remote config.
 */
package unnamed

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.Utils.addCharAtIndex
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toPhillyDateTime
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toTimeString
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.inMinutes
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * departure_time and arrival_time hold the possibly delay-shifted times, while the scheduled_
 * fields keep the timetable ones. When mockFullRoute is set, it replaces the remote-config route
 * lookup, and clock supplies "now" for every time calculation.
 */
@Serializable
data class AdjustedArrival(
    override val release_name: String,
    val service_id: String,
    val service: String, // eg. Local
    val start_stop_id: String,
    val route_id: String,
    val isRealtime: Boolean,
    val direction_id: String,
    override val trip_headsign: String,
    val applicable_days: List<String>,
    val applicabledays_to_releasename: List<Map<String, String>>,
    val end_stop_id: String,
    val departure_time: String,
    val scheduled_departure_time: String,
    val arrival_time: String? = null,
    val scheduled_arrival_time: String? = null,
    val block_id: String,
    val departure_departed: Boolean? = false,
    val arrival_departed: Boolean? = false,
    override val trip_id: String,
    val start_stop_sequence: Int? = null,
    val end_stop_sequence: Int? = null,
    val next_stop_sequence: Int? = null,
    val isCanceled: Boolean,
    val clock: Clock = Clock.System,
    val mockFullRoute: Route? = null,
) : ArrivalInterface(), AnalyticsLoggable {

    /**
     * Computed once on first access and then cached, so unlike the getters below it does not move
     * with the clock. Rail always shows the clock time. Other routes show "now" for a realtime
     * departure 0 or 1 minutes away and a minutes count beyond that. A departure that is not
     * realtime, or one whose minute difference is negative, falls back to the clock time.
     */
    val minutesUntilDeparture: String by lazy {
            val minutes = DateTimeUtilsBase(clock).getTimeDiffMinutesFromSeconds(departureLong)
            when (fullRoute?.isRail) {
                true -> departureTimeAsString
                else -> when {
                    isRealtime && minutes in 0L..1L -> StringResources.getString("now").lowercase()
                    isRealtime && minutes > 1 -> inMinutes(minutes)
                    else -> departureTimeAsString
                }
            }
    }

    /**
     * Re-evaluated on every read, which means a route list loaded after construction is picked up.
     * The result is null when no route in the current remote-config state has this route_id.
     */
    override val fullRoute: Route? get() {
        if (mockFullRoute == null) {
            return RemoteConfigVM.currentState.routes.firstOrNull { it.route_id == route_id }
        } else {
            return mockFullRoute
        }
    }

    fun isRealtimeRegionalRail(): Boolean {
        return isRealtime && fullRoute?.isRail == true
    }

    /**
     * minutesLate already reports 0 for delays of one minute or less, so the late badge appears
     * only for rail delays of two minutes or more.
     */
    val shouldShowLateMinsForRR: Boolean get() {
        return fullRoute?.isRail == true && minutesLate != 0
    }

    val shouldShowBlockIdForRR: Boolean get() {
        return fullRoute?.isRail == true
    }

    /**
     * The localized prefix is concatenated directly with the headsign, so any spacing must come
     * from the string resource.
     */
    val headsignAccessibilityLabel: String get() {
        return StringResources.getString("headedTo") + trip_headsign
    }

    /**
     * The same block_id is labelled as a train number on rail and as a block number elsewhere.
     */
    val blockIdAccessibilityLabel: String get() {
        if (fullRoute?.isRail == true) {
            return "${StringResources.getString("trainNumber")}$block_id"
        }
        return "${StringResources.getString("blockNumber")}$block_id"
    }

    /**
     * Strips the colons and the last two digits (the seconds) to get an HHMM integer, e.g.
     * "9:03:25" -> "90325" -> 903. Service-day times past midnight stay above 2359, e.g.
     * "25:03:25" -> 2503. The result is null when the remainder is not a number.
     */
    val departureTimeAsInt: Int? get() {
        return departure_time.replace(":", "").dropLast(2).toIntOrNull()
    }

    /**
     * Same HHMM parsing as departureTimeAsInt, applied to the timetable departure.
     */
    private val scheduledDepartureTimeAsInt: Int? get() {
        return scheduled_departure_time.replace(":", "").dropLast(2).toIntOrNull()
    }

    /**
     * Null when arrival_time is absent, as well as when it does not parse.
     */
    internal val arrivalTimeAsInt: Int? get() {
        return arrival_time?.replace(":", "")?.dropLast(2)?.toIntOrNull()
    }

    private val scheduledArrivalTimeAsInt: Int? get() {
        return scheduled_arrival_time?.replace(":", "")?.dropLast(2)?.toIntOrNull()
    }

    /**
     * Rail always gets the clock-time wording. A realtime departure less than a minute away,
     * including one already past, reads as departing now. Note that the threshold here (< 1)
     * differs from the 0..1 range used by minutesUntilDeparture.
     */
    val departureAccessibilityLabel: String get() {
        val minutes = DateTimeUtilsBase(clock).getTimeDiffMinutesFromSeconds(departureLong)
        if (fullRoute?.isRail == true) {
            return "${StringResources.getString("departingAt")}${departureTimeAsString}"
        }
        return when {
            isRealtime && minutes < 1 -> StringResources.getString("departingNow")

            isRealtime ->
                "${StringResources.getString("departing")}${inMinutes(minutes)}"

            else -> "${StringResources.getString("departingAt")}${departureTimeAsString}"
        }
    }

    /**
     * The HHMM values cannot be subtracted directly, because 1000 - 958 would give 42 rather than
     * 2.
     */
    private val minutesLate: Int get() {
        // Both HHMM times are turned into minutes before subtracting, and a missing time counts as
        // 0.
        val delayMins = hhmmToMinutes(departureTimeAsInt ?: 0) - hhmmToMinutes(scheduledDepartureTimeAsInt ?: 0)
        // Delays of 0 or 1 minute and early departures are all reported as 0. For example, the
        // realtime mock gives 2503 -> 1503 and 2501 -> 1501, so minutesLate is 2.
        return if (delayMins > 1) delayMins else 0
    }

    val minutesLateAccessibilityLabel: String get() {
        return "${minutesLate} ${StringResources.getString("late")}"
    }

    /**
     * Converts the epoch seconds from departureLong to local date-time, then passes its time
     * string through toAmPm.
     */
    val departureTimeAsString: String get() {
        val departure =
            Instant.fromEpochSeconds(departureLong).toPhillyDateTime
        return departure.toTimeString.toAmPm()
    }

    val scheduledDepartureTimeAccessibilityLabel: String get() {
        return "${StringResources.getString("scheduledFor")}${scheduledDepartureTimeAsString}"
    }

    /**
     * Formatted like departureTimeAsString, but from the timetable departure instead of the
     * delay-shifted one.
     */
    val scheduledDepartureTimeAsString: String get() {
        val departure =
            Instant.fromEpochSeconds(scheduledDepartureLong).toPhillyDateTime
        return departure.toTimeString.toAmPm()
    }

    val scheduledArrivalTimeAccessibilityLabel: String get() {
        return "${StringResources.getString("scheduledFor")}${scheduledArrivalTimeAsString}"
    }

    /**
     * Formatted the same way, from the timetable arrival; it reads 0 as the HHMM value when
     * scheduled_arrival_time is missing.
     */
    val scheduledArrivalTimeAsString: String get() {
        val departure =
            Instant.fromEpochSeconds(scheduledArrivalLong).toPhillyDateTime
        return departure.toTimeString.toAmPm()
    }

    val minutesUntilArrivalAccessibilityLabel: String get() {
        return "${StringResources.getString("arrivingAt")}${ minutesUntilArrival}"
    }

    /**
     * Despite its name, this returns the arrival clock time as produced by toTimeString, without
     * the am/pm conversion. It goes through the shared dateTimeUtils instance rather than a
     * DateTimeUtilsBase built from this instance's clock, although "now" still comes from clock.
     */
    val minutesUntilArrival: String get() {
        val departure =
            Instant.fromEpochSeconds(
                dateTimeUtils.parseToTimestamp(
                    clock.now().epochSeconds,
                    arrivalTimeAsInt ?: 0
                )
            ).toPhillyDateTime
        return departure.toTimeString
    }


    /**
     * Resolves the HHMM departure to epoch seconds relative to the clock's current time. An
     * unparseable departure is passed as 0.
     */
    val departureLong: Long get() {
        return DateTimeUtilsBase(clock).parseToTimestamp(
            clock.now().epochSeconds,
            departureTimeAsInt ?: 0
        )
    }

    /**
     * The same conversion applied to the timetable departure; departureTimeAsString and
     * scheduledDepartureTimeAsString differ only through these two values.
     */
    val scheduledDepartureLong: Long get() {
        return DateTimeUtilsBase(clock).parseToTimestamp(
            clock.now().epochSeconds,
            scheduledDepartureTimeAsInt ?: 0
        )
    }

    val arrivalLong: Long get() {
        return DateTimeUtilsBase(clock).parseToTimestamp(
            clock.now().epochSeconds,
            arrivalTimeAsInt ?: 0
        )
    }

    /**
     * The same conversion for the timetable arrival; it is read only by
     * scheduledArrivalTimeAsString.
     */
    private val scheduledArrivalLong: Long get() {
        return DateTimeUtilsBase(clock).parseToTimestamp(
            clock.now().epochSeconds,
            scheduledArrivalTimeAsInt ?: 0
        )
    }

    val durationAccessibilityLabel: String get() {
        return "${duration} ${StringResources.getString("duration")}"
    }

    /**
     * Whole minutes between the two timestamps, truncated by integer division. For example, an
     * arrival 450 seconds after departure gives "7 min".
     */
    val duration: String get() {
        return "${((arrivalLong - departureLong) / 60).toInt()} min"
    }

    /**
     * Returns true to keep the arrival, meaning its departure is still in the future or within the
     * grace period. Only a known non-rail route gets 60 seconds; rail and a null route both get
     * 120.
     */
    fun filterByOutdated(route: Route?): Boolean {
        // grace period in seconds, shorter for non-rail routes
        val graceSeconds = if (route?.isRail == false) 60 else 120
        // An arrival whose departure time cannot be parsed is always treated as outdated.
        val departureTimeInt = departureTimeAsInt ?: return false
        val departureTimeLong = DateTimeUtilsBase(clock).parseToTimestamp(
            clock.now().epochSeconds,
            departureTimeInt
        )
        // Worked example: a departure 90 seconds ago is dropped for a bus, since now-90 is not
        // greater than now-60, but it is kept for rail, since now-90 is greater than now-120.
        return departureTimeLong > clock.now().epochSeconds - graceSeconds
    }

    /**
     * Takes the first two colon-separated fields as hour and minute and ignores any seconds, e.g.
     * "13:07:00" -> "1:07 pm". Input that is unparseable or out of range comes back unchanged.
     */
    fun String.toAmPm(): String {
        try {
            val array = this.split(":")
            // Text without a colon, such as an empty string, is returned as it is.
            if (array.count() < 2) {
                return this
            }
            val hour = array[0].toInt()
            val minute = array[1].toInt()
            // throws for an out-of-range hour or minute
            LocalTime(hour, minute).toString()

            // Hour 0 maps to "12 am", hours 1-11 stay as am, 13-23 lose 12 and become pm, and
            // exactly 12 is "12 pm".
            val labelDate: String
            val labelHour: String
            when {
                hour < 12 -> {
                    labelDate = "am"
                    labelHour = if (hour != 0) "$hour" else "12"
                }
                hour > 12 -> {
                    labelDate = "pm"
                    labelHour = "${hour - 12}"
                }
                else -> {
                    labelDate = "pm"
                    labelHour = "12"
                }
            }
            // Minutes are zero-padded but the hour is not, e.g. "0:05" -> "12:05 am".
            return "$labelHour:${minute.toString().padStart(2, '0')} $labelDate"
        } catch (e: Exception) {
            return this
        }

    }

    companion object {
        /**
         * Converts HHMM to minutes past midnight, e.g. 903 -> 9*60 + 3 = 543.
         */
        private fun hhmmToMinutes(hhmm: Int): Int = (hhmm / 100) * 60 + hhmm % 100

        /**
         * Adds minutes and normalizes back to HHMM so that minute overflow carries into the hour.
         * For example, 958 + 5 -> 603 -> 1003, and 903 - 5 -> 538 -> 858. Totals past a day keep
         * growing, e.g. 2359 + 2 -> 2401.
         */
        private fun addMinutesToHhmm(hhmm: Int, minutes: Int): Int {
            val total = hhmmToMinutes(hhmm) + minutes
            return (total / 60) * 100 + total % 60
        }

        /**
         * Builds a schedule-only entry: it is never realtime, the scheduled times equal the actual
         * ones, a missing service becomes "", and there is no next stop.
         */
        internal fun Arrival.asAdjustedArrival(cancelled: Boolean): AdjustedArrival {
            return AdjustedArrival(
                release_name = release_name,
                service_id = service_id,
                service = service ?: "",
                start_stop_id = start_stop_id,
                route_id = route_id,
                isRealtime = false,
                direction_id = direction_id,
                trip_headsign = trip_headsign,
                applicable_days = applicable_days,
                applicabledays_to_releasename = applicabledays_to_releasename,
                end_stop_id = end_stop_id,
                departure_time = departure_time,
                scheduled_departure_time = departure_time,
                arrival_time = arrival_time,
                scheduled_arrival_time = arrival_time,
                block_id = block_id,
                departure_departed = departure_departed,
                arrival_departed = arrival_departed,
                trip_id = trip_id,
                start_stop_sequence = start_stop_sequence,
                end_stop_sequence = end_stop_sequence,
                next_stop_sequence = null,
                isCanceled = cancelled
            )
        }

        /**
         * Cancelled vehicles give a cancelled schedule entry, and untracked vehicles give a plain
         * schedule entry; only tracked vehicles have their delay applied.
         */
        internal fun Arrival.asAdjustedArrival(
            vehicle: RealtimeVehicle,
            clock: Clock = Clock.System,
        ): AdjustedArrival {
            if (vehicle.cancelled) {
                return asAdjustedArrival(true)
            } else if (vehicle.untracked) {
                return asAdjustedArrival(false)
            }
            // toInt truncates toward zero, so a delay of 3.5 gives 3 whole minutes and -2.5 gives
            // -2.
            val lateMinutes = vehicle.delay.toInt()
            // fractional part of the delay as seconds, e.g. 3.5 gives "30"
            val lateMinutesInSeconds =
                kotlin
                    .math
                    .abs((vehicle.delay - lateMinutes) * 60)
                    .toInt()
                    .toString().take(2).padStart(2, '0')

            // If the scheduled departure cannot be parsed, the delay is ignored and the
            // schedule-only entry is returned.
            val retDepartTime = departureTimeAsInt ?: return asAdjustedArrival(false)
            // Make string time
            val correctDepartTime = addMinutesToHhmm(retDepartTime, lateMinutes).toString().padStart(2, '0')
            // Earlier, padStart(2) guaranteed at least two digits, so index length-2 is never
            // negative. The final padStart(8) gives a single-digit hour a leading zero.
            val departureTime = (correctDepartTime.addCharAtIndex(':', correctDepartTime.length - 2) + ":$lateMinutesInSeconds").padStart(8, '0')

            // Shifted by the same whole minutes and seconds suffix as the departure. The value is
            // null when the arrival time is missing or unparseable.
            val arrivalTime: String? = arrivalTimeAsInt?.let { retArrivalTime ->
                // Make string time
                val correctTime = addMinutesToHhmm(retArrivalTime, lateMinutes).toString().padStart(2, '0')
                (correctTime.addCharAtIndex(':', correctTime.length - 2) + ":$lateMinutesInSeconds").padStart(8, '0')
            }

            // The timestamp is taken from the shifted HHMM digits, so the 60-minute check below
            // uses the delayed departure.
            val departureTimestamp = DateTimeUtilsBase(clock).parseToTimestamp(
                    clock.now().epochSeconds,
                correctDepartTime.toIntOrNull() ?: 0
            )
            val timeDiff = DateTimeUtilsBase(clock).getTimeDiffMinutesFromSeconds(departureTimestamp)

            // When the delayed departure is 60 or more minutes away, the entry keeps the timetable
            // times and is not marked realtime. Anything sooner, including departures already
            // past, uses the shifted times. The scheduled_ fields always keep the timetable
            // values.
            return AdjustedArrival(
                release_name = release_name,
                service_id = service_id,
                service = vehicle.service ?: "",
                start_stop_id = start_stop_id,
                route_id = route_id,
                isRealtime = timeDiff < 60,
                direction_id = direction_id,
                trip_headsign = trip_headsign,
                applicable_days = applicable_days,
                applicabledays_to_releasename = applicabledays_to_releasename,
                end_stop_id = end_stop_id,
                departure_time = if (timeDiff >= 60) this.departure_time else departureTime,
                scheduled_departure_time = this.departure_time,
                arrival_time = if (timeDiff >= 60 || arrivalTime == null) this.arrival_time else arrivalTime,
                scheduled_arrival_time = this.arrival_time,
                block_id = block_id,
                departure_departed = departure_departed,
                arrival_departed = arrival_departed,
                trip_id = trip_id,
                start_stop_sequence = start_stop_sequence,
                end_stop_sequence = end_stop_sequence,
                next_stop_sequence = vehicle.next_stop_sequence,
                isCanceled = false
            )
        }

        /**
         * Each step below runs once per arrival.
         */
        fun List<Arrival>.getAdjustedArrivals(realtimeVehicles: List<RealtimeVehicle>): List<AdjustedArrival> {
            // Find relative arrivals and realtime.
            val adjustedArrivals = mutableListOf<AdjustedArrival>()
            // used to skip vehicles already matched to an arrival
            val trip_IDs = mutableListOf<String>()
            // The output follows the receiver list in order and count. Every arrival adds exactly
            // one entry, adjusted by the first matching vehicle, or schedule-only when none
            // matches.
            this.forEach { arrival ->
                realtimeVehicles
                    .filter { !trip_IDs.contains(it.vehicle_id)}
                    .firstOrNull { realtimeVehicle ->
                        realtimeVehicle.matches(arrival)
                    }?.let { correctVehicle ->
                        adjustedArrivals.add(arrival.asAdjustedArrival(correctVehicle))
                        trip_IDs.add(correctVehicle.trip_id)
                    } ?: run { adjustedArrivals.add(arrival.asAdjustedArrival(false)) }
            }
            return adjustedArrivals
        }

        /**
         * A new sample instance is built on every read. Its times sit within a single day, so
         * toAmPm can format them directly.
         */
        val mockArrivalCancelled: AdjustedArrival get() {
            return AdjustedArrival(
                release_name = "20240808",
                service_id =  "M2",
                service = "Local",
                start_stop_id =  "92084",
                route_id =  "47M",
                isRealtime =  false,
                direction_id =  "1",
                trip_headsign = "54th-City",
                applicable_days = listOf(""),
                applicabledays_to_releasename = emptyList(),
                end_stop_id =  "98045",
                departure_time = "9:03:25",
                scheduled_departure_time = "9:03:25",
                arrival_time = "9:10:04",
                scheduled_arrival_time = "9:10:04",
                block_id = "1004",
                departure_departed = false,
                arrival_departed = false,
                trip_id = "499286",
                start_stop_sequence = 3,
                end_stop_sequence = 42,
                next_stop_sequence = 8,
                isCanceled = true
            )

        }
        /**
         * Service-day times past 24:00 are used here, with the departure two minutes behind
         * schedule, which makes minutesLate 2.
         */
        val mockArrivalRealtime: AdjustedArrival get() {
            return AdjustedArrival(
                release_name = "20240808",
                service_id =  "M2",
                service = "Local",
                start_stop_id =  "92084",
                route_id =  "47M",
                isRealtime =  true,
                direction_id =  "1",
                trip_headsign = "54th-City",
                applicable_days = listOf(""),
                applicabledays_to_releasename = emptyList(),
                end_stop_id =  "98045",
                departure_time = "25:03:25",
                scheduled_departure_time = "25:01:00",
                arrival_time = "25:10:04",
                scheduled_arrival_time = "25:10:04",
                block_id = "1004",
                departure_departed = false,
                arrival_departed = false,
                trip_id = "499286",
                start_stop_sequence = 3,
                end_stop_sequence = 42,
                next_stop_sequence = 8,
                isCanceled = false
            )
        }
    }
}
