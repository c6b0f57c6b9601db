package org.mivario.mobile.multiplatform.android.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.icu.util.TimeZone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.ColorUtils
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.greeting.Greeting
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.reportString
import kotlin.math.roundToInt

/**
 * This file contains Android-specific utility functions.
 */

object Utils : AnalyticsLoggable {
	/** Standard format used for displaying timestamps for the User. */
	val STANDARD_LOCAL_TIME_FORMAT = DateTimeFormatter.ofPattern("h:mm a")

	val BASIC_SHORT_DATE_NO_YEAR_FORMAT = DateTimeFormatter.ofPattern("M/d")

	/** Simple date and time timestamps for general display. */
	val SIMPLE_DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("M/d/yy \u2022 h:mm a")

	/** [TimeZone] of all Stations. */
	val phillyTimeZone: TimeZone = TimeZone.getTimeZone("America/New_York")
	private val phillyZoneId = ZoneId.of("America/New_York")

	/**
	 * Find the current [android.app.Activity] from this context.
	 *
	 * @throws IllegalStateException If there is no current activity for this context.
	 */
	fun Context.findActivity(): Activity {
		var context = this
		// Walks down wrapped contexts until an Activity is found; an application or service
		// context ends the chain and throws.
		while (context is ContextWrapper) {
			if (context is Activity) return context
			context = context.baseContext
		}
		throw IllegalStateException("no activity")
	}

	/** Number of decimal places used when rounding locations. */
	const val LOCATION_ROUNDING_LENGTH: Int = 5

	/**
	 * Parse this string as an [Instant] object at the start of that day in Philadelphia. If the String is shorter
	 * than 10 characters, [Instant.now] is returned; if parsing fails, [Instant.now] is returned and logged.
	 */
	fun String.getAsInstant(): Instant {
		// Anything shorter than an ISO date like "2024-01-31" cannot parse, so it falls back to
		// now without logging.
		if (this.length < 10) return Instant.now()

		try {
			val code = LocalDate.parse(this)
			// The date is taken as midnight in Philadelphia, not in the device's zone, so the
			// instant matches station time wherever the phone is.
			return code.getToPhillyInstant()
		} catch (e: Exception) {
			logERR("$this.asInstant: Instant -> ${e.reportString()}")
			return Instant.now()
		}
	}

	/** Round this number to the specified number of places past the decimal point. */
	fun Double.roundToString(decimalPlaces: Int): String {
		// Locale.ENGLISH keeps "." as the decimal separator whatever the device locale.
		return "%.${decimalPlaces}f".format(Locale.ENGLISH, this)
	}

	/** Format this amount as dollars with two decimal places. */
	fun Double.getAsCurrencyString(): String = "$" + String.format(Locale.ENGLISH,"%.2f", this)

	/** Returns the distance in meters that a human would walk according to the remote config's `walkMinutesForMile`. */
	fun walkTimeMinutesToWalkingDistanceMeters(minutes: Int): Int {
		val minutesPerMile = RemoteConfigVM.currentState.config?.walkMinutesForMile ?: 20.0
		// 1609.344 meters per mile; with the default of 20 minutes per mile, 10 minutes gives
		// about 805 meters.
		return (minutes * (1609.344 / minutesPerMile)).roundToInt()
	}

	/** Returns a number of minutes it takes for a human walk this number of miles, according to the remote config's `walkMinutesForMile`.  */
	fun milesToMinutes(miles: Double): Int {
		val minutesPerMile = RemoteConfigVM.currentState.config?.walkMinutesForMile ?: 20.0
		// With the default of 20 minutes per mile, 1.5 miles gives 30 minutes.
		return (miles * minutesPerMile).roundToInt()
	}

	/** Cast this context as a [MainActivity]. Doesn't check validity.*/
	fun Context.getMainActivity() = this.findActivity() as MainActivity

	/** Returns [Color.Black] if this Color contrasts strongly enough with black, otherwise [Color.White]. */
	fun Color.getContrastingTextColor(): Color {
		// Alpha is forced to 1 because contrast is only defined for opaque colors; a translucent
		// background is judged by its full color.
		val blackContrast = ColorUtils.calculateContrast(Color.Black.toArgb(), this.copy(alpha = 1f).toArgb())
		// A ratio above 11 is required for black, so mid-tone colors get white text even when
		// black would still be legible.
		return if (blackContrast > 11) {
			Color.Black
		} else {
			Color.White
		}
	}

	/**
	 * Create a [Color] from this [String]. If parsing fails, [Color.Black] is returned and logged.
	 */
	fun String.toColor(): Color {
		val list = this.trim()
		// A missing "#" is added so both "ff0000" and "#ff0000" parse.
		val fixedColor = if (list.startsWith("#")) list else "#$list"

		return try {
			Color(android.graphics.Color.parseColor(fixedColor))
		} catch (e: IllegalArgumentException) {
			Analytics.logERR("String.toColor(): ${e.message ?: e.toString()}")
			Color.Black
		}
	}

