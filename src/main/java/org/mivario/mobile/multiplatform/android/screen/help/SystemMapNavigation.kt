/*
 * Navigates the given controller to the help section's system map route, as a reusable action.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.navigation.NavHostController

object SystemMapNavigation: (NavHostController) -> Unit {
    override fun invoke(controller: NavHostController) {
        // The route string is generated from HelpNavigation's systemMap entry, passing no values.
        controller.navigate(
            route = HelpNavigation.Routes.systemMap.generateRouteWithValues()
        )
    }
}
