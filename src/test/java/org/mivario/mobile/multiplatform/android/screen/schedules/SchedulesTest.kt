package org.mivario.mobile.multiplatform.android.screen.schedules

import android.os.Looper
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.android.endAppProcess
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.routes.RoutesVM
import org.mivario.mobile.multiplatform.model.schedulesSearch.RouteMapVM
import org.mivario.mobile.multiplatform.model.stops.StopsVM
import org.mivario.stubs.Stubs
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * S1-S4 through the view models the Schedules screens build, against the transit stubs: a route
 * picked by mode with its stops and arrivals, one trip, a station's departures, the route map. The
 * view models need no app start (the tab's screens are below Home, whose start these leave to its
 * own tests).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SchedulesTest {
    private lateinit var routes: RoutesVM

    @Before
    fun routesByMode() {
        Stubs.start()
        // the remote config lives as long as the process: another test may have loaded it already
        BaseKMPViewModel.refreshAll(RemoteConfigVM.instance)
        waitUntil { RemoteConfigVM.currentState.run { routes.isNotEmpty() && config != null } }
        routes = RoutesVM()
        // RoutesVM reads the remote config once a load: it loads again until the routes are there
        waitUntil { routes.state.value.run { busRoutes.isNotEmpty() && metroRoutes.isNotEmpty() && rrRoutes.isNotEmpty() }.also { if (!it) routes.update() } }
    }

    @After
    fun endProcess() = endAppProcess()

    /** Runs the main looper while the view models' requests reach the stubs, up to 30 s. */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun route(id: String, type: RouteType) = routes.state.value.getRouteById(id, type)!!

    private fun arrivals(routeId: String, type: RouteType, stopId: Int): ArrivalsVM {
        val route = route(routeId, type)
        val stops = StopsVM().apply { update(route) }
        waitUntil { stops.state.value.outbound.isNotEmpty() }
        return ArrivalsVM().apply {
            update(route, stops.state.value.outbound.first { it.stop_id == stopId })
            waitUntil { (state.value.adjustedArrivals + state.value.adjustedPastArrivals).isNotEmpty() && state.value.detours.full.isNotEmpty() }
        }
    }

    private val time = DateTimeFormatter.ofPattern("H:mm:ss")

    @Test
    fun s1PicksABusRouteAndItsStopsAndSeesTodaysArrivalsSplitAtNow() {
        val state = routes.state.value
        assertEquals(listOf("21", "99"), state.busRoutes.map { it.route_id })
        assertEquals(listOf("AIR"), state.rrRoutes.map { it.route_id })
        val stops = StopsVM().apply { update(route("21", RouteType.BUS)) }
        waitUntil { stops.state.value.outbound.isNotEmpty() }
        assertEquals(listOf(3001, 3002, 1002, 3003), stops.state.value.outbound.map { it.stop_id })
        assertEquals(listOf(3003, 1002, 3002, 3001), stops.state.value.inbound.map { it.stop_id })

        val vm = arrivals("21", RouteType.BUS, 3002)
        waitUntil { vm.state.value.alerts.full.any { it.alert_id == "A21" } }
        val arrivals = vm.state.value
        val past = arrivals.adjustedPastArrivals.map { LocalTime.parse(it.departure_time, time) }
        val upcoming = arrivals.adjustedArrivals.map { LocalTime.parse(it.departure_time, time) }
        val now = LocalTime.now(ZoneId.of("America/New_York"))
        assertTrue("$now: $past / $upcoming", past.all { it <= now.plusMinutes(1) } && upcoming.all { it >= now.minusMinutes(1) })
        assertEquals(past.sorted() + upcoming.sorted(), past + upcoming)
    }

    @Test
    fun s2ExploresOneTripStopByStop() {
        val departure = arrivals("21", RouteType.BUS, 3002).state.value
            .run { adjustedArrivals.firstOrNull() ?: adjustedPastArrivals.last() }
        val trip = TripScheduleVM()
        trip.getTripArrivals(route("21", RouteType.BUS), departure.release_name, departure.trip_id, LocalDate.now().toString())
        waitUntil { trip.state.value.fullArrivals.isNotEmpty() }
        assertEquals(
            listOf("Broad St & Snyder Av", "Broad St & Washington Av", "Center City Station", "Broad St & Girard Av"),
            trip.state.value.fullArrivals.map { it.stop_name }
        )
    }

    @Test
    fun s3ShowsAStationsDeparturesOfEveryRouteThatCallsThere() {
        val station = StopArrivalsVM()
        station.update("1002", "Center City Station")
        waitUntil { station.state.value.run { adjustedArrivals + adjustedPastArrivals }.isNotEmpty() }
        val state = station.state.value
        assertEquals(setOf("L1", "T1", "AIR", "21"), state.routes.map { it.route_id }.toSet())
        val departures = state.adjustedArrivals + state.adjustedPastArrivals
        assertTrue(departures.map { it.route_id }.toString(), departures.isNotEmpty() && departures.all { it.route_id in setOf("L1", "T1", "AIR", "21") })
    }

    @Test
    fun s4TheRouteMapHasTheRoutesStopsAndTheVehiclesNowOnIt() {
        val map = RouteMapVM()
        map.update(route("21", RouteType.BUS))
        waitUntil { map.state.value.stops.isNotEmpty() && !map.state.value.isLoading }
        assertEquals(setOf(3001, 3002, 1002, 3003), map.state.value.stops.map { it.stop_id }.toSet())
        val running = JsonParser.parseString(URI.create(Stubs.start() + "/transit-api.example/api/v2/trips/?route_id=21").toURL().readText())
            .asJsonArray.map { it.asJsonObject["trip_id"].asString }
        assertEquals(running, map.state.value.realtimeVehicles.map { it.trip_id })
    }

    @Test
    fun aDetourOrAlertIsShownOnItsRouteOnly() {
        val bus = arrivals("21", RouteType.BUS, 3002)
        val metro = arrivals("L", RouteType.METRO, 1002)
        waitUntil { bus.state.value.alerts.full.isNotEmpty() }
        assertEquals(listOf("D21"), bus.detoursForStation(listOf(route("21", RouteType.BUS))).map { it.alert_id })
        assertEquals(listOf<String>(), metro.detoursForStation(listOf(route("L", RouteType.METRO))).map { it.alert_id })
        // the results screen lists the alerts its route's filter keeps
        assertTrue(bus.state.value.alerts.alertsForRoute(route("21", RouteType.BUS)).any { it.alert_id == "A21" })
        assertTrue(metro.state.value.alerts.alertsForRoute(route("L", RouteType.METRO)).none { it.alert_id == "A21" })
    }
}
