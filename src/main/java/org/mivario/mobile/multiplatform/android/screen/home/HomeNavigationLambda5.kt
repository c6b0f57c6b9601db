package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * The place search of the trip planner; its three flags travel as "true"/"false" and a missing one
 * reads as false.
 */
internal val homeNavigationLambda5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
        TripPlannerSearchView().BuildUI(
            initialLaunch = navBackStack.arguments?.getString("initialLaunch").toBoolean(),
            setDestination = navBackStack.arguments?.getString("setDestination").toBoolean(),
            startPointInputClick = navBackStack.arguments?.getString("startPointInputClick").toBoolean()
        )
    }
