/*
 * Formats and parses dates and times, reading almost every local value in the America/New_York
 * zone. Everything tied to "now" comes from the injected `clock`, so a fixed Clock can be
 * supplied. The companion members are plain formatters, but they reach through an outside
 * `dateTimeUtils` value for its zones and its 12-hour conversion. The instance members build date
 * strings for today and nearby days, turn schedule times into epoch seconds or minute counts, and
 * reformat server date strings. Parsers return an empty string or null on input they cannot read;
 * getInstant and minutesUntilDeparture also log through logERR.
 */
package org.mivario.mobile.multiplatform.model

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.until
import org.mivario.mobile.multiplatform.base.Utils.addCharAtIndex

/**
 * Every "current" value in the instance members is read from `clock` at call time, so two calls
 * can fall on either side of midnight.
 */
class DateTimeUtilsBase(
    val clock: Clock = Clock.System,
) : AnalyticsLoggable {
    /**
     * All wall-clock conversions in the instance members and the companion extensions use this
     * zone, not the device zone.
     */
    val phillyTZ = TimeZone.of("America/New_York")
    val utcTZ = TimeZone.of("Etc/UTC")

    companion object {
        // Reads the instant as New York wall-clock time, using the zone held by `dateTimeUtils`.
        val Instant.toPhillyDateTime: LocalDateTime get() = this.toLocalDateTime(
            timeZone = dateTimeUtils.phillyTZ
        )

        fun getToUTCDateTime(seconds: Instant): LocalDateTime = seconds.toLocalDateTime(
            timeZone = dateTimeUtils.utcTZ
        )

        // Returns the size of the gap between UTC and New York hours at that instant, with no
        // sign.
        fun getUtcOffset(seconds: Instant): Int {
            val utcHour = getToUTCDateTime(seconds).hour
            val phillyHour = seconds.toPhillyDateTime.hour
            // Hours wrap at midnight, so the raw gap can exceed 12: 02:00 UTC is 22:00 the
            // previous evening under a 4-hour offset, abs(2 - 22) = 20, and 24 - 20 gives 4.
            val offset = abs(utcHour - phillyHour)
            return if (offset > 12) {
                24 - offset
            } else {
                offset
            }
        }

        // 12-hour text with a lowercase meridiem and a space, e.g. hour 0 gives "12:05 am" and
        // hour 13 gives "1:05 pm"; the hour is not padded.
        val LocalDateTime.toTimeString: String get() {
            val time = this
            val hour = if (time.hour == 0) 12 else if (time.hour > 12) time.hour - 12 else time.hour
            val amPM = if (time.hour in 12..23) "pm" else "am"
            val paddedMinutes = (if (time.minute < 10) "0" else "") + time.minute
            return ("$hour:$paddedMinutes $amPM")
        }

        // Same 12-hour rule as toTimeString, but uppercase and with no space: 13:05 gives
        // "1:05PM".
        fun getToStringMeridiemUppercase(
            time: LocalDateTime,
        ): String {
            var hour = if (time.hour == 0) 12 else if (time.hour > 12) time.hour - 12 else time.hour
            val amPM = if (time.hour in 12..23) "PM" else "AM"
            val paddedMinutes = (if (time.minute < 10) "0" else "") + time.minute
            return ("$hour:$paddedMinutes$amPM")
        }

        // Zero-padded 24-hour "HH:MM:SS", e.g. 9:05:03 gives "09:05:03".
        private fun getHoursMinSeconds(
            time: LocalDateTime,
        ): String {
            val hours = (if (time.hour < 10) "0" else "") + time.hour
            val minutes = (if (time.minute < 10) "0" else "") + time.minute
            val secs = (if (time.second < 10) "0" else "") + time.second
            return ("$hours:$minutes:$secs")
        }

        /**
         * Converts MIVARIO time (seconds). into a human-readable String,
         *
         * i.e. HH:MM:SS
         *
         * @param seconds MIVARIO time format (Unix)
         * @return human-readable String
         */
        fun getConvertUNIXToString(
            seconds: Int,
        ): String = getHoursMinSeconds(
            (Instant.fromEpochSeconds(seconds.toLong())).toPhillyDateTime
        )

        /**
         * Convert yyyy-mm-dd from server response to mm/dd/yy
         */
        fun getHumanReadableDate(
            date: String,
        ): String {
            // Strings that are too short or have fewer than two dashes are returned unchanged.
            if (date.length < 10) return date
            if (date.count { it == '-' } < 2) return date
            // Parts that are not numbers become 0, and leading zeros are lost, so a month "03"
            // prints as "3".
            val dateElements = date.split("-").map { it.toIntOrNull() ?: 0 }
            // Reorders to month/day/two-digit year, taking the last two digits of the year's
            // integer form.
            return "${dateElements[1]}/${dateElements[2]}/${dateElements[0].toString().takeLast(2)}"
        }

        /**
         * Convert 24hr time from server response to 12hr
         */
        fun getHumanReadableTime(
            time: String,
        ): String {
            // convertTo12HourFormat yields "1:05PM"; this inserts the space to give "1:05 PM". An
            // empty result stays empty.
            return dateTimeUtils.convertTo12HourFormat(time = time)
                .replace("AM", " AM")
                .replace("PM", " PM")
        }
    }

    /**
     * Builds yyyyMMdd for today in New York; month and day are padded to two digits, the year is
     * not.
     */
    fun getCurrentDateString(): String {
        val currentTime = clock.now().toPhillyDateTime
        return currentTime.year.toString() + currentTime.monthNumber.toString()
            .padStart(2, '0') + currentTime.dayOfMonth.toString().padStart(2, '0')
    }

    fun getShortenedDateString(): String {
        val currentTime = clock.now().toPhillyDateTime
        return "${currentTime.monthNumber.toString().padStart(2, '0')}/${
            currentTime.dayOfMonth.toString().padStart(2, '0')
        }"
    }

    fun nextActiveDateString(additionalDays: Int): String {
        // Adds calendar days in the New York zone, so a day is not a fixed 24 hours across a DST
        // change. The result is MM/dd.
        val phillTZ = (clock.now().plus(additionalDays, DateTimeUnit.DAY, phillyTZ)).toPhillyDateTime
        return "${phillTZ.monthNumber.toString().padStart(2, '0')}/${
            phillTZ.dayOfMonth.toString().padStart(2, '0')
        }"
    }

    fun previousDateString(): String {
        // Yesterday's New York date as yyyyMMdd, with the same padding as getCurrentDateString.
        val phillTZ = (clock.now().plus(-1, DateTimeUnit.DAY, phillyTZ )).toPhillyDateTime
        return "${phillTZ.year}${phillTZ.monthNumber.toString().padStart(2, '0')}${
            phillTZ.dayOfMonth.toString().padStart(2, '0')
        }"
    }

    /**
     * ISO numbering: Monday is 1, Sunday is 7.
     */
    fun getWeekdayAsInt() = clock.now().toPhillyDateTime.dayOfWeek.isoDayNumber

    val currentDateMonthFirstString: String get() {
        val currentTime = clock.now().toPhillyDateTime
        return "${currentTime.monthNumber.toString().padStart(2, '0')}/${currentTime.dayOfMonth.toString().padStart(2, '0')}/${currentTime.year}"
    }

    val oneMonthAgoMonthFirstString: String get() {
        // Subtracts a fixed 30 × 24 hours, not a calendar month, so the result lands 30 days back
        // whatever the month length.
        val currentTime = (clock.now().minus(30.toDuration(DurationUnit.DAYS))).toPhillyDateTime
        return "${currentTime.monthNumber.toString().padStart(2, '0')}/${currentTime.dayOfMonth.toString().padStart(2, '0')}/${currentTime.year}"
    }

    fun getFormattedCurrentDate(): String {
        val currentDate = clock.now().toPhillyDateTime
        // The Month enum name, e.g. MARCH, is lowercased and then capitalised to give "March 07";
        // the day is padded.
        val monthLower = currentDate.month.name.lowercase()
        return monthLower.replaceFirstChar {
            it.uppercase()
        } + " " + currentDate.dayOfMonth.toString().padStart(2, '0')
    }

    val currentDateWithDashes: String get() {
        val dateString = getCurrentDateString()
        // The dash at 6 goes in before the one at 4, so the first insert does not shift the second
        // position: yyyyMMdd becomes yyyy-MM-dd.
        val tempDateString = dateString.addCharAtIndex('-', 6)
        return tempDateString.addCharAtIndex('-', 4)
    }

    val currentTime: String get() {
        val currentTime = clock.now().toPhillyDateTime
        // Seconds are always "00", so the value only changes once per minute.
        return "${currentTime.hour.toString().padStart(2, '0')}:${currentTime.minute.toString().padStart(2, '0')}:00"
    }

    fun isCurrentTimeWithinRange(
        timeRange: String,
    ): Boolean {
        // Only the first two dash-separated parts are used, and a range without a dash is never
        // matched.
        val timeArray = timeRange.split("-")
        if (timeArray.size >= 2) {
            val timeZero = timeArray[0]
            val timeOne = timeArray[1]
            // An end before the start is capped at the end of the day
            val fix = if (timeZero > timeOne) "23:59:59" else timeOne
            val currentTime = this.currentTime
            // Plain string comparison, inclusive at both ends, which orders correctly only for
            // zero-padded HH:mm:ss. With "22:00:00-02:00:00", the end becomes "23:59:59", so
            // "01:00:00" fails the start check and returns false: the part after midnight is not
            // matched.
            return (currentTime >= timeZero && currentTime <= fix)
        } else {
            return false
        }
    }

    val currentHour get() = clock.now().toPhillyDateTime.hour

    fun parseToTimestamp(
        timestampForDay: Long, // normalized timestamp to midnight of departure day
        timeDigits: Int, //	time without colon separators in 24h format
    ) = Instant.fromEpochSeconds(timestampForDay).toPhillyDateTime.let {
        // timeDigits is HHmm without a colon, e.g. 1430 gives hr 14 and min 30.
        val hr = timeDigits / 100
        val min = (timeDigits % 100)
        // Minutes of 60 or more carry into the hour, and hours of 24 or more carry into the day.
        // For 2530: hr 25, min 30, overflowDays (25 + 0) / 24 = 1, and the time becomes 01:30 the
        // next day. For 1275: 13:15 the same day.
        val overflowDays = (hr + min / 60) / 24
        it.date
            .plus(overflowDays, DateTimeUnit.DAY)
            .atTime(
                hour = (hr + min / 60) % 24,
                minute = min % 60,
                second = 0,
                nanosecond = 0
            )
        .toInstant(timeZone = phillyTZ).epochSeconds
    }

    /**
     * @param today today's date date normalized to midnight
     * @param secondsSinceMidnight: seconds since midnight from the BSO closest to user.
     * @param delay: vehicle's delay in seconds
     *
     * @return minutes left until departure
     */
    fun minutesUntilDeparture(
        today: Long,
        secondsSinceMidnight: Int,
        delay: Int,
    ): Int {
        try {
            // Target epoch is today + secondsSinceMidnight + delay. The count is whole minutes
            // between now and the target, negative once the target has passed.
            return (clock.now().until(Instant.fromEpochSeconds(
                epochSeconds = today + secondsSinceMidnight + delay
            ), DateTimeUnit.MINUTE).toInt())
        } catch (exception: Exception) {
            logERR(
                exception.reportString(),
                "today: $today | secondsSinceMidnight: $secondsSinceMidnight | delay: $delay"
            )
            // return a number that looks off
            return 999
        }
    }

    /**
     * inWholeMinutes drops the partial minute, and the result is negative for a timestamp in the
     * past.
     */
    fun getTimeDiffMinutesFromSeconds(
        timestamp: Long
    ) = (Instant.fromEpochSeconds(timestamp) - clock.now()).inWholeMinutes

    /**
     * Converts date + time obtained from server response to a presentable date string.
     */
    fun getDetourDateString(
        dateAndTime: String,
    ): String {
        // Expects "M/d/yyyy, H:mm:ss", split on comma plus space.
        val dateElements = dateAndTime.split(", ")
        if (dateElements.size < 2) return ""
        val datePart = dateElements[0]
        val timePart = dateElements[1]
        if (datePart.contains("/")) {
            if (timePart.contains(":")) {
                val datePartElements = datePart.split("/")
                // Any part that is not a number becomes null, and the null check below then falls
                // through to the empty string.
                val parsedDatePartElements = datePartElements.map { it.toIntOrNull() }
                val month = parsedDatePartElements[0]
                val day = parsedDatePartElements[1]
                val year = parsedDatePartElements[2]
                val timePartElements = timePart.split(":")
                val parsedTimePartElements = timePartElements.map { it.toIntOrNull() }
                val hours = parsedTimePartElements[0]
                val min = parsedTimePartElements[1]
                val sec = parsedTimePartElements[2]
                if (month != null &&
                    day != null &&
                    year != null &&
                    hours != null &&
                    min != null &&
                    sec != null) {
                    val date = LocalDateTime(
                        year = year,
                        monthNumber = month,
                        dayOfMonth = day,
                        hour = hours,
                        minute = min,
                        second = sec,
                        nanosecond = 0
                    )
                    // Gives "Month day, year, h:mmAM/PM", e.g. "3/7/<year>, 13:05:00" becomes
                    // "March 7, <year>, 1:05PM".
                    return "${
                        date.month.name.lowercase().replaceFirstChar { it.uppercase() }
                    } ${
                        date.dayOfMonth
                    }, ${
                        date.year
                    }, ${getToStringMeridiemUppercase(date)}"
                }
            }
        }
        return ""
    }

    /**
     * Converts mm/dd/yyyy to YYYYMMDD
     */
    fun yearMonthDayFormat(
        time: String,
    ): String {
        // The date must be followed by a comma; input with no comma returns an empty string.
        val timeComponents = time.split(",")
        return if (timeComponents.size >= 2) {
            val monthYearDayBreakdown = timeComponents[0]
            val slashed = monthYearDayBreakdown.split("/")

            // More than three slash-separated parts is rejected.
            if (slashed.size > 3) {
                ""
            } else {
                val month = slashed[0].padStart(2, '0')
                val day = slashed[1].padStart(2, '0')
                val year = slashed[2]
                // Month and day are padded to two digits and the year is used as given, so
                // "3/7/<year>, ..." gives <year>0307.
                year + month + day
            }
        } else {
            ""
        }
    }

    /**
     * Converts date + time obtained from server response to a presentable date string.
     */
    fun getAlertDateString(
        dateAndTime: String,
    ): String {
        // Expects "yyyy-MM-dd HH:mm:ss", optionally with a fraction, split on a single space.
        val dateElements = dateAndTime.split(" ")
        if (dateElements.size < 2) return ""
        val datePart = dateElements[0]
        val timePart = dateElements[1]
        if (datePart.contains("-")) {
            if (timePart.contains(":")) {
                val datePartElements = datePart.split("-")
                val parsedDatePartElements = datePartElements.map { it.toIntOrNull() }
                val year = parsedDatePartElements[0]
                val month = parsedDatePartElements[1]
                val day = parsedDatePartElements[2]
                // Drops a fractional-seconds suffix so the seconds field parses as an Int.
                val timePartToParse = if (timePart.contains(".")) {
                    timePart.substringBefore(".")
                } else {
                    timePart
                }
                val timePartElements = timePartToParse.split(":")
                val parsedTimePartElements = timePartElements.map { it.toIntOrNull() }

                val hours = parsedTimePartElements[0]
                val min = parsedTimePartElements[1]
                val sec = parsedTimePartElements[2]
                if (month != null &&
                    day != null &&
                    year != null &&
                    hours != null &&
                    min != null &&
                    sec != null) {
                    val date = LocalDateTime(
                        year = year,
                        monthNumber = month,
                        dayOfMonth = day,
                        hour = hours,
                        minute = min,
                        second = sec,
                        nanosecond = 0
                    )
                    return "${
                        date.month.name.lowercase().replaceFirstChar { it.uppercase() }
                    } ${
                        date.dayOfMonth
                    }, ${
                        date.year
                    }, ${getToStringMeridiemUppercase(date)}"
                }
            }
        }
        return ""
    }

    /**
     * Converts YYYYMMDDhhmmss, read as Philadelphia local time, to an Instant.
     */
    fun getInstant(
        timeString: String,
    ): Instant? {
        // Needs at least the 14 digits YYYYMMDDhhmmss.
        if (timeString.length < 14) return null

        // Each position counts the characters already inserted: dashes at 4 and 7, 'T' at 10, and
        // colons at 13 and 16 give yyyy-MM-ddTHH:mm:ss.
        val yearToInsert = timeString.addCharAtIndex('-', 4)
        val dateToInsert = yearToInsert.addCharAtIndex('-', 7)
        val dateTimeToInsert = dateToInsert.addCharAtIndex('T', 10)
        val dateInsertColons = dateTimeToInsert.addCharAtIndex(':', 13)
        val dateInsertColons2 = dateInsertColons.addCharAtIndex(':', 16)
        // The wall-clock time is first parsed as if it were UTC.
        val iso = "${dateInsertColons2}.000Z"
        try {
            val instant = Instant.parse(iso)
            // Adding the hour gap turns New York wall time into the real instant. "…120000" parses
            // as 12:00Z; with an offset of 4, this gives 16:00Z, which is 12:00 in New York.
            val time = instant.epochSeconds + (getUtcOffset(instant) * 60 * 60)
            return Instant.fromEpochSeconds(time)
        } catch (e: Exception) {
            // The message records the input, the built ISO text and the offset at the current
            // time.
            logERR(
                "getInstant(timeString: $timeString): iso = $iso, currentoffset: ${getUtcOffset(clock.now())}, e: ${e.reportString()}"
            )
            return null
        }
    }

    /**
     * Converts provided server response to 12hr clock
     */
    fun convertTo12HourFormat(
        time: String,
    ): String {
        // Anything after the second colon-separated part, such as seconds, is ignored.
        val components = time.split(":")
        if (components.size < 2) return ""
        val hours = components[0]
        val minutes = components[1]
        val hoursInt = hours.toIntOrNull()
        val minutesInt = minutes.toIntOrNull()
        if (hoursInt != null && minutesInt != null) {
            // Hour 0 becomes 12 and hours above 12 drop by 12. The second pass only matters for
            // hours past 24, e.g. 30 becomes 18 and then 6.
            var convertedHours = if (hoursInt == 0) {
                12
            } else if (hoursInt > 12) {
                (hoursInt - 12)
            } else {
                hoursInt
            }
            convertedHours = if (convertedHours > 12) {
                (convertedHours - 12)
            } else {
                convertedHours
            }
            // Only hours 12 to 23 are PM, so 24:10 gives "12:10AM".
            val meridiem = if (hoursInt in 12..23) {
                "PM"
            } else {
                "AM"
            }
            // Minutes are re-padded from their integer value, so "5" prints as "05". Unparsable
            // hours or minutes give an empty string.
            return "${convertedHours}:${minutesInt.toString().padStart(2, '0')}$meridiem"
        } else return ""
    }
}
