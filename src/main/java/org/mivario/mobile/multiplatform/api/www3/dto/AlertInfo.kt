/*
 * Describes an alert or detour and derives its display text and live status from raw date strings,
 * an optional weekly active-hours window and an injected clock. alertType maps the raw type string
 * onto the enum and chooses between detour and alert date formatting for startDisplay, endDisplay
 * and alertStatus. alertStatus checks a future start date first, then today's active window
 * together with the end date; statusLabel adds the next active time when the alert is inactive. A
 * new DateTimeUtilsBase is built from clock for most date calls, so results follow the clock at
 * read time.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.datetime.Clock
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.platform.StringResources

interface AlertInfo {
    val type: String // ADVISORY/ALERT/DETOUR
    val message: String?
    val startDisplay: String
        get() = (if (alertType == AlertType.DETOUR) start?.let {
            DateTimeUtilsBase(clock).getDetourDateString(
                it
            )
        } else start?.let {
            DateTimeUtilsBase(clock).getAlertDateString(
                it
            )
        }) ?: ""
    val endDisplay: String
        get() = (if (alertType == AlertType.DETOUR) end?.let {
            DateTimeUtilsBase(clock).getDetourDateString(
                it
            )
        } else end?.let {
            DateTimeUtilsBase(clock).getAlertDateString(
                it
            )
        }) ?: ""
    val subject: String?
    val alertStatus: AlertStatus
        get() {
            // Detour start dates are normalized to the current-date format before comparing
            val startDate = if (alertType == AlertType.DETOUR) {
                start?.let { DateTimeUtilsBase(clock).yearMonthDayFormat(it) }
            } else {
                // A non-alert start is read as a date and a time separated by a space. Dashes are
                // stripped from the date part, so YYYY-MM-DD becomes YYYYMMDD for a plain string
                // comparison with the current date.
                start?.split(" ")?.get(0)?.replace("-", "")
            }
            // A null start is never treated as upcoming.
            return if (startDate != null && DateTimeUtilsBase(clock).getCurrentDateString() < startDate) {
                AlertStatus.UPCOMING
            } else if (getWithinActiveHours() && !getPastEndDate()) {
                AlertStatus.ACTIVE
            } else {
                AlertStatus.INACTIVE
            }
        }

    val isSevere: Boolean
        get() = false

    val title: String
        get() {
            return when (alertType) {
                AlertType.ALERT -> StringResources.getString("alert")
                AlertType.ADVISORY -> StringResources.getString("advisory")
                AlertType.DETOUR -> StringResources.getString("detour")
            }
        }

    /**
     * SEVERE and any unknown type fall back to ALERT.
     */
    val alertType: AlertType
        get() = when(type) {
            "SEVERE" -> AlertType.ALERT
            "ALERT" -> AlertType.ALERT
            "ADVISORY" -> AlertType.ADVISORY
            "DETOUR" -> AlertType.DETOUR
            else -> AlertType.ALERT
        }

    val start: String?
    val end: String?

    val routes: List<String>
    val routeObjects: List<Route>
    val displayInfo: Map<String, String?>
    val skippedStops: Map<String, List<String>>?
    val dayTimeActiveInfo: ActiveDetourWindow?

    private fun getPastEndDate(): Boolean {
        // Only applies to Detours now
        return end?.let {
            if (alertType == AlertType.DETOUR) {
                val currentDate =
                    DateTimeUtilsBase(clock).getCurrentDateString() // Format: YYYYMMDD
                // The detour end is reformatted to YYYYMMDD through the shared dateTimeUtils and
                // compared as text; both values are fixed-width digits, so string order matches
                // date order.
                currentDate > dateTimeUtils.yearMonthDayFormat(
                    it
                )
            } else {
                val endParts = it.split(" ")
                val endDate =
                    endParts.takeIf { parts -> parts.isNotEmpty() }?.get(0)?.replace("-", "")

                endDate?.let { date ->
                    DateTimeUtilsBase(clock).getCurrentDateString() > date
                }
                false
            }
        } ?: false
    }

    private fun getWithinActiveHours(): Boolean {
        val timeWindowForCurrentDay = getTimeWindowForCurrentDay()
        // Means there's no time window, so active ignoring this check
        timeWindowForCurrentDay ?: return true
        return DateTimeUtilsBase(clock).isCurrentTimeWithinRange(timeWindowForCurrentDay)
    }

    /**
     * Looks up today's weekday number in dayTimeActiveInfo and returns null when there is no
     * window info.
     */
    private fun getTimeWindowForCurrentDay(): String? {
        val dayOfTheWeek = DateTimeUtilsBase(clock).getWeekdayAsInt()
        return dayTimeActiveInfo?.getValueForDay(dayOfTheWeek)
    }

    private fun getNextActiveTime(): String {
        val dayOfTheWeek = DateTimeUtilsBase(clock).getWeekdayAsInt()

        val currentTime = DateTimeUtilsBase(clock).currentTime // Format: HH:MM
        val timeWindowForCurrentDay = getTimeWindowForCurrentDay() ?: return ""

        // A window is a "start-end" string, and "None" marks a day without hours. The start is
        // compared as HH:MM text, which orders correctly for zero-padded times.
        val startTimeForCurrentWindow = timeWindowForCurrentDay.split("-")[0]
        // Example: with window 14:00-18:00 and current time 09:30, the start is still ahead today,
        // so the label names today's date and the 12-hour start time.
        if (startTimeForCurrentWindow > currentTime && startTimeForCurrentWindow != "None") {
            val startTime12H = DateTimeUtilsBase(clock)
                .convertTo12HourFormat(startTimeForCurrentWindow)
            return "UNTIL ${DateTimeUtilsBase(clock).getShortenedDateString()}, " + startTime12H
        }

        var daysUntilNextActiveDay = 1
        // Example: on day 6, with day 7 set to None and day 1 having hours, the loop moves to day
        // 1 and counts 2 days ahead.
        var nextActiveDayInt = if (dayOfTheWeek == 7) 1 else dayOfTheWeek + 1
        // Walks forward past "None" days, wrapping 7 to 1; if every day is "None" there is no next time.
        while (dayTimeActiveInfo?.getValueForDay(nextActiveDayInt) == "None") {
            nextActiveDayInt = if (nextActiveDayInt == 7) 1 else nextActiveDayInt + 1
            daysUntilNextActiveDay += 1
            if (daysUntilNextActiveDay > 7) return ""
        }
        val timeWindowOfNextActiveWindow = dayTimeActiveInfo?.getValueForDay(nextActiveDayInt)
        val startTimeOfNextWindow =
            timeWindowOfNextActiveWindow?.split("-")?.get(0) ?: ""

        return "UNTIL ${DateTimeUtilsBase(clock).nextActiveDateString(daysUntilNextActiveDay)}, " + DateTimeUtilsBase(
            clock
        )
            .convertTo12HourFormat(startTimeOfNextWindow)
    }

    /**
     * Only INACTIVE gets a suffix, and that suffix is empty when no window applies.
     */
    val statusLabel: String
        get() = if (alertStatus == AlertStatus.INACTIVE) {
            "${alertStatus.name} ${getNextActiveTime()}"
        } else {
            alertStatus.name
        }

    val clock: Clock
}
