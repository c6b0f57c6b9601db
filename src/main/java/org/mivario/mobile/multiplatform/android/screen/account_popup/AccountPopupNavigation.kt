package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute

/**
 * Nested graph of the account bottom sheet; every screen in it is reached only through the
 * AccountPopupMainView helpers below.
 */
object AccountPopupNavigation {
    const val routeName = "accountPopup"

    object Routes {
        val base = NavigationRoute("base")
        val login = NavigationRoute("login")
        val createAccount = NavigationRoute("createAccount")
        val changePassword = NavigationRoute("changePassword")
        val ninetyDayChangePassword = NavigationRoute("ninetyDayChangePassword")
        val resetPassword = NavigationRoute("resetPassword")
    }

    /**
     * Left empty because no route here takes arguments.
     */
    object ArgNames

    fun NavGraphBuilder.accountPopupNavigation(
        navController: NavHostController,
        closeBottomSheet: () -> Unit
    ) {
        // The start destination is base: it renders nothing while the popup's flow opens its
        // screen on top of it.
        navigation(Routes.base.route, routeName) {
            // Navigating to base from a screen renders nothing and only calls closeBottomSheet, so
            // base() acts as the way to dismiss the popup; as the start, with no screen before it,
            // or while it leaves for the flow's screen, it leaves the sheet open.
            composable(Routes.base.route) {
                if (navController.currentBackStackEntry == it && navController.previousBackStackEntry != null) closeBottomSheet()
            }
            composable(Routes.login.route, content = AccountPopupNavigationLambdas.lambda1)
            composable(Routes.createAccount.route, content = AccountPopupNavigationLambdas.lambda2)

            // Password change reached from the forgot-password flow.
           composable(Routes.changePassword.route, content = AccountPopupNavigationLambdas.lambda3)

            // Mandatory password change after ninety days.
            composable(Routes.ninetyDayChangePassword.route, content = AccountPopupNavigationLambdas.lambda4)

            composable(Routes.resetPassword.route, content = AccountPopupNavigationLambdas.lambda5)
        }

    }


    /**
     * Each helper builds its route with generateRouteWithValues and hands the navigate call to
     * performNavigation.
     */
    fun AccountPopupMainView.base() {
        performNavigation{ it.navigate(Routes.base.generateRouteWithValues()) }
    }

    fun AccountPopupMainView.login() {
        performNavigation{ it.navigate(Routes.login.generateRouteWithValues()) }
    }

    fun AccountPopupMainView.createAccount() {
        performNavigation{ it.navigate(Routes.createAccount.generateRouteWithValues()) }
    }

    fun AccountPopupMainView.changePassword() {
        performNavigation { it.navigate(Routes.changePassword.generateRouteWithValues()) }
    }

    fun AccountPopupMainView.changePasswordNinety() {
        performNavigation { it.navigate(Routes.ninetyDayChangePassword.generateRouteWithValues()) }
    }

    fun AccountPopupMainView.resetPassword() {
        performNavigation { it.navigate(Routes.resetPassword.generateRouteWithValues()) }
    }

}
