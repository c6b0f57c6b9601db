/*
 * Defines the Buy tab's navigation routes and adds their destinations to the root graph. It also
 * adds the root graph's Key Tix route, which builds its view in place. Most screens take a Key
 * card passed in the route as its JSON text. The values helper Uri-encodes every value before open
 * builds the route. Unlike the Account tab's open, this open does not encode, so values must come
 * from values or keyCardValues. Three screens are instead reached by handing performNavigation a
 * BuyNavigation object built from the encoded card values.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.RootNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyTixMainView

import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.TimeFrame
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct

/**
 * The Buy tab: its routes, the destinations it adds to the root graph and the calls that open
 * them. A Key card travels in the route as its JSON (KeyCardObject.asKeycardJSON).
 */
object BuyNavigation {
    /**
     * Each argument is a String, so cards, products and tab names travel as text.
     */
    private fun string(name: String) = navArgument(name) { type = NavType.StringType }

    /**
     * Shared by every route that needs only the whole card.
     */
    private val keyCardArgs = listOf(string("keyCardJSON"))

    object Routes {
        // buySubTab chooses which sub-tab the Buy screen opens on. base fills it from the tab's
        // tabName.
        val base = NavigationRoute("buyBase", listOf(string("buySubTab")))
        val addKeyCard = NavigationRoute("addKeyCard")
        val addFunds = NavigationRoute("addFunds", keyCardArgs)
        val autoload = NavigationRoute("autoload", keyCardArgs)
        // Takes only the card's id, not its JSON.
        val keyCardDetails = NavigationRoute("keyCardDetails", listOf(string("keyCardId")))
        val buyPasses = NavigationRoute("buyPasses", keyCardArgs)
        // Takes both the card and the kind of pass being bought.
        val buyPass = NavigationRoute("buyPass", listOf(string("keyCardJSON"), string("passType")))
        // Carries the chosen product as JSON next to the card.
        val passCheckout = NavigationRoute("passCheckout", listOf(string("keyCardJSON"), string("passProduct")))
        val transactionHistory = NavigationRoute("transactionHistory", keyCardArgs)
        val additionalActions = NavigationRoute("additionalActions", keyCardArgs)
        val reportCard = NavigationRoute("reportCard", keyCardArgs)
        val renameCard = NavigationRoute("renameCard", keyCardArgs)
        val buyKeyTix = NavigationRoute("buyKeyTix")
        val learnMoreKeyTix = NavigationRoute("learnMoreKeyTix")
        val learnMoreKeyCard = NavigationRoute("learnMoreKeyCard")
    }

    /**
     * Adds the Buy destinations to the root graph, and the root graph's Key Tix route (the Key Tix
     * tickets on their own).
     */
    fun NavGraphBuilder.buyNavigation(navController: NavHostController) {
        // Each route is registered with its own argument list, so the argument names here must
        // match the keys that the open calls below fill in.
        composable(Routes.base.route, Routes.base.arguments, content = ComposableSingletonsBuyNavigation.lambda1)
        composable(Routes.addKeyCard.route, Routes.addKeyCard.arguments, content = ComposableSingletonsBuyNavigation.lambda2)
        composable(Routes.addFunds.route, Routes.addFunds.arguments, content = ComposableSingletonsBuyNavigation.lambda3)
        composable(Routes.autoload.route, Routes.autoload.arguments, content = ComposableSingletonsBuyNavigation.lambda4)
        composable(Routes.keyCardDetails.route, Routes.keyCardDetails.arguments, content = ComposableSingletonsBuyNavigation.lambda5)
        composable(Routes.buyPasses.route, Routes.buyPasses.arguments, content = ComposableSingletonsBuyNavigation.lambda6)
        composable(Routes.buyPass.route, Routes.buyPass.arguments, content = ComposableSingletonsBuyNavigation.lambda7)
        composable(Routes.passCheckout.route, Routes.passCheckout.arguments, content = ComposableSingletonsBuyNavigation.lambda8)
        composable(Routes.transactionHistory.route, Routes.transactionHistory.arguments, content = ComposableSingletonsBuyNavigation.lambda9)
        composable(Routes.additionalActions.route, Routes.additionalActions.arguments, content = ComposableSingletonsBuyNavigation.lambda10)
        composable(Routes.reportCard.route, Routes.reportCard.arguments, content = ComposableSingletonsBuyNavigation.lambda11)
        composable(Routes.renameCard.route, Routes.renameCard.arguments, content = ComposableSingletonsBuyNavigation.lambda12)
        composable(Routes.buyKeyTix.route, Routes.buyKeyTix.arguments, content = ComposableSingletonsBuyNavigation.lambda13)
        composable(Routes.learnMoreKeyTix.route, Routes.learnMoreKeyTix.arguments, content = ComposableSingletonsBuyNavigation.lambda14)
        composable(Routes.learnMoreKeyCard.route, Routes.learnMoreKeyCard.arguments, content = ComposableSingletonsBuyNavigation.lambda15)
        // Uses the root graph's route rather than a Buy route, and builds the Key Tix view
        // directly as the destination's content.
        composable(RootNavigation.Routes.keyTix.route) { KeyTixMainView().BuildUI() }
    }

