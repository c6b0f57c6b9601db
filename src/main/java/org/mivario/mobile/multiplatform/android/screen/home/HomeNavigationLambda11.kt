/*
 * Builds the same station-results screen as the stationResults destination, but passes
 * stationResultsFromSchedulesMap as its navigation route so the screen knows it was reached from
 * the schedules map.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.schedules.ScheduleStationResultsView

internal val homeNavigationLambda11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
    val args = listOf(
        navBackStack.arguments?.getString("gtfsIds"),
        navBackStack.arguments?.getString("stopName")
    )
    // A missing gtfsIds or stopName leaves the destination blank instead of failing. With both
    // present, indexes 0 and 1 match the order in which the arguments were listed.
    if (args.all { it != null }) {
        ScheduleStationResultsView().BuildUI(
            stopIds = args.filterNotNull()[0],
            stopName = args.filterNotNull()[1],
            navigationRoute = HomeNavigation.Routes.stationResultsFromSchedulesMap
        )
    }
}
