/*
 * Defines the Account tab's navigation routes, adds their destinations to the root graph, and
 * provides one call per screen that opens it. Every route argument is typed as a string. Values
 * are Uri-encoded in open before they are placed into a route, so callers pass raw strings such as
 * "true" or a card number.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute

/**
 * The Account tab: its routes, the destinations it adds to the root graph and the calls that open
 * them. "fromBuy" ("true"/"false") says whether the Buy tab opened the page (teal theme).
 */
object AccountNavigation {
    /**
     * Every argument is a String, so flags such as fromBuy travel as "true" or "false".
     */
    private fun string(name: String) = navArgument(name) { type = NavType.StringType }

    /**
     * Each route name must be unique within the root graph, because the names are registered
     * together with the other tabs' routes.
     */
    object Routes {
        val base = NavigationRoute("account")
        val profile = NavigationRoute("profile")
        /**
         * Takes a fromBuy argument so the page can tell whether the Buy tab opened it.
         */
        val paymentmethods = NavigationRoute("paymentmethods", listOf(string("fromBuy")))
        val addcard = NavigationRoute("addcard", listOf(string("accountAddCard")))
        /**
         * Needs both the card number and fromBuy. editCard supplies both.
         */
        val editcard = NavigationRoute("editcard", listOf(string("cardNumber"), string("fromBuy")))
        val editSavedLocations = NavigationRoute("editSavedLocations")
        val systemWideAlerts = NavigationRoute("systemWideAlerts")
        val dorronoProfileView = NavigationRoute("dorronoProfileView")
    }

    /**
     * Adds the Account destinations to the root graph.
     */
    fun NavGraphBuilder.accountNavigation(navController: NavHostController) {
        // run makes the lambda_N members resolve on that object. Each route is paired with its
        // screen content here.
        ComposableSingletonsAccountNavigation.run {
            composable(Routes.base.route, content = lambda_1)
            composable(Routes.paymentmethods.route, Routes.paymentmethods.arguments, content = lambda_2)
            composable(Routes.addcard.route, Routes.addcard.arguments, content = lambda_6)
            composable(Routes.editcard.route, Routes.editcard.arguments, content = lambda_7)
            composable(Routes.profile.route, content = lambda_8)
            composable(Routes.systemWideAlerts.route, content = lambda_9)
            composable(Routes.editSavedLocations.route, content = lambda_10)
            composable(Routes.dorronoProfileView.route, content = lambda_11)
        }
    }

    /**
     * Encoding each value first keeps characters such as '/', '?' or '&' from breaking the route.
     * For example, "1234 5678" becomes "1234%205678". With no values given, the route is built
     * from an empty map.
     */
    private fun MainActivity.open(route: NavigationRoute, values: Map<String, String> = mapOf()) =
        performNavigation { it.navigate(route.generateRouteWithValues(values.mapValues { v -> Uri.encode(v.value) })) }

    /**
     * Routes without arguments are opened with no values.
     */
    fun profile(activity: MainActivity) = activity.open(Routes.profile)

    fun paymentMethods(activity: MainActivity, fromBuy: String) =
        activity.open(Routes.paymentmethods, mapOf("fromBuy" to fromBuy))

    /** The Buy tab's "add payment method" opens the add-card screen. */
    fun addPaymentMethod(myActivity: MainActivity, useCacheStr: String) =
        myActivity.open(Routes.addcard, mapOf("accountAddCard" to useCacheStr))

    /**
     * Puts fromBuy under the "accountAddCard" argument, the same key that addPaymentMethod fills.
     */
    fun addCard(activity: MainActivity, fromBuy: String) =
        activity.open(Routes.addcard, mapOf("accountAddCard" to fromBuy))

    /**
     * Both values are encoded, so a card number with spaces or symbols still fits in the route.
     */
    fun editCard(activity: MainActivity, cardNumber: String, fromBuy: String) =
        activity.open(Routes.editcard, mapOf("cardNumber" to cardNumber, "fromBuy" to fromBuy))

    fun editSavedLocations(activity: MainActivity) = activity.open(Routes.editSavedLocations)

    fun systemWideAlerts(activity: MainActivity) = activity.open(Routes.systemWideAlerts)

    fun dorronoProfileView(activity: MainActivity) = activity.open(Routes.dorronoProfileView)
}
