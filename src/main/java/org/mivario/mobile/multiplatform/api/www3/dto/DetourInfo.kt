/*
 * Holds one detour alert decoded from JSON, with each field bound to its wire name through
 * SerialName and skipped stops decoded by a custom wrapper serializer into a map from stop id to a
 * list of strings. The computed properties are rebuilt on every read: route ids are matched
 * against the route list in the current remote config, and localized labels are paired with field
 * values for display. The Clock property defaults to the system clock, but most mocks pin it to a
 * fixed clock so that any logic reading it gets a repeatable now. The companion object builds
 * sample detours whose date ranges and per-day hour windows cover different cases.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlin.time.Duration.Companion.days

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toInstant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.mivario.mobile.multiplatform.api.MockingUtils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Fixed
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * this class represents detour message information
 * mock instances provide information for different use cases
 * mockInactiveWeekdayDetour - detour occurs in a time window that is inactive for all week days
 * mockInactiveDetour - detour occurs in a time window that is active for all week days
 * mockActiveDetour - contains detour info for currently active messages
 *
 */

@Serializable
data class DetourInfo(
    @SerialName("detour_id")
    val detourId : String,
    @SerialName("route_id")
    val routeId: String,
    override val routes: List<String> = listOf(routeId),
    @SerialName("message")
    override val message : String?,
    @SerialName("direction")
    val direction : String,
    @SerialName("direction_id")
    val directionId: String? = null,
    @SerialName("reason")
    val reason: String,
    @SerialName("start_location")
    val startLocation: String? = null,
    @SerialName("end_location")
    val endLocation: String? = null,
    @SerialName("start")
    override val start : String?= null,
    @SerialName("end")
    override val end: String,
    @SerialName("exception")
    val exception : String? = null,
    @SerialName("message_hash")
    val messageHash : String? = null,
    @SerialName("skipped_stops")
    @Serializable(with = SkippedStopsWrapperSerializer::class)
    override val skippedStops: Map<String, List<String>>? = emptyMap(),
    @SerialName("updated_at")
    val updated_at: String? = null,
    @SerialName("created_at")
    val created_at: String? = null,
    @SerialName("day_time_active_info")
    override val dayTimeActiveInfo: ActiveDetourWindow? = null,
    override val clock: Clock = Clock.System,
): AnalyticsLoggable, AlertInfo {

    /**
     * Resolves each id in routes, in list order, to the first Route in
     * RemoteConfigVM.currentState.routes whose route_id matches. Ids with no match become null and
     * are then dropped by filterNotNull. For example, routes ["2", "99"] against a config that
     * only has route "2" yields a single Route. When routes is not present in the JSON, it
     * defaults to listOf(routeId), so it holds at least the primary route id.
     */
    override val routeObjects: List<Route>
        get() = routes
            .map {
                // This reads the remote config state again on every access, so a change to the
                // config shows up on the next read without rebuilding the detour.
                RemoteConfigVM.currentState.routes.firstOrNull { r ->
                    r.route_id == it
                }
            }
            .filterNotNull()
    /**
     * Looks up the localized string for "detour" on every read and upper-cases it, so the label
     * follows the current locale.
     */
    override val type: String
        get() = StringResources.getString("detour").uppercase()

    /**
     * Pairs localized labels with field values in insertion order, because mapOf keeps the order
     * of its entries. Values can be null: message, start, the display helpers and hoursDisplay
     * have nullable types. The "route" label shows the message text, not the route id. If two
     * labels ever localized to the same string, the later entry would replace the earlier one.
     */
    override val displayInfo: Map<String, String?>
        get() = mapOf(
            StringResources.getString("direction") to this.direction,
            StringResources.getString("route") to this.message,
            StringResources.getString("starts") to this.startDisplay,
            StringResources.getString("ends") to this.endDisplay,
            StringResources.getString("hours") to this.hoursDisplay,
            StringResources.getString("reason") to this.reason,
            StringResources.getString("id") to this.detourId,
        )
    /**
     * Returns null when the detour has no day-time window. Otherwise it passes the window's own
     * formatted hours through unchanged.
     */
    val hoursDisplay: String?
        get() = dayTimeActiveInfo?.displayHours
    /**
     * Detours have no subject line, so this always returns null.
     */
    override val subject: String?
        get() = null
    /**
     * Two of the samples, mockInactiveDetour and mockInactiveWeekdayDetour, are plain vals built
     * once when the companion object is first used. The rest are getters that build a new instance
     * on every access. Every sample except mockDetour sets its clock explicitly.
     */
    companion object {
        /**
         * Start and end are literal strings rather than values derived from the clock. Each
         * weekday has the window 08:00:00-16:00:00, and Saturday and Sunday are set to "None". The
         * clock is pinned to MockingUtils.fixedClock.
         */
        val mockInactiveDetour = DetourInfo(
                detourId = "D13234",
                routeId = "12",
                message = "EB via Graysferry, Right on Washington, Left on 25th, Right on Graysferry, Reg Rt",
                direction = "Eastbound",
                directionId = "0",
                reason = "Street Construction",
                start = "10/16/2023, 07:00:00",
                end = "01/11/2023, 15:00:00",
                messageHash = "f892ee734c3d49776dac4b3134cbcd60",
                skippedStops = mapOf(
                    "25044" to listOf("Grays Ferry Av & Carpenter St", "39.941396", "-75.185766")
                ),
                dayTimeActiveInfo = ActiveDetourWindow(
                    mon = "08:00:00-16:00:00",
                    tue = "08:00:00-16:00:00",
                    wed = "08:00:00-16:00:00",
                    thu = "08:00:00-16:00:00",
                    fri = "08:00:00-16:00:00",
                    sat ="None",
                    sun = "None"
                ),
                clock = MockingUtils.fixedClock
            )
        /**
         * The date range starts at the fixed clock's now and ends two days later, so the fixed now
         * falls inside the range. Each weekday uses MockingUtils.exclusionTimeWindow, and Saturday
         * and Sunday are "None". Because this is a val, the start and end strings are computed
         * only once.
         */
        val mockInactiveWeekdayDetour = DetourInfo(
                detourId = "D13234",
                routeId = "12",
                message = "EB via Graysferry, Right on Washington, Left on 25th, Right on Graysferry, Reg Rt",
                direction = "Eastbound",
                directionId = "0",
                reason = "Street Construction",
                start = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()),
                end = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()+2.days),
                messageHash = "f892ee734c3d49776dac4b3134cbcd60",
                skippedStops = mapOf(
                    "25044" to listOf("Grays Ferry Av & Carpenter St", "39.941396", "-75.185766")
                ),
                dayTimeActiveInfo = ActiveDetourWindow(
                    mon = MockingUtils.exclusionTimeWindow,
                    tue = MockingUtils.exclusionTimeWindow,
                    wed = MockingUtils.exclusionTimeWindow,
                    thu = MockingUtils.exclusionTimeWindow,
                    fri = MockingUtils.exclusionTimeWindow,
                    sat ="None",
                    sun = "None"
                ),
                clock = MockingUtils.fixedClock
            )
        /**
         * No clock is passed, so this sample keeps the Clock.System default, and time-based
         * results depend on the real current time. Start and end are literal strings. All seven
         * window arguments are the same full-day range, so passing them by position cannot put a
         * value on the wrong day.
         */
        val mockDetour get() = DetourInfo(
            detourId = "D13746",
            routeId = "2",
            message = "NB via 16th, Left on Girard, Right on Ridge, Right on 19th, Right on Diamond, Left on 16th, Reg Rt",
            direction = "Northbound",
            directionId = "0",
            reason = "Construction ",
            start = "10/21/2024, 08:54:25",
            end = "11/04/2025, 17:00:00",
            messageHash = "73596668fd3a149f3b5c23e4f0eff8d9",
            skippedStops = mapOf(
                "3068" to listOf("16th St & Thompson St", "39.973505", "-75.16228"),
                "3044" to listOf("16th St & Master St", "39.974772", "-75.162003"),
                "3038" to listOf("16th St & Jefferson St", "39.976136", "-75.161703"),
                "3053" to listOf("16th St & Oxford St", "39.977564", "-75.161402"),
                "2659" to listOf("16th St & Cecil B Moore Av", "39.978909", "-75.161089"),
                "3047" to listOf("16th St & Montgomery Av", "39.980542", "-75.160741"),
                "2655" to listOf("16th St & Berks St", "39.981998", "-75.160406"),
                "3051" to listOf("16th St & Norris St", "39.983528", "-75.160092")
            ),
            dayTimeActiveInfo = ActiveDetourWindow(
                "00:00:00-23:59:59",
                "00:00:00-23:59:59",
                "00:00:00-23:59:59",
                "00:00:00-23:59:59",
                "00:00:00-23:59:59",
                "00:00:00-23:59:59",
                "00:00:00-23:59:59"
            )
        )
        /**
         * Like mockAllDayAllHours, the range runs from the fixed clock's now to two days later.
         * However, the hours are restricted to 06:30:00-17:00:00 on weekdays, and Saturday and
         * Sunday are "None". Whether the fixed now falls inside those hours depends on
         * MockingUtils.fixedClock.
         */
        val mockActiveDetour get() =
            DetourInfo(
                detourId = "D13746",
                routeId = "2",
                message = "NB via 16th, Left on Girard, Right on Ridge, Right on 19th, Right on Diamond, Left on 16th, Reg Rt",
                direction = "Northbound",
                directionId = "0",
                reason = "Construction ",
                start = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()),
                end = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()+2.days),
                messageHash = "73596668fd3a149f3b5c23e4f0eff8d9",
                skippedStops = mapOf(
                    "3068" to listOf("16th St & Thompson St", "39.973505", "-75.16228"),
                    "3044" to listOf("16th St & Master St", "39.974772", "-75.162003"),
                    "3038" to listOf("16th St & Jefferson St", "39.976136", "-75.161703"),
                    "3053" to listOf("16th St & Oxford St", "39.977564", "-75.161402"),
                    "2659" to listOf("16th St & Cecil B Moore Av", "39.978909", "-75.161089"),
                    "3047" to listOf("16th St & Montgomery Av", "39.980542", "-75.160741"),
                    "2655" to listOf("16th St & Berks St", "39.981998", "-75.160406"),
                    "3051" to listOf("16th St & Norris St", "39.983528", "-75.160092")
                ),
                dayTimeActiveInfo = ActiveDetourWindow(
                    mon = "06:30:00-17:00:00",
                    tue = "06:30:00-17:00:00",
                    wed = "06:30:00-17:00:00",
                    thu = "06:30:00-17:00:00",
                    fri = "06:30:00-17:00:00",
                    sat ="None",
                    sun = "None"
                ),
                clock = MockingUtils.fixedClock
            )

        /**
         * Matches mockInactiveWeekdayDetour in every field except Saturday and Sunday, which here
         * also use MockingUtils.exclusionTimeWindow instead of "None". That way every day of the
         * week carries the same restricted window.
         */
        val mockInactiveTimeWindowDetour get() =
            DetourInfo(
                detourId = "D13234",
                routeId = "12",
                message = "EB via Graysferry, Right on Washington, Left on 25th, Right on Graysferry, Reg Rt",
                direction = "Eastbound",
                directionId = "0",
                reason = "Street Construction",
                start = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()),
                end = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()+2.days),
                messageHash = "f892ee734c3d49776dac4b3134cbcd60",
                skippedStops = mapOf(
                    "25044" to listOf("Grays Ferry Av & Carpenter St", "39.941396", "-75.185766")
                ),
                dayTimeActiveInfo = ActiveDetourWindow(
                    mon = MockingUtils.exclusionTimeWindow,
                    tue = MockingUtils.exclusionTimeWindow,
                    wed = MockingUtils.exclusionTimeWindow,
                    thu = MockingUtils.exclusionTimeWindow,
                    fri = MockingUtils.exclusionTimeWindow,
                    sat = MockingUtils.exclusionTimeWindow,
                    sun = MockingUtils.exclusionTimeWindow
                ),
                clock = MockingUtils.fixedClock
            )

        /**
         * The range spans the fixed clock's now, and every day of the week uses 00:00:00-23:59:59.
         * This covers the case where no hour or weekday restriction applies.
         */
        val mockAllDayAllHours get() =
            DetourInfo(
                detourId = "D13746",
                routeId = "2",
                message = "NB via 16th, Left on Girard, Right on Ridge, Right on 19th, Right on Diamond, Left on 16th, Reg Rt",
                direction = "Northbound",
                directionId = "0",
                reason = "Construction ",
                start = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()),
                end = MockingUtils.timeInDetourFormat(MockingUtils.fixedClock.now()+2.days),
                messageHash = "73596668fd3a149f3b5c23e4f0eff8d9",
                skippedStops = mapOf(
                    "3068" to listOf("16th St & Thompson St", "39.973505", "-75.16228"),
                    "3044" to listOf("16th St & Master St", "39.974772", "-75.162003"),
                    "3038" to listOf("16th St & Jefferson St", "39.976136", "-75.161703"),
                    "3053" to listOf("16th St & Oxford St", "39.977564", "-75.161402"),
                    "2659" to listOf("16th St & Cecil B Moore Av", "39.978909", "-75.161089"),
                    "3047" to listOf("16th St & Montgomery Av", "39.980542", "-75.160741"),
                    "2655" to listOf("16th St & Berks St", "39.981998", "-75.160406"),
                    "3051" to listOf("16th St & Norris St", "39.983528", "-75.160092")
                ),
                dayTimeActiveInfo = ActiveDetourWindow(
                    mon = "00:00:00-23:59:59",
                    tue = "00:00:00-23:59:59",
                    wed = "00:00:00-23:59:59",
                    thu = "00:00:00-23:59:59",
                    fri = "00:00:00-23:59:59",
                    sat = "00:00:00-23:59:59",
                    sun = "00:00:00-23:59:59"
                ),
                clock = MockingUtils.fixedClock
            )

        /**
         * Built fresh on each access around its own fixed instant rather than
         * MockingUtils.fixedClock. Each day's window is 19:00:00-02:00:00, whose end time is
         * earlier than its start time, so the window runs past midnight into the next day.
         */
        val mockOvernightDetour: DetourInfo
            get() {
                // Converts a local 19:00 wall-clock time to an Instant using
                // dateTimeUtils.phillyTZ. This makes the instant line up with the start of the
                // 19:00 window in that zone.
                val instant = LocalDateTime(2024, 12, 19, 19, 0).toInstant(dateTimeUtils.phillyTZ)
                // The start is two days before the instant and the end is two days after it. The
                // clock is Clock.Fixed at that same instant, so now sits exactly at the opening of
                // the overnight window, inside the date range.
                return DetourInfo(
                    detourId = "D1234",
                    routeId = "2",
                    message = "NB via 16th, Left on Girard, Right on Ridge, Right on 19th, Right on Diamond, Left on 16th, Reg Rt",
                    direction = "Northbound",
                    directionId = "0",
                    reason = "Construction ",
                    start = MockingUtils.timeInDetourFormat(instant - 2.days),
                    end = MockingUtils.timeInDetourFormat(instant + 2.days),
                    messageHash = "73596668fd3a149f3b5c23e4f0eff8d9",
                    skippedStops = mapOf(
                        "3068" to listOf("16th St & Thompson St", "39.973505", "-75.16228"),
                        "3044" to listOf("16th St & Master St", "39.974772", "-75.162003"),
                        "3038" to listOf("16th St & Jefferson St", "39.976136", "-75.161703"),
                        "3053" to listOf("16th St & Oxford St", "39.977564", "-75.161402"),
                        "2659" to listOf("16th St & Cecil B Moore Av", "39.978909", "-75.161089"),
                        "3047" to listOf("16th St & Montgomery Av", "39.980542", "-75.160741"),
                        "2655" to listOf("16th St & Berks St", "39.981998", "-75.160406"),
                        "3051" to listOf("16th St & Norris St", "39.983528", "-75.160092")
                    ),
                    dayTimeActiveInfo = ActiveDetourWindow(
                        mon = "19:00:00-02:00:00",
                        tue = "19:00:00-02:00:00",
                        wed = "19:00:00-02:00:00",
                        thu = "19:00:00-02:00:00",
                        fri = "19:00:00-02:00:00",
                        sat = "19:00:00-02:00:00",
                        sun = "19:00:00-02:00:00"
                    ),
                    clock = Clock.Fixed(instant)
                )
            }
    }
}
