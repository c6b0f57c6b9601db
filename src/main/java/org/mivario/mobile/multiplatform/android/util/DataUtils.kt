package org.mivario.mobile.multiplatform.android.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.google.android.gms.maps.model.LatLng
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.stops.StopsVM

/**
 * Utility functions to manage data objects.
 */
object DataUtils {

    /**
     * Replaces the starting and ending stops with their counterparts in the reverse direction,
     * swapping them when both exist, and reverses the direction.
     */
    fun StopsVM.swapStopDirection(
        route: Route,
        startingStopId: MutableState<Int?>,
        endingStopId: MutableState<Int?>,
        direction: MutableState<Direction?>
    ) {
        // A null stop id is left alone rather than looked up. The same applies to the ending stop
        // below.
        val reverseStartingStop = startingStopId.value?.let {
            getReverseStop(route, it)
        }
        val reverseEndingStop = endingStopId.value?.let {
            getReverseStop(route, it)
        }
        // The direction flips even when neither stop has a reverse counterpart.
        direction.reverse()
        // If both stops have reverse counterparts, they swap places so the trip runs the other
        // way. If only the starting stop has one, it is replaced in place. If only the ending stop
        // has one, both ids stay unchanged.
        when {
            reverseStartingStop != null && reverseEndingStop != null -> {
                startingStopId.value = reverseEndingStop
                endingStopId.value = reverseStartingStop
            }

            reverseStartingStop != null -> startingStopId.value = reverseStartingStop
        }
    }

    fun MutableState<Direction?>.reverse() {
        // Any value other than OUTBOUND, including INBOUND, becomes OUTBOUND.
        this.value = if (this.value == Direction.OUTBOUND) {
            Direction.INBOUND
        } else {
            Direction.OUTBOUND
        }
    }

    /**
     * The arrival date strings for Saturday, Sunday and weekdays.
     */
    const val ARRIVAL_DATE_STRING_SAT = "Sat"
    const val ARRIVAL_DATE_STRING_SUN = "Sun"
    const val ARRIVAL_DATE_STRING_MON_FRI = "MonFri"

    /**
     * Returns the arrival date string for the day of week of this instant.
     */
    fun Instant.getDailyArrivalDateString(): String {
        // The weekday is taken in the device's zone, so the same instant can give a different key
        // on devices in other zones.
        val dayOfWeek = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
            .toLocalDate().dayOfWeek
        // Every day from Monday to Friday maps to the single "MonFri" key.
        return when (dayOfWeek) {
            DayOfWeek.SATURDAY -> ARRIVAL_DATE_STRING_SAT
            DayOfWeek.SUNDAY -> ARRIVAL_DATE_STRING_SUN
            else -> ARRIVAL_DATE_STRING_MON_FRI
        }
    }

    /**
     * Returns the arrival date string for the calendar date of this instant.
     */
    fun Instant.getDateArrivalDateString(): String {
        val date = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
            .toLocalDate()
        return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
    }

    /**
     * Returns the format string for the previous date
     */
    fun Instant.getPreviousDateString(): String {
        // This uses a fixed America/New_York zone, unlike the sibling helpers, which use the
        // device zone. The date is in New York before one day is subtracted.
        val date = this.atZone(ZoneId.of("America/New_York"))
            .toLocalDate()
            .minusDays(1)
        return date.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
    }

    /**
     * Returns the format string for trip updates
     */
    fun Instant.getTripUpdateDateString(): String {
        val date = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
            .toLocalDate()
        return date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    }

    /**
     * Returns the date display string for the app
     */
    fun Instant.getDateDisplayString(): String {
        val date = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
            .toLocalDate()
        return date.format(DateTimeFormatter.ofPattern("MM/dd/yy"))
    }

    /**
     * Returns the short date display string for the app
     */
    fun Instant.getShortDateDisplayString(): String {
        val date = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
            .toLocalDate()
        return date.format(DateTimeFormatter.ofPattern("MM/dd"))
    }

    /**
     * Returns the dates and arrival date strings for the next five weekdays, starting today.
     */
    fun getNextFiveWeekdayArrivalDateStrings(): List<Pair<LocalDate, String>> {
        val localDateList = mutableListOf<Pair<LocalDate, String>>()
        var date = LocalDate.now()
        // Weekend days are skipped, so the loop runs 5 to 7 times. Starting on a Saturday, for
        // example, it yields Monday through Friday of the following week.
        while (localDateList.size < 5) {
            if (date.dayOfWeek != DayOfWeek.SATURDAY && date.dayOfWeek != DayOfWeek.SUNDAY) {
                // The instant is built from the start of the day in the device zone, so converting
                // it back in the same zone gives the same calendar date.
                val instant = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
                localDateList.add(date to instant.getDateArrivalDateString())
            }
            date = date.plusDays(1)
        }

        return localDateList
    }

    /**
     * Returns the format string for the next coming Saturday.
     */
    fun getNextSatArrivalDateString(): Pair<LocalDate, String> {
        return getNextDayOfWeekArrivalDateString(DayOfWeek.SATURDAY)
    }

    /**
     * Returns the format string for the next coming Sunday.
     */
    fun getNextSunArrivalDateString(): Pair<LocalDate, String> {
        return getNextDayOfWeekArrivalDateString(DayOfWeek.SUNDAY)
    }

