/*
 * Captures route arguments; invoking it with a controller navigates to the reportCard route.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.navigation.NavHostController

/**
 * Can be passed wherever a (NavHostController) -> Unit callback is expected.
 */
internal class BuyNavigationReportCard(
    private val args: Map<String, String>
) : (NavHostController) -> Unit {
    override fun invoke(navHostController: NavHostController) {
        navHostController.navigate(BuyNavigation.Routes.reportCard.generateRouteWithValues(args))
    }
}
