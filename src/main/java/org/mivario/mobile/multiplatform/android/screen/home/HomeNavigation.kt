/*
 * Keeps the Home tab's route table and the openers that fill it in. Openers turn typed values
 * (enums, ints, doubles, booleans) into strings, and the private open extension percent-encodes
 * them and navigates through the activity. The schedule-style routes share one argument list and
 * one value builder, and their keys must stay equal. The trip-planner map overview passes its data
 * through TripPlannerState instead, and that state must be written before navigating.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoritesGuideView
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams

/**
 * The Home tab: its routes, the destinations it adds to the root graph and the calls that open
 * them. Route values travel as strings and are read back by the destination bodies
 * (HomeNavigationLambda*).
 */
object HomeNavigation {
    /**
     * Every Home argument is a string. nullable is false unless asked for, and only endingStopId
     * asks for it.
     */
    private fun string(name: String, nullable: Boolean = false) = navArgument(name) {
        type = NavType.StringType
        this.nullable = nullable
    }

    /**
     * These names must match the keys scheduleValues writes. endingStopId is the only nullable one
     * because it is the only key scheduleValues may leave out.
     */
    private val scheduleArgs = listOf(
        string("routeType"), string("routeId"), string("startingStopId"), string("direction"),
        string("endingStopId", nullable = true)
    )

    object Routes {
        val base = NavigationRoute("home")
        val results = NavigationRoute("homeResults", scheduleArgs)
        val map = NavigationRoute("homeMap", scheduleArgs)
        val favoriteGuide = NavigationRoute("favoriteGuide")
        val nearbyExpandedMap = NavigationRoute("nearbyExpandedMap", listOf(string("latitude"), string("longitude")))
        val tripPlannerSearch = NavigationRoute(
            "tripPlannerSearch",
            listOf(string("initialLaunch"), string("setDestination"), string("startPointInputClick"))
        )
        val tripPlannerSearchSave = NavigationRoute("tripPlannerSearchSave", listOf(string("locationLabel")))
        val tripPlannerResults = NavigationRoute("tripPlannerResults")
        val tripPlannerMapOverview = NavigationRoute("tripPlannerMapOverview")
        val tripPlannerListDetails = NavigationRoute("tripPlannerListDetails")
        // gtfsIds holds whatever stationResultsView receives as stationId, passed on unchanged
        // apart from encoding.
        val stationResults = NavigationRoute("homeStationResults", listOf(string("gtfsIds"), string("stopName")))
        // No opener in this object fills this route, and it is registered along with the Schedules
        // destinations.
        val stationResultsFromSchedulesMap =
            NavigationRoute("stationResultsFromSchedulesMap", listOf(string("gtfsIds"), string("stopName")))
    }

    /**
     * Adds the Home destinations to the root graph, each with its body (HomeNavigationLambda*); the
     * ones that open Schedules screens (results, map, station results) come with the Schedules tab.
     */
    fun NavGraphBuilder.homeNavigation(navController: NavHostController) {
        composable(Routes.base.route, Routes.base.arguments, content = homeNavigationLambda1)
        composable(Routes.nearbyExpandedMap.route, Routes.nearbyExpandedMap.arguments, content = homeNavigationLambda4)
        composable(Routes.tripPlannerSearch.route, Routes.tripPlannerSearch.arguments, content = homeNavigationLambda5)
        composable(Routes.tripPlannerSearchSave.route, Routes.tripPlannerSearchSave.arguments, content = homeNavigationLambda6)
        composable(Routes.tripPlannerResults.route, Routes.tripPlannerResults.arguments, content = homeNavigationLambda7)
        composable(Routes.tripPlannerMapOverview.route, Routes.tripPlannerMapOverview.arguments, content = homeNavigationLambda8)
        composable(Routes.tripPlannerListDetails.route, Routes.tripPlannerListDetails.arguments, content = homeNavigationLambda9)
        // The only destination in this function whose body is written inline rather than as a
        // HomeNavigationLambda value.
        composable(Routes.favoriteGuide.route) { FavoritesGuideView().BuildUI() }
    }

    /**
     * Each value passes through Uri.encode. For example, a stop name "Main St & 5th" travels as
     * "Main%20St%20%26%205th", so spaces and '&' cannot break the route.
     */
    private fun MainActivity.open(route: NavigationRoute, values: Map<String, String> = mapOf()) =
        performNavigation { it.navigate(route.generateRouteWithValues(values.mapValues { v -> Uri.encode(v.value) })) }

    /**
     * Enums go in by constant name so a reader can rebuild them with valueOf, and ints go in
     * through toString, so stop 42 becomes "42". A null endingStopId drops its pair, which leaves
     * four keys instead of five.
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

    /**
     * Parameter names differ from the route keys: animate fills initialLaunch, keyboardFocus fills
     * setDestination, and primer fills startPointInputClick. Each one travels as "true" or
     * "false".
     */
    fun tripPlannerSearch(activity: MainActivity, animate: Boolean, keyboardFocus: Boolean, primer: Boolean) =
        activity.open(
            Routes.tripPlannerSearch,
            mapOf(
                "initialLaunch" to animate.toString(),
                "setDestination" to keyboardFocus.toString(),
                "startPointInputClick" to primer.toString()
            )
        )

    /**
     * The label goes in as given, with only encoding applied.
     */
    fun tripPlannerSave(activity: MainActivity, locationLabel: String) =
        activity.open(Routes.tripPlannerSearchSave, mapOf("locationLabel" to locationLabel))

    fun tripPlannerResults(context: MainActivity) = context.open(Routes.tripPlannerResults)

    /** The overview and its details read the trip from TripPlannerState. */
    fun tripPlannerMapOverview(activity: MainActivity, itinerary: Itinerary, params: TripSearchParams) {
        // Both states are written before open, so the overview and details screens find this trip
        // and its search parameters when they compose.
        TripPlannerState.currentTrip.value = itinerary
        TripPlannerState.params.value = params
        activity.open(Routes.tripPlannerMapOverview)
    }

    fun results(
        context: MainActivity, routeType: RouteType, routeID: String, stopID: Int, directionID: Direction,
        endingStopID: Int? = null
    ) = context.open(Routes.results, scheduleValues(routeType, routeID, stopID, directionID, endingStopID))

    fun mapView(
        activity: MainActivity, routeType: RouteType, routeId: String, startingStopId: Int, direction: Direction,
        endingStopId: Int? = null
    ) = activity.open(Routes.map, scheduleValues(routeType, routeId, startingStopId, direction, endingStopId))

    /**
     * Double.toString keeps the sign and decimal point, so -75.16 stays "-75.16", and Uri.encode
     * leaves '-' and '.' untouched.
     */
    fun nearbyExpandedMapView(activity: MainActivity, latitude: Double, longitude: Double) =
        activity.open(
            Routes.nearbyExpandedMap,
            mapOf("latitude" to latitude.toString(), "longitude" to longitude.toString())
        )

    fun stationResultsView(mainActivity: MainActivity, stationId: String, stationName: String) =
        mainActivity.open(Routes.stationResults, mapOf("gtfsIds" to stationId, "stopName" to stationName))
}
