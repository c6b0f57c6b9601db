/*
 * Holds one scheduled trip between a start stop and an end stop, as deserialized, with times kept
 * as "H:MM:SS" strings. Getters turn each time into an HMM integer, then pass it with the current
 * epoch seconds to dateTimeUtils.parseToTimestamp to get a timestamp. Display times, a minute
 * duration and accessibility labels are built from those timestamps. Route details come from
 * RemoteConfigVM.currentState by matching route_id. Every derived value is recomputed on each
 * access, so results follow the current clock and config state.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toPhillyDateTime
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toTimeString
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.lang
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.platform.StringResourcesInternal
import unnamed.ArrivalInterface

/**
 * Property names match the serialized keys as written. The nullable fields default to null, or
 * false for the departed flags, so payloads without them still decode.
 */
@Serializable
data class Arrival(
    override val release_name: String,
    val service_id: String,
    val service: String? = null,
    val start_stop_id: String,
    val route_id: String,
    val direction_id: String,
    val applicable_days: List<String>,
    val applicabledays_to_releasename: List<Map<String, String>>,
    val end_stop_id: String,
    val departure_time: String,
    val arrival_time: String? = null,
    val block_id: String,
    val departure_departed: Boolean? = false,
    val arrival_departed: Boolean? = false,
    override val trip_id: String,
    override val trip_headsign: String,
    val start_stop_sequence: Int? = null,
    val end_stop_sequence: Int? = null,
) : ArrivalInterface(), AnalyticsLoggable {

    /**
     * Each mock is a get() property, so every access builds a fresh instance. They differ mainly
     * in route_id and times: mockArrival3 uses an hour of 25, and mockArrival5 arrives over an
     * hour after it departs.
     */
    companion object {
        /**
         * Departure "9:03:25" becomes "90325", then 903 once the seconds are dropped.
         */
        val mockArrival1 get() = Arrival(
            release_name = "20240808",
            service_id = "M2",
            service = null,
            start_stop_id = "92084",
            route_id = "47M",
            direction_id = "1",
            applicable_days = listOf(""),
            applicabledays_to_releasename = listOf(),
            end_stop_id = "98045",
            departure_time = "9:03:25",
            arrival_time = "9:10:04",
            block_id = "1004",
            departure_departed = false,
            arrival_departed = false,
            trip_id = "499286",
            trip_headsign = "54th-City",
            start_stop_sequence = 3,
            end_stop_sequence = 42
        )
        val mockArrival2 get() =  Arrival(
            release_name = "20240808",
            service_id = "M6",
            service = null,
            start_stop_id = "92",
            route_id = "222",
            direction_id = "0",
            applicable_days = listOf(""),
            applicabledays_to_releasename = listOf(),
            end_stop_id = "980",
            departure_time = "19:03:25",
            arrival_time = "19:10:04",
            block_id = "1004",
            departure_departed = false,
            arrival_departed = false,
            trip_id = "499286",
            trip_headsign = "54th-City",
            start_stop_sequence = 3,
            end_stop_sequence = 42
        )
        val mockArrival3 get() =  Arrival(
            release_name = "20240808",
            service_id = "M6",
            service = null,
            start_stop_id = "92",
            route_id = "AIR",
            direction_id = "0",
            applicable_days = listOf(""),
            applicabledays_to_releasename = listOf(),
            end_stop_id = "980",
            departure_time = "25:03:25",
            arrival_time = "25:10:04",
            block_id = "1004",
            departure_departed = false,
            arrival_departed = false,
            trip_id = "499286",
            trip_headsign = "54th-City",
            start_stop_sequence = 3,
            end_stop_sequence = 42
        )
        val mockArrival4 get() =  Arrival(
            release_name = "20240808",
            service_id = "M6",
            service = null,
            start_stop_id = "92",
            route_id = "G1",
            direction_id = "0",
            applicable_days = listOf(""),
            applicabledays_to_releasename = listOf(),
            end_stop_id = "980",
            departure_time = "1:03:25",
            arrival_time = "1:10:04",
            block_id = "1004",
            departure_departed = false,
            arrival_departed = false,
            trip_id = "499286",
            trip_headsign = "54th-City",
            start_stop_sequence = 3,
            end_stop_sequence = 42
        )
        val mockArrival5 get() =  Arrival(
            release_name = "20240808",
            service_id = "M6",
            service = null,
            start_stop_id = "92",
            route_id = "G1",
            direction_id = "0",
            applicable_days = listOf(""),
            applicabledays_to_releasename = listOf(),
            end_stop_id = "980",
            departure_time = "1:03:25",
            arrival_time = "2:10:04",
            block_id = "1004",
            departure_departed = false,
            arrival_departed = false,
            trip_id = "499286",
            trip_headsign = "54th-City",
            start_stop_sequence = 3,
            end_stop_sequence = 42
        )
    }

    // "H:MM:SS" -> HMM (seconds dropped)
    val departureTimeAsInt: Int? get() = departure_time.replace(":", "").dropLast(2).toIntOrNull()
    /**
     * Stays null when arrival_time is null or the remaining digits do not parse. For example,
     * "19:10:04" gives 1910.
     */
    internal val arrivalTimeAsInt: Int? get() = arrival_time?.replace(":", "")?.dropLast(2)?.toIntOrNull()
    /**
     * A missing or unparseable time falls back to 0 before conversion. The clock is read again on
     * every access.
     */
    val departureLong: Long get() =  dateTimeUtils.parseToTimestamp(Clock.System.now().epochSeconds, departureTimeAsInt ?: 0)
    val arrivalLong: Long get() =  dateTimeUtils.parseToTimestamp(Clock.System.now().epochSeconds, arrivalTimeAsInt ?: 0)
    /**
     * Yields null when no configured route has this route_id, and the first match when several do.
     */
    override val fullRoute get() = RemoteConfigVM.currentState.routes.firstOrNull{ it.route_id == route_id }

    val departureAccessibilityLabel get() =  StringResources.getString("departingAt") + departureDisplay

    /**
     * Both this flag and the label below treat a null route as not rail.
     */
    val shouldShowBlockIdForRR get() = fullRoute?.isRail == true
    /**
     * Rail routes prefix block_id with the "trainNumber" string, and all other routes, including
     * unknown ones, use "blockNumber".
     */
    val blockIdAccessibilityLabel get() =  if (fullRoute?.isRail ?: false) {
            StringResources.getString("trainNumber") + block_id
        } else {
            StringResources.getString("blockNumber") + block_id
        }
    /**
     * Builds the same timestamp as departureLong, then formats it as local time in
     * dateTimeUtils.phillyTZ.
     */
    val departureDisplay get() =
        dateTimeUtils
            .parseToTimestamp(Clock.System.now().epochSeconds, departureTimeAsInt ?: 0)
            .let{ Instant.fromEpochSeconds(it).toLocalDateTime(dateTimeUtils.phillyTZ) }
            .toTimeString

    val arrivalDisplayAccessibilityLabel get() =  StringResources.getString("arrivingAt") + arrivalDisplay
    /**
     * Uses the toPhillyDateTime extension rather than the explicit zone conversion that
     * departureDisplay uses.
     */
    val arrivalDisplay get() =
            Instant.fromEpochSeconds(arrivalLong)
                .toPhillyDateTime
                .toTimeString

    /**
     * Converts the seconds between the two timestamps to minutes, and integer division truncates
     * any remainder. Seconds were already dropped from both times, so only hour and minute values
     * feed this. A null arrival time falls back to 0, like a missing departure time.
     */
    private val duration: Long get() =  (arrivalLong-departureLong)/60
    val durationAccessibilityLabel get() = durationDisplay + " " + StringResources.getString("duration")
    /**
     * Takes the minute unit from StringResourcesInternal for the current lang, while the labels
     * above use StringResources.getString.
     */
    val durationDisplay get() = duration.toString() + " " + StringResourcesInternal.strFor(lang, "min")
}
