/*
 * Navigates the given controller to the help section's travel accessibility route, as a reusable
 * action.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.navigation.NavHostController

/**
 * Being a singleton function object, it can be handed to callers taking a (NavHostController) ->
 * Unit.
 */
object TravelAccessibilityNavigation: (NavHostController) -> Unit {
    override fun invoke(controller: NavHostController) {
        controller.navigate(
            route = HelpNavigation.Routes.travelAccessibility.generateRouteWithValues()
        )
    }
}