    /**
     * Returns the format string for the next day of week.
     */
    fun getNextDayOfWeekArrivalDateString(dayOfWeek: DayOfWeek): Pair<LocalDate, String> {
        val date = LocalDate.now().let {
            // Today is returned when it already matches. TemporalAdjusters.next alone would skip
            // ahead a full week.
            if (it.dayOfWeek != dayOfWeek) {
                it.with(TemporalAdjusters.next(dayOfWeek))
            } else {
                it
            }
        }
        val instant = date.atStartOfDay(ZoneId.systemDefault()).toInstant()
        return date to instant.getDateArrivalDateString()
    }

    /**
     * Gets the format string that is required by the trip search.
     */
    fun LocalDate.getTripSearchFormatString(): String {
        return format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    }

    /**
     * Gets the format string that is required by the trip search.
     */
    fun LocalTime.getTripSearchFormatString(): String {
        return format(DateTimeFormatter.ofPattern("HH:mm:ss"))
    }

    /**
     * Gets the format string that is required by the register device.
     */
    fun LocalDateTime.getRegisterDeviceString(): String {
        return format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
    }

    /**
     * Gets the stop id from an autocomplete result
     */
    fun ACFeature.getStopId(): String? {
        return this.properties?.id?.let {
            // Only the part before the first "::" is kept, so "123::x" gives "123". An id with no
            // "::" is returned whole.
            it.split("::").firstOrNull()
        }
    }

    /**
     * Gets the minimum and maximum latitude and longitude of an itinerary
     */
    fun Itinerary.getBounds(): Pair<Pair<Double, Double>, Pair<Double, Double>> {
        // Latitudes and longitudes are gathered separately, so the result is the corner-wise
        // bounding box and not any actual point.
        val lats = mutableListOf<Double>()
        val lons = mutableListOf<Double>()
        this.legs.forEach { leg ->
            lats.add(leg.from.lat)
            lons.add(leg.from.lon)
            lats.add(leg.to.lat)
            lons.add(leg.to.lon)
            leg.asCoords.forEach { coord ->
                lats.add(coord.latitude)
                lons.add(coord.longitude)
            }
        }
        // min() and max() throw if the list is empty. An itinerary with no legs has no bounds.
        return (lats.min() to lons.min()) to (lats.max() to lons.max())
    }

    /**
     * Returns the latitude and longitude of a stop as a pair.
     */
    fun Stop.getToPair(): Pair<Double, Double> {
        return stop_lat to stop_lon
    }

    /**
     * Returns the LatLng object from a pair.
     */
    fun Pair<Double, Double>.getToLatLng(): LatLng {
        return LatLng(first, second)
    }

    /**
     * Gets the total duration of the itinerary in minutes
     */
    fun Itinerary.getDuration(): Double {
        // A leg with a null duration counts as 0. The total is divided by 60, so 5400 seconds
        // gives 90.0 minutes.
        return this.legs.sumOf { it.duration ?: 0.0 } / 60.0
    }

    /**
     * Formats a duration into hours:minutes
     * @param [elapsedSeconds] the number of seconds to format
     */
    fun formatRemainingTicketTime(elapsedSeconds: Long): String {
        var hours = 0L
        var minutes = elapsedSeconds
        // Whole hours are removed first, leaving under 3600 seconds for the minutes part.
        if (minutes >= 3_600) {
            hours = minutes / 3_600
            minutes -= 3_600 * hours
        }
        var mins = 0L
        // Leftover seconds are truncated, not rounded. For example, 3725 seconds gives 1 hour, 125
        // seconds left, 2 minutes, and the text "1:02".
        if (minutes >= 60) {
            mins = minutes / 60
        }
        // Only minutes are zero-padded, so hours above 9 are shown with more digits, such as
        // "12:05".
        return "$hours:" + "$mins".padStart(2, '0')
    }

    /**
     * Swaps the two mutable values
     */
    fun <T> MutableState<T>.swapValue(other: MutableState<T>) {
        // The other value is saved first so that it survives being overwritten by this one.
        val initValue = other.value
        other.value = this.value
        this.value = initValue
    }

    @Composable
    fun <T> Flow<T>.getState(initValue: T): State<T> {
        return collectAsState(initValue)
    }

    @Composable
    fun <T> StateFlow<T>.getState(): State<T> {
        return collectAsState()
    }

    /**
     * A null job is reported as true.
     */
    fun Job?.isDoneFlow(): Flow<Boolean> {
        if (this == null) return flowOf(true)
        return flowOf(!this.isActive)
    }

    fun areAllDone(vararg jobs: Job): Flow<Boolean> {
        // The combined flow emits true only when every per-job flow emits true. With no jobs at
        // all, all() over an empty array is true.
        return combine(*jobs.map { it.isDoneFlow() }.toTypedArray()) {
            it.all { b -> b }
        }
    }

    /**
     * The states and countries the Key service takes in an address, as the payment-methods view
     * model has loaded them.
     */
    fun states() = AccountState.paymentMethodsVM.state.value.states

    fun countries() = AccountState.paymentMethodsVM.state.value.countries
}
