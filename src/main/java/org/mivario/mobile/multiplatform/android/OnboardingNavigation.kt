package org.mivario.mobile.multiplatform.android

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute

object OnboardingNavigation {
    object Routes {
        val root = NavigationRoute("onboarding")
        val start = NavigationRoute("start")
        /**
         * The "sheet" route is declared but no destination for it is added in onboardNavigation,
         * so navigating to it from this graph will not resolve.
         */
        val sheet = NavigationRoute("sheet")
    }

    /**
     * Adds the nested onboarding graph under the "onboarding" route, entered at "start".
     */
    fun NavGraphBuilder.onboardNavigation(
        navController: NavHostController
    ) {
        navigation(
            startDestination = Routes.start.route,
            route = Routes.root.route
        ) {
            composable(Routes.start.route) {
                OnboardingNavigationContent(it)
            }
        }
    }
}
