package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.mivario.mobile.multiplatform.android.screen.home.HomeTest
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM
import org.mivario.mobile.multiplatform.model.schedulesSearch.RouteMapVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.stubs.Stubs
import unnamed.AdjustedArrival
import java.net.URI
import java.time.DayOfWeek.SATURDAY
import java.time.DayOfWeek.SUNDAY
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/**
 * The Schedules tab through its screens against the transit stubs, then its rules. The
 * device is in Philadelphia, whose dates the schedules use; the results' live indicator loops for
 * good, so frames run only as settle advances the clock.
 */
class SchedulesTest : HomeTest() {
    @Before
    fun openSchedules() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        compose.mainClock.autoAdvance = false
        tap("Schedules")
        // the tab's search lives as long as the process
        if (shows("Stations")) type("Search by Route, Line, or Station", "")
    }

    /** The view model of the screen on top (its navigation entry's). */
    private inline fun <reified T : ViewModel> onScreen(): T =
        ViewModelProvider(app.get().navController.currentBackStackEntry!!)[T::class.java]

    private fun pick(mode: String, route: String) {
        tap(mode)
        tap("Select $mode Route")
        tap(route)
    }

    /** Picks the starting stop, opens its schedule and waits for the arrivals. */
    private fun viewSchedule(stop: String): ArrivalsVM {
        tap(texts().first { it.startsWith("Select Starting") })
        tap(stop)
        tap("View Schedule")
        return onScreen<ArrivalsVM>().also { vm -> waitUntil("arrivals") { !vm.state.value.run { isLoading || arrivals.isEmpty() } } }
    }

    private fun AdjustedArrival.shownTime() = with(this) { departure_time.toAmPm() }

    @Test
    fun s1PicksModeRouteDirectionAndStopAndSeesTheDaysArrivalsAndTheRoutesAlerts() {
        pick("Bus", "Broad St Local")
        await("Northbound to Broad St & Girard Av")
        val bus = viewSchedule("Broad St & Washington Av").state.value
        await("Broad St & Washington Av \nNorthbound to Broad St & Girard Av")
        // the day's list, past then upcoming, at their times toward the route's end
        await("Broad St & Girard Av")
        assertTrue(texts().toString(), (bus.adjustedPastArrivals + bus.adjustedArrivals).any { shows(it.shownTime()) })
        tap("Alerts (1)")
        await("Delays on Broad St", substring = true)
    }

    @Test
    fun s2ExploresOneTripStopByStop() {
        pick("Bus", "Broad St Local")
        val state = viewSchedule("Broad St & Washington Av").state.value
        // the day's first bus, up at the list's top: Snyder Av at 5:10 (6:10 at weekends), Girard Av 21 minutes on
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToIndex(0)
        settle()
        tap((state.adjustedPastArrivals + state.adjustedArrivals).first().shownTime())
        listOf("Broad St & Snyder Av", "Center City Station", "Broad St & Girard Av").forEach { await(it) }
        val hour = if (LocalDate.now(ZoneId.of("America/New_York")).dayOfWeek in setOf(SATURDAY, SUNDAY)) 6 else 5
        // the scheduled times, from their labels (a past stop also shows its arrival, read right from "5:16:00" too)
        listOf(10, 16, 24, 31).forEach { await(StringResources.getString("scheduledFor") + "$hour:$it am") }
    }

    @Test
    fun s3ShowsAStationFoundBySearchWithTheDeparturesOfEveryRouteThatCallsThere() {
        type("Search by Route, Line, or Station", "Center")
        tap("Center City Station")
        val station = onScreen<StopArrivalsVM>()
        waitUntil("departures") { station.state.value.run { adjustedArrivals + adjustedPastArrivals }.isNotEmpty() }
        assertEquals(setOf("L1", "T1", "AIR", "21"), station.state.value.routes.map { it.route_id }.toSet())
        await("Station Info")
    }

    @Test
    fun s4TheRouteMapHoldsTheRoutesStopsAndTheVehiclesNowOnIt() {
        pick("Bus", "Broad St Local")
        tap("Real-time Map")
        val map = onScreen<RouteMapVM>()
        waitUntil("the route's stops") { map.state.value.run { stops.isNotEmpty() && !isLoading } }
        await("Hide Map")
        assertEquals(setOf(3001, 3002, 1002, 3003), map.state.value.stops.map { it.stop_id }.toSet())
        val running = JsonParser.parseString(URI.create(Stubs.start() + "/transit-api.example/api/v2/trips/?route_id=21").toURL().readText())
            .asJsonArray.map { it.asJsonObject["trip_id"].asString }
        assertEquals(running, map.state.value.realtimeVehicles.map { it.trip_id })
    }

    @Test
    fun noDeparturesLeftTodayLeavesNoneUpcomingAndTheDaysTripsPast() {
        pick("Bus", "Broad St Local")
        val vm = viewSchedule("Broad St & Washington Av")
        // the day's timetable as if its last bus had left at 0:01
        vm.setState { it.copy(arrivals = it.arrivals.map { a -> a.copy(departure_time = "0:01:00") }) }
        vm.update(vm.state.value.route!!, vm.state.value.startStop!!)
        waitUntil("none upcoming") { vm.state.value.run { !isLoading && adjustedArrivals.isEmpty() } }
        assertTrue(vm.state.value.adjustedPastArrivals.isNotEmpty())
        await("12:01 am")
    }

    @Test
    fun aDetourOrAlertIsShownOnItsRouteOnly() {
        pick("Bus", "Broad St Local")
        val bus = viewSchedule("Broad St & Washington Av")
        await("Alerts (1)")
        assertEquals(listOf("D21"), bus.detoursForStation(listOf(bus.state.value.route!!)).map { it.alert_id })
        repeat(2) { app.get().onBackPressedDispatcher.onBackPressed(); settle() }
        // the Market Line stands under its parent route's tile
        pick("Metro", "Market Line")
        tap("L")
        val metro = viewSchedule("8th St Station")
        await("Alerts (0)")
        assertEquals(listOf<String>(), metro.detoursForStation(listOf(metro.state.value.route!!)).map { it.alert_id })
    }

    @Test
    fun aStationListsTheAlertsOfEveryRouteThatCallsThere() {
        type("Search by Route, Line, or Station", "Center")
        tap("Center City Station")
        val station = onScreen<StopArrivalsVM>()
        waitUntil("routes and alerts") { station.state.value.run { routes.size == 4 && alerts.full.isNotEmpty() } }
        // route 21's alert, though 21 is not the station's first route
        tap("Alerts (1)")
        await("Delays on Broad St", substring = true)
    }

    @Test
    fun aLaterStartingStopBeforeTheEndingStopKeepsTheDirection() {
        pick("Bus", "Broad St Local")
        await("Northbound to Broad St & Girard Av")
        tap(texts().first { it.startsWith("Select Starting") })
        tap("Broad St & Snyder Av")
        tap(texts().first { it.startsWith("Select Ending") })
        tap("Broad St & Girard Av")
        tap("Broad St & Snyder Av")
        tap("Broad St & Washington Av")
        await("Northbound to Broad St & Girard Av")
        assertTrue(texts().toString(), shows("Broad St & Washington Av") && shows("Broad St & Girard Av"))
    }

    @Test
    fun switchingDirectionReloadsTheStops() {
        pick("Bus", "Broad St Local")
        // the direction field answers touch (a pointer handler), not a click action
        compose.onNode(hasText("Northbound to Broad St & Girard Av")).performClick()
        settle()
        await("Southbound to Broad St & Snyder Av")
        val vm = viewSchedule("Broad St & Washington Av")
        // the southbound stop's schedule
        assertEquals(1, vm.state.value.startStop!!.direction_id)
        await("Broad St & Washington Av \nSouthbound to Broad St & Snyder Av")
    }

    @Test
    fun aDepartureLateAcrossTheHourShowsTheMinutesItIsLate() {
        // scheduled for 9:58, leaving at 10:02: four minutes late
        val late = AdjustedArrival.mockArrivalRealtime.copy(scheduled_departure_time = "9:58:00", departure_time = "10:02:00")
        assertEquals("4 " + StringResources.getString("late"), late.minutesLateAccessibilityLabel)
    }
}
