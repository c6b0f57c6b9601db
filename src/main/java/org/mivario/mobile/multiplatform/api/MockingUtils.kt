/*
 * Supplies mock API data and fixed time values for testing. getMock reads a bundled JSON resource
 * and deserializes it through SerialUtils. fixedClock always reports one instant, midnight
 * Philadelphia time on 2024-12-11, and getToday and exclusionTimeWindow derive their strings from
 * it, while getTomorrow reads the real system clock. The private extensions zero-pad each date and
 * time field to two digits. Nothing here holds mutable state, so the members can be called in any
 * order.
 */
package org.mivario.mobile.multiplatform.api

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.DeserializationStrategy

import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toPhillyDateTime
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toTimeString
import org.mivario.mobile.multiplatform.model.Fixed
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.platform.Resources

object MockingUtils : AnalyticsLoggable {
    const val mockLocation = false
    const val lat = 39.96070094040498
    const val lon =  -75.19919098375392

    /** Fixed date and time used by the mocked clock **/
    val fixedInstant = LocalDateTime(
        2024, 12, 11, 0, 0, 0, 0
    ).toInstant(
        dateTimeUtils.phillyTZ
    )

    val fixedClock: Clock = Clock.Fixed(fixedInstant)

    /**
     * The name gets ".json" appended and the path sits under mocks/api, so path "routes" and name
     * "list" read mocks/api/routes/list.json.
     */
    internal inline fun <reified T> getMock(path: String, name: String, serializer: DeserializationStrategy<T>): T {
        val text = Resources.read("mocks/api/${path}", "$name.json")
        return SerialUtils.strToObj(text, serializer)
    }

    fun timeInDetourFormat(instant: Instant): String {
        val time = instant.toLocalDateTime(TimeZone.of("America/New_York"))
        time.toTimeString // result is unused

        // The time zone is named directly here rather than taken from dateTimeUtils.phillyTZ, so
        // 09:05:03 on 2024-12-11 gives "12/11/2024, 09:05:03".
        return time.getToFormattedString()
    }

    /** formats the fixed clock's Philadelphia date as MM/dd */
    fun getToday(): String {
        // If toPhillyDateTime uses the same zone as fixedInstant, this always gives "12/11".
        val d = fixedClock.now().toPhillyDateTime
        return "${d.monthNumber.toString().padStart(2, '0')}/${d.dayOfMonth.toString().padStart(2, '0')}"
    }
    /** formats tomorrow's Philadelphia date, taken from the system clock, as MM/dd */
    fun getTomorrow(): String {
        // The system clock is used here, so unlike getToday this changes with the real date.
        val d = (Clock.System.now() + 1.days).toPhillyDateTime
        return "${d.monthNumber.toString().padStart(2, '0')}/${d.dayOfMonth.toString().padStart(2, '0')}"
    }

    val exclusionTimeWindow: String get() {
        val now = fixedClock.now()

        // Window from one to three hours after the fixed time, with the current minutes cut off.
        val detourStartNow = now + 1.hours
        // The minutes subtracted come from now, not from the shifted time, which gives the same
        // result because both offsets are whole hours. At the fixed midnight this subtracts zero
        // minutes, so the window is "01:00:00-03:00:00".
        val withoutminutes1 = (detourStartNow - now.toPhillyDateTime.minute.minutes).toPhillyDateTime
        val detourEndNow = now + 3.hours
        val withoutminutes2 = (detourEndNow - now.toPhillyDateTime.minute.minutes).toPhillyDateTime

        val date1 = withoutminutes1.time.getToFormattedHourString()
        val date2 = withoutminutes2.time.getToFormattedHourString()
        return "$date1-$date2"
    }

    val recaptcha = """<html>
<head>
	<title>reCAPTCHA demo: Simple page</title>
	<script src="https://www.google.com/recaptcha/api.js" async defer></script>
</head>
<body>
	<form action="recaptcha" method="POST">
		<div class="g-recaptcha" data-sitekey="YOUR_RECAPTCHA_SITE_KEY" data-callback="captchaResponse"
			data-expired-callback="recaptchaExpired"></div>
		<br/>
		<input type="submit" value="Submit">
    </form>
</body>
</html>"""

    /**
     * This is a member extension, so callers outside this object need MockingUtils in scope, for
     * example through with(MockingUtils). A time of 9:5:3 gives "09:05:03".
     */
    fun LocalDateTime.getClockDisplay(): String {
        return listOf(hour, minute, second).joinToString(":") { it.toString().padStart(2, '0') }
    }

    private fun LocalDateTime.getToFormattedString(): String {
        val month = if (monthNumber < 10) "0${monthNumber}" else "${monthNumber}"
        val day = if (dayOfMonth < 10) "0${dayOfMonth}" else "${dayOfMonth}"
        val mhour = if (hour < 10) "0${hour}" else "${hour}"
        // The local minute is not yet in scope inside its own initializer, so the condition still
        // reads the receiver's minute.
        val minute = if (minute < 10) "0${minute}" else "${minute}"
        val second = if (second < 10) "0${second}" else "${second}"
        return "$month/$day/${year}, $mhour:$minute:$second"
    }

    private fun LocalTime.getToFormattedHourString(): String {
        val mhour = if (hour < 10) "0$hour" else "$hour"
        val minute = if (minute < 10) "0$minute" else "$minute"
        val second = if (second < 10) "0$second" else "$second"
        return "$mhour:$minute:$second"
    }
}
