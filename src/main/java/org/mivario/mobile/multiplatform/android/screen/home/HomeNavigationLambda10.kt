/*
 * Builds the station-results destination from two string arguments in the back-stack entry and
 * renders ScheduleStationResultsView with the stationResults route.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.schedules.ScheduleStationResultsView

internal val homeNavigationLambda10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
    val args = listOf(
        navBackStack.arguments?.getString("gtfsIds"),
        navBackStack.arguments?.getString("stopName")
    )
    // Nothing renders unless both gtfsIds and stopName are present. Once both are non-null,
    // filterNotNull keeps the list order, so index 0 is the ids and index 1 is the name.
    if (args.all { it != null }) {
        ScheduleStationResultsView().BuildUI(
            stopIds = args.filterNotNull()[0],
            stopName = args.filterNotNull()[1],
            navigationRoute = HomeNavigation.Routes.stationResults
        )
    }
}
