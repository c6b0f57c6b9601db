/*
 * Tests the app's transit services against the servers Stubs.start() runs: routes, stops and
 * arrivals from FlatServiceImpl and WWW3ServiceImpl, trip plans from GOTPService, and place
 * suggestions. plan asks for a trip leaving at 8:00 on a fixed day by bus, metro or rail, with no
 * preferences set, and returns its itineraries. ok fails the test with the response's text
 * whenever a call did not succeed.
 */
package org.mivario.stubs

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.autocomplete.AutocompleteServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.otp.dto.getAsItineraries
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams
import org.mivario.mobile.type.Mode
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.GOTPService
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** What the schedule, trip planner and search jobs rest on, asked of the transit servers through the app's services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitServersTest {
    /**
     * Departure times and the plan's start are read in the agency's zone, not the machine's.
     */
    private val agencyZone = ZoneId.of("America/New_York")

    @Before
    fun startServers() {
        Stubs.start()
    }

    private fun <T> ok(response: Response<T>): T {
        assertTrue(response.toString(), response is Response.Success)
        return (response as Response.Success).data
    }

    private fun plan(from: SearchPlace, to: SearchPlace) = runBlocking {
        ok(GOTPService.getTripPlan(TripSearchParams(date = "2025-03-05", time = "8:00", from = from, to = to,
            minimizeWalking = false, wheelchairAccessible = false, fewestTransfers = false,
            routeTypes = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR)))).getAsItineraries()
    }

    @Test
    fun departuresAreInTimeOrderAndThoseBeforeNowHaveDeparted() = runBlocking {
        val route = ok(FlatServiceImpl.getAllRoutes()).first { it.route_id == "21" }
        val stops = ok(FlatServiceImpl.getStops("21")).filter { it.direction_id == 0 }
        // Reading the clock before and after the call brackets the moment the server judged "now".
        // Times before it must be departed and times after it not; a time inside the bracket is
        // left unchecked.
        val before = LocalTime.now(agencyZone).toSecondOfDay()
        val arrivals = ok(WWW3ServiceImpl.getArrivals(route, stops.first { it.stop_id == 3001 }, stops.first { it.stop_id == 1002 }))
        val after = LocalTime.now(agencyZone).toSecondOfDay()
        // Turns "HH:MM" into seconds since midnight, ignoring any seconds part. For example,
        // "08:15" gives 8*3600 + 15*60 = 29700.
        fun secs(time: String) = time.split(":").let { it[0].toInt() * 3600 + it[1].toInt() * 60 }
        val times = arrivals.map { secs(it.departure_time) }
        assertTrue(times.isNotEmpty())
        assertEquals(times.sorted(), times)
        arrivals.forEach {
            val departs = secs(it.departure_time)
            if (departs < before) assertTrue(it.departure_departed!!) else if (departs > after) assertFalse(it.departure_departed!!)
            // The ride from stop 3001 to stop 1002 takes 14 minutes, so a departure at 08:15 must
            // arrive at 08:29.
            assertEquals(departs + 14 * 60, secs(it.arrival_time!!))
        }
    }

    @Test
    fun aPlanBetweenTwoRoutesTransfersWhereTheyMeet() {
        // Broad St & Snyder Av (bus 21 only) to 34th St Station (Market Line only), leaving from 8:00.
        val legs = plan(SearchPlace(39.9246, -75.1711, "Snyder Av"), SearchPlace(39.9555, -75.1911, "34th St")).first().legs
        // Walking legs are dropped. The rides must be a bus then a subway meeting at stop 1002,
        // with at least 120 seconds between the bus's end and the subway's start.
        val rides = legs.filter { it.mode != Mode.WALK }
        assertEquals(listOf(Mode.BUS, Mode.SUBWAY), rides.map { it.mode })
        assertEquals(1002, rides[0].to.stopId)
        assertEquals(1002, rides[1].from.stopId)
        assertTrue(rides[1].startTime!! >= rides[0].endTime!! + 120)
        // Leg times are epoch seconds, so 8:00 in the agency zone is converted the same way before
        // comparing.
        assertTrue(legs.first().startTime!! >= ZonedDateTime.of(2025, 3, 5, 8, 0, 0, 0, agencyZone).toEpochSecond())
    }

    @Test
    fun noPlanWhenNoRouteJoinsTheTwoPoints() {
        // Bus 99 on Ridge Av meets no other route, and is far beyond walking from Broad St.
        assertEquals(0, plan(SearchPlace(39.9246, -75.1711, "Snyder Av"), SearchPlace(40.0400, -75.2340, "Domino Ln")).size)
    }

    @Test
    fun aSearchWithNoMatchAnswersNoFeatures() = runBlocking {
        // A query matching nothing still succeeds, with an empty feature list; a street query must
        // include at least one stop.
        assertEquals(0, ok(AutocompleteServiceImpl.getAutoSuggestions("zebra crossing")).features!!.size)
        assertTrue(ok(AutocompleteServiceImpl.getAutoSuggestions("broad st")).features!!.any { it.isStop })
    }
}
