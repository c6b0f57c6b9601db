/*
 * Builds the schedule-results destination. It reads four required arguments (route type, route id,
 * starting stop id and direction) and an optional ending stop id, then renders ScheduleResultsView
 * with fromFav set and the results route.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.schedules.ScheduleResultsView
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType

internal val homeNavigationLambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
    val args = listOf(
        navBackStack.arguments?.getString("routeType"),
        navBackStack.arguments?.getString("routeId"),
        navBackStack.arguments?.getString("startingStopId"),
        navBackStack.arguments?.getString("direction")
    )
    if (args.all { it != null }) {
        // The starting stop must parse as an integer, so a value such as "12a" gives null and
        // nothing renders. routeType and direction go through valueOf, which throws
        // IllegalArgumentException when a string matches no enum constant.
        val startingStopId = args.filterNotNull()[2].toIntOrNull()
        if (startingStopId != null) {
            // A missing or non-numeric endingStopId becomes null, so the screen receives no ending
            // stop.
            ScheduleResultsView().BuildUI(
                routeType = RouteType.valueOf(args.filterNotNull()[0]),
                routeIdValue = args.filterNotNull()[1],
                startingStopIdValue = startingStopId,
                directionValue = Direction.valueOf(args.filterNotNull()[3]),
                endingStopIdValue = navBackStack.arguments?.getString("endingStopId")
                    .let { if (it == null) null else it.toIntOrNull() },
                fromFav = true,
                navigationRoute = HomeNavigation.Routes.results
            )
        }
    }
}
