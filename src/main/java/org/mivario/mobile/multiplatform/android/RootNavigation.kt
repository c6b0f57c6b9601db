/*
 * Builds the nested graph behind the root route and gives MainActivity one shortcut per
 * destination. rootNavigation starts the graph at Home and fills it with the Home, Schedules, Buy,
 * Help and Account sub-graphs, each added by its navigation object's own extension, plus the
 * onboarding screen. Each MainActivity extension passes performNavigation a lambda that calls
 * navigate with one fixed route on the value it is given. items holds the bottom bar entries.
 */
package org.mivario.mobile.multiplatform.android

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import org.mivario.mobile.multiplatform.android.navigation.BottomNavigationBarItem
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.help.HelpNavigation
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation

object RootNavigation {
    object Routes {
        val root = NavigationRoute("root")
        val keyTix = NavigationRoute("keyTix")
        val sheet = NavigationRoute("sheet")
        val onboarding = NavigationRoute("onboarding")
    }

    /**
     * Five bottom bar entries, with Home first, the same item the graph below uses as its start
     * destination.
     */
    val items = listOf(
        BottomNavigationBarItem.Home,
        BottomNavigationBarItem.Schedules,
        BottomNavigationBarItem.Buy,
        BottomNavigationBarItem.Help,
        BottomNavigationBarItem.Account,
    )

    fun NavGraphBuilder.rootNavigation(navController: NavHostController) {
        navigation(
            startDestination = BottomNavigationBarItem.Home.route,
            route = Routes.root.route
        ) {
            // run brings HomeNavigation into scope so its NavGraphBuilder extension can be called
            // on this builder; the four blocks below work the same way.
            HomeNavigation.run {
                homeNavigation(navController = navController)
            }
            SchedulesNavigation.run {
                schedulesNavigation(navController = navController)
            }
            BuyNavigation.run {
                buyNavigation(navController = navController)
            }
            HelpNavigation.run {
                helpNavigation(navController = navController)
            }
            AccountNavigation.run {
                accountNavigation(navController = navController)
            }

            // The app tour again, opened from Help.
            composable(Routes.onboarding.route) {
                // The back stack entry is handed to RootNavigationContent.
                RootNavigationContent(it)
            }
        }
    }

    fun MainActivity.home() {
        // Every shortcut navigates through performNavigation rather than holding a controller of
        // its own.
        performNavigation {
            it.navigate(BottomNavigationBarItem.Home.route)
        }
    }

    fun MainActivity.schedules() {
        performNavigation {
            it.navigate(BottomNavigationBarItem.Schedules.route)
        }
    }

    fun MainActivity.buy() {
        performNavigation {
            it.navigate(BottomNavigationBarItem.Buy.route)
        }
    }

    fun MainActivity.help() {
        performNavigation {
            it.navigate(BottomNavigationBarItem.Help.route)
        }
    }

    fun MainActivity.account() {
        performNavigation {
            it.navigate(BottomNavigationBarItem.Account.route)
        }
    }

    fun MainActivity.bottomSheet() {
        performNavigation {
            it.navigate(Routes.sheet.route)
        }
    }

    /**
     * Reaches the onboarding destination registered inside the root graph above.
     */
    fun MainActivity.onboarding() {
        performNavigation {
            it.navigate(Routes.onboarding.route)
        }
    }
}
