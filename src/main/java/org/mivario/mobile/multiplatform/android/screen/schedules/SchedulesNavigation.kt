/*
 * Builds the Schedules route table from three shared argument lists and offers openers that turn
 * typed values into route strings. Every opener goes through the private open extension, which
 * percent-encodes each value and navigates via the activity. The values come from selectValues or
 * scheduleValues, whose keys must match selectArgs and scheduleArgs. Registration first delegates
 * to SchedulesNavigationGraph and then adds four Home routes with their Home bodies, so both tabs'
 * schedule screens sit in one graph.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.home.homeNavigationLambda10
import org.mivario.mobile.multiplatform.android.screen.home.homeNavigationLambda11
import org.mivario.mobile.multiplatform.android.screen.home.homeNavigationLambda2
import org.mivario.mobile.multiplatform.android.screen.home.homeNavigationLambda3
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType

/**
 * The Schedules tab: its routes, the destinations it adds to the root graph and the calls that
 * open them.
 */
object SchedulesNavigation {
    private fun string(name: String, nullable: Boolean = false) = navArgument(name) {
        type = NavType.StringType
        this.nullable = nullable
    }

    private val scheduleArgs = listOf(
        string("routeType"), string("routeId"), string("startingStopId"), string("direction"),
        string("endingStopId", nullable = true)
    )

    /**
     * Both select arguments are nullable, matching selectValues, which leaves out any null value.
     */
    private val selectArgs = listOf(string("routeId", nullable = true), string("gtfsIds", nullable = true))

    /**
     * Shared by both station-results routes, which differ only in name.
     */
    private val stationArgs = listOf(string("gtfsIds"), string("stopName"))

    object Routes {
        val base = NavigationRoute("schedules")
        val realTimeMap = NavigationRoute("realTimeMap")
        // Both arguments are required, and the body rebuilds routeType with RouteType.valueOf.
        val routeMap = NavigationRoute("routeMap", listOf(string("routeId"), string("routeType")))
        val metro = NavigationRoute("metro", selectArgs)
        val bus = NavigationRoute("bus", selectArgs)
        val regionalrail = NavigationRoute("regionalrail", selectArgs)
        val results = NavigationRoute("schedulesResults", scheduleArgs)
        val map = NavigationRoute("schedulesMap", scheduleArgs)
        val stationResultsFromMapView = NavigationRoute("stationResultsFromMapView", stationArgs)
        val stationResultsFromSearch = NavigationRoute("stationResultsFromSearch", stationArgs)
    }

    /**
     * Adds the Schedules destinations (SchedulesNavigationGraph) to the root graph, and the Home
     * destinations that open Schedules screens (results, map, station results), which come with it.
     */
    fun NavGraphBuilder.schedulesNavigation(navController: NavHostController) {
        SchedulesNavigationGraph().invoke(this)
        // The Home routes registered here keep their own names ("homeResults", "homeMap",
        // "homeStationResults", "stationResultsFromSchedulesMap"). These are distinct from the
        // Schedules route names, so both sets sit side by side.
        composable(HomeNavigation.Routes.results.route, HomeNavigation.Routes.results.arguments, content = homeNavigationLambda2)
        composable(HomeNavigation.Routes.map.route, HomeNavigation.Routes.map.arguments, content = homeNavigationLambda3)
        composable(
            HomeNavigation.Routes.stationResults.route, HomeNavigation.Routes.stationResults.arguments,
            content = homeNavigationLambda10
        )
        composable(
            HomeNavigation.Routes.stationResultsFromSchedulesMap.route,
            HomeNavigation.Routes.stationResultsFromSchedulesMap.arguments,
            content = homeNavigationLambda11
        )
    }

    private fun MainActivity.open(route: NavigationRoute, values: Map<String, String> = mapOf()) =
        performNavigation { it.navigate(route.generateRouteWithValues(values.mapValues { v -> Uri.encode(v.value) })) }

    /**
     * Omits null values. For example, bus(activity) sends no values, while bus(activity, "R1",
     * "10;11") sends routeId "R1" and gtfsIds, which open encodes as "10%3B11".
     */
    private fun selectValues(routeId: String?, gtfsIds: String?) =
        listOfNotNull(routeId?.let { "routeId" to it }, gtfsIds?.let { "gtfsIds" to it }).toMap()

    /**
     * Keys must equal the scheduleArgs names, and a null endingStopId drops its pair. The enum
     * names written here are what the destination body reads back with valueOf.
     */
    private fun scheduleValues(
        routeType: RouteType, routeId: String, startingStopId: Int, direction: Direction, endingStopId: Int?
    ) = listOfNotNull(
        "routeType" to routeType.name,
        "routeId" to routeId,
        "startingStopId" to startingStopId.toString(),
        "direction" to direction.name,
        endingStopId?.let { "endingStopId" to it.toString() }
    ).toMap()

    /** gtfsIds: a station's stop ids (";"-separated); the one on the route is preselected as starting stop. */
    fun bus(activity: MainActivity, routeId: String? = null, gtfsIds: String? = null) =
        activity.open(Routes.bus, selectValues(routeId, gtfsIds))

    /**
     * Same as bus but on the metro route; the three select openers all share selectValues.
     */
    fun metro(activity: MainActivity, routeId: String? = null, gtfsIds: String? = null) =
        activity.open(Routes.metro, selectValues(routeId, gtfsIds))

    fun regionalRail(activity: MainActivity, routeId: String? = null, gtfsIds: String? = null) =
        activity.open(Routes.regionalrail, selectValues(routeId, gtfsIds))

    /**
     * Sends no values, since the real-time map route takes no arguments.
     */
    fun realTimeMapView(activity: MainActivity) = activity.open(Routes.realTimeMap)

    /**
     * Neither value is optional here, since the route map body shows nothing without routeType.
     */
    fun routeMap(activity: MainActivity, routeId: String, routeType: RouteType) =
        activity.open(Routes.routeMap, mapOf("routeId" to routeId, "routeType" to routeType.name))

    /**
     * Same value shape as HomeNavigation.results, but on the Schedules route "schedulesResults".
     */
    fun results(
        activity: MainActivity, routeType: RouteType, routeId: String, startingStopId: Int, direction: Direction,
        endingStopId: Int? = null
    ) = activity.open(Routes.results, scheduleValues(routeType, routeId, startingStopId, direction, endingStopId))

    /**
     * Requires a starting stop and a direction, which the map body needs before it shows anything.
     */
    fun mapView(
        activity: MainActivity, routeType: RouteType, routeId: String, startingStopId: Int, direction: Direction,
        endingStopId: Int? = null
    ) = activity.open(Routes.map, scheduleValues(routeType, routeId, startingStopId, direction, endingStopId))
}
