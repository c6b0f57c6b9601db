/*
 * Declares the Help routes, registers each one with a destination body from
 * ComposableSingletonsHelpNavigation, and has an opener for every route except base. Every opener
 * goes through the private open extension. It percent-encodes the given values and asks the
 * activity's performNavigation to navigate to the route filled in with them. Only the report-card
 * route carries an argument: the list of key cards, serialized to JSON on the way in.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject

/**
 * The Help tab: its routes, the destinations it adds to the root graph and the calls that open
 * them. The web pages (GeneralWebView) pick their address by route.
 */
object HelpNavigation {
    object Routes {
        /**
         * Base has a destination in helpNavigation but no opener in this object.
         */
        val base = NavigationRoute("help")
        val aboutApp = NavigationRoute("aboutApp")
        val accessibility = NavigationRoute("accessibility")
        val adviceAndHelp = NavigationRoute("adviceAndHelp")
        val feedbackForm = NavigationRoute("feedbackForm")
        val liveChat = NavigationRoute("liveChat")
        val learnMore = NavigationRoute("learnMore")
        val mobilityDevices = NavigationRoute("mobilityDevices")
        val serviceAnimals = NavigationRoute("serviceAnimals")
        val systemMap = NavigationRoute("systemMap")
        val travelAccessibility = NavigationRoute("travelAccessibility")
        /**
         * The only Help route with an argument. keyCardsJSON is a string holding the JSON list
         * written by reportCard.
         */
        val helpReportCard = NavigationRoute(
            "helpReportCard", listOf(navArgument("keyCardsJSON") { type = NavType.StringType })
        )
    }

    /** Adds the Help destinations to the root graph. */
    fun NavGraphBuilder.helpNavigation(navController: NavHostController) {
        // Pairs each route with its body by this call, not by position in Routes. For example,
        // helpReportCard gets lambda_4 even though it is declared last in Routes.
        composable(Routes.base.route, Routes.base.arguments, content = ComposableSingletonsHelpNavigation.lambda_1)
        composable(Routes.aboutApp.route, Routes.aboutApp.arguments, content = ComposableSingletonsHelpNavigation.lambda_2)
        composable(Routes.accessibility.route, Routes.accessibility.arguments, content = ComposableSingletonsHelpNavigation.lambda_3)
        composable(Routes.helpReportCard.route, Routes.helpReportCard.arguments, content = ComposableSingletonsHelpNavigation.lambda_4)
        composable(Routes.liveChat.route, Routes.liveChat.arguments, content = ComposableSingletonsHelpNavigation.lambda_5)
        composable(Routes.feedbackForm.route, Routes.feedbackForm.arguments, content = ComposableSingletonsHelpNavigation.lambda_6)
        composable(Routes.travelAccessibility.route, Routes.travelAccessibility.arguments, content = ComposableSingletonsHelpNavigation.lambda_7)
        composable(Routes.adviceAndHelp.route, Routes.adviceAndHelp.arguments, content = ComposableSingletonsHelpNavigation.lambda_8)
        composable(Routes.mobilityDevices.route, Routes.mobilityDevices.arguments, content = ComposableSingletonsHelpNavigation.lambda_9)
        composable(Routes.serviceAnimals.route, Routes.serviceAnimals.arguments, content = ComposableSingletonsHelpNavigation.lambda_10)
        composable(Routes.learnMore.route, Routes.learnMore.arguments, content = ComposableSingletonsHelpNavigation.lambda_11)
        composable(Routes.systemMap.route, Routes.systemMap.arguments, content = ComposableSingletonsHelpNavigation.lambda_12)
    }

    /**
     * Percent-encodes every value with Uri.encode before it goes into the route, so characters
     * such as '/', '?', '&' or spaces in a value cannot be read as route structure. Keys are left
     * as they are. The default empty map serves the routes without arguments.
     */
    private fun MainActivity.open(route: NavigationRoute, values: Map<String, String> = mapOf()) =
        performNavigation { it.navigate(route.generateRouteWithValues(values.mapValues { v -> Uri.encode(v.value) })) }

    /**
     * Argument-free openers: each one navigates straight to its route with no values.
     */
    fun aboutApp(activity: MainActivity) = activity.open(Routes.aboutApp)
    fun accessibility(activity: MainActivity) = activity.open(Routes.accessibility)
    fun adviceAndHelp(activity: MainActivity) = activity.open(Routes.adviceAndHelp)
    fun feedbackForm(activity: MainActivity) = activity.open(Routes.feedbackForm)
    fun liveChat(activity: MainActivity) = activity.open(Routes.liveChat)
    fun learnMore(activity: MainActivity) = activity.open(Routes.learnMore)
    fun mobilityDevices(activity: MainActivity) = activity.open(Routes.mobilityDevices)
    fun serviceAnimals(activity: MainActivity) = activity.open(Routes.serviceAnimals)
    fun systemMap(activity: MainActivity) = activity.open(Routes.systemMap)
    fun travelAccessibility(activity: MainActivity) = activity.open(Routes.travelAccessibility)

    /**
     * Serializes the whole list with kotlinx.serialization, and open then percent-encodes the
     * JSON. For example, an empty list becomes "[]" and travels as "%5B%5D". KeyCardObject must
     * have a serializer for this call to compile.
     */
    fun reportCard(activity: MainActivity, keyCards: List<KeyCardObject>) =
        activity.open(Routes.helpReportCard, mapOf("keyCardsJSON" to Json.encodeToString(keyCards)))
}