    /**
     * Encodes every value, including JSON. For example, {"a":1} becomes %7B%22a%22%3A1%7D, so
     * quotes, braces and slashes cannot break the route.
     */
    private fun values(vararg values: Pair<String, String>) = values.associate { it.first to Uri.encode(it.second) }

    /**
     * Puts the whole card into the route as encoded JSON under "keyCardJSON".
     */
    private fun keyCardValues(keyCard: KeyCardObject) = values("keyCardJSON" to keyCard.asKeycardJSON)

    /**
     * Does not encode. The values given here are expected to be encoded already by values or
     * keyCardValues.
     */
    private fun MainActivity.open(route: NavigationRoute, values: Map<String, String> = mapOf()) =
        performNavigation { it.navigate(route.generateRouteWithValues(values)) }

    /**
     * Opens Buy on the sub-tab named by the tab's tabName.
     */
    fun base(myActivity: MainActivity, initialScreen: BuyMainViewTab.ViewTab) =
        myActivity.open(Routes.base, values("buySubTab" to initialScreen.tabName))

    fun addCardView(activity: MainActivity) = activity.open(Routes.addKeyCard)

    /**
     * Passes the full card so the screen can show it without loading it again.
     */
    fun addFundsView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.open(Routes.addFunds, keyCardValues(keyCard))

    fun autoloadView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.open(Routes.autoload, keyCardValues(keyCard))

    /**
     * Sends only fare_media_id, matching the keyCardId argument of the route.
     */
    fun keyCardDetailsView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.open(Routes.keyCardDetails, values("keyCardId" to keyCard.fare_media_id))

    fun buyPassesView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.open(Routes.buyPasses, keyCardValues(keyCard))

    /**
     * Sends the card JSON together with passType's name, both encoded.
     */
    fun buyPassView(activity: MainActivity, keyCard: KeyCardObject, passType: TimeFrame) =
        activity.open(Routes.buyPass, values("keyCardJSON" to keyCard.asKeycardJSON, "passType" to passType.name))

    /**
     * The product goes in as its asJSON text, encoded the same way as the card.
     */
    fun passCheckoutView(activity: MainActivity, keyCard: KeyCardObject, product: KeyCardPassProduct) =
        activity.open(Routes.passCheckout, values("keyCardJSON" to keyCard.asKeycardJSON, "passProduct" to product.asJSON))

    /**
     * Does not use open. It hands performNavigation a BuyNavigationTransactionHistoryView built
     * from the encoded card values.
     */
    fun transactionHistoryView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.performNavigation(BuyNavigationTransactionHistoryView(keyCardValues(keyCard)))

    fun additionalActionsView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.open(Routes.additionalActions, keyCardValues(keyCard))

    /**
     * Like transactionHistoryView, it goes through performNavigation with its own object built
     * from the encoded card values.
     */
    fun reportCard(activity: MainActivity, keyCard: KeyCardObject) =
        activity.performNavigation(BuyNavigationReportCard(keyCardValues(keyCard)))

    /**
     * Goes through performNavigation in the same way as reportCard.
     */
    fun renameCardView(activity: MainActivity, keyCard: KeyCardObject) =
        activity.performNavigation(BuyNavigationRenameCardView(keyCardValues(keyCard)))

    /**
     * The Key Tix purchase route takes no arguments.
     */
    fun buyKeyTixView(activity: MainActivity) = activity.open(Routes.buyKeyTix)

    fun learnMoreKeyTixView(activity: MainActivity) = activity.open(Routes.learnMoreKeyTix)

    /**
     * Opens the Key card information screen. This route takes no arguments.
     */
    fun learnMoreKeyCardView(activity: MainActivity) = activity.open(Routes.learnMoreKeyCard)
}