	/**
	 * Get a 6 or 8-digit hexadecimal [String] representation of this [Color].
	 *
	 * @param[includeAlpha] Include the alpha channel as the first byte in the hexadecimal code.
	 *
	 */
	fun Color.toHexString(includeAlpha: Boolean = true): String {
		// Each channel is scaled from 0..1 to 0..255 and truncated, so 0.5 becomes 7f, not 80.
		val red = String.format("%02x", (this.red * 255).toInt())
		val green = String.format("%02x", (this.green * 255).toInt())
		val blue = String.format("%02x", (this.blue * 255).toInt())
		val alpha = if (includeAlpha) String.format("%02x", (this.alpha * 255).toInt()) else ""
		// Alpha comes first, giving AARRGGBB, the order parseColor in toColor accepts.
		return "$alpha$red$green$blue"
	}


	fun Instant.isToday(): Boolean {
		// Uses the device's zone, not Philadelphia's, so near midnight this can disagree with
		// getToPhillyLocalDate.
		val toCompare = LocalDateTime.ofInstant(this, ZoneId.systemDefault()).toLocalDate()
		val today = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).toLocalDate()

		return toCompare == today
	}

	@OptIn(ExperimentalMaterial3Api::class)
	fun TimePickerState.getLocalTime(): LocalTime {
		return LocalTime.of(hour, minute)
	}

	fun LocalDate.getToPhillyInstant(): Instant = this.atStartOfDay(phillyZoneId).toInstant()

	fun Instant.getToPhillyLocalDate(): LocalDate = this.atZone(phillyZoneId).toLocalDate()

	fun Greeting.getIcon(): Int {
		return when (this) {
			Greeting.MORNING -> org.mivario.mobile.multiplatform.android.R.drawable.ic_morning
			Greeting.AFTERNOON -> org.mivario.mobile.multiplatform.android.R.drawable.ic_afternoon
			Greeting.NIGHT -> org.mivario.mobile.multiplatform.android.R.drawable.ic_night
		}
	}

	fun <E> MutableCollection<E>.replaceAll(elements: Collection<E>): Boolean {
		// Clears first, so if elements is this same collection the result is empty.
		this.clear()
		return this.addAll(elements)
	}

	fun RouteType.asIcon() = when (this) {
		RouteType.RR -> org.mivario.mobile.multiplatform.android.R.drawable.ic_route_regional_rail
		RouteType.METRO -> org.mivario.mobile.multiplatform.android.R.drawable.ic_route_metro
		RouteType.BUS -> org.mivario.mobile.multiplatform.android.R.drawable.ic_route_bus
	}

	/** Sets the screen brightness while in composition and restores the original brightness on dispose. */
	@Composable
	fun ForceBrightness(brightness: Float = 1f) {
		val activity = LocalContext.current.getMainActivity()
		// Keyed on Unit, so a later change to brightness is not applied while this stays in
		// composition.
		DisposableEffect(Unit) {
			// The same attributes object is changed and reassigned, since the window only applies
			// changes when attributes are set again.
			val layoutParams = activity.window.attributes

			// Kept so dispose restores the previous level, which may be the "use system default"
			// value rather than a fixed brightness.
			val originalBrightness = layoutParams.screenBrightness

			val window = activity.window
			layoutParams.screenBrightness = brightness
			window.attributes = layoutParams

			onDispose {
				layoutParams.screenBrightness = originalBrightness
				activity.window.attributes = layoutParams
			}
		}
	}

	/**
	 * "NEW YORK" becomes "New york"; only the first character is capitalized.
	 */
	fun String.getCapitalized() = this.lowercase().replaceFirstChar {
		if (it.isLowerCase()) it.titlecase(Locale.ROOT)
		else it.toString()
	}

	/** Parses "H:mm[:ss]"; missing or invalid parts default to 0. */
	@Composable
	fun LocalTimeFromString(time: String): LocalTime {
		// A part that is not a number becomes 0, so "7:xx" gives 07:00; values out of range, such
		// as "25:00", still make LocalTime.of throw.
		val parts = time.split(":").map { it.toIntOrNull() }
		val hourInt = parts.getOrNull(0) ?: 0
		val minuteInt = parts.getOrNull(1) ?: 0
		val secondInt = parts.getOrNull(2) ?: 0

		return LocalTime.of(hourInt, minuteInt, secondInt)
	}

	/** Whether the window spans the whole day, from 00:00:00 to 23:59:59. */
	fun allDayWindow(start: LocalTime, end: LocalTime): Boolean {
		return start == LocalTime.of(0, 0, 0) && end == LocalTime.of(23, 59, 59)
	}

	fun metersToMiles(meters: Double): Double {
		return meters / 1609.344
	}

}
