/*
 * Builds the schedules-map destination from the same four required arguments and optional ending
 * stop id as the results destination, and renders SchedulesMapView with fromFav set.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesMapView
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType

internal val homeNavigationLambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
    val args = listOf(
        navBackStack.arguments?.getString("routeType"),
        navBackStack.arguments?.getString("routeId"),
        navBackStack.arguments?.getString("startingStopId"),
        navBackStack.arguments?.getString("direction")
    )
    // All four of routeType, routeId, startingStopId and direction must be present, or the
    // destination renders nothing.
    if (args.all { it != null }) {
        // Here startingStopId is parsed with toInt rather than toIntOrNull, so a non-numeric value
        // such as "abc" throws NumberFormatException instead of being skipped. A non-numeric
        // endingStopId still becomes null.
        SchedulesMapView().BuildUI(
            routeType = RouteType.valueOf(args.filterNotNull()[0]),
            routeIdValue = args.filterNotNull()[1],
            startingStopIdValue = args.filterNotNull()[2].toInt(),
            directionValue = Direction.valueOf(args.filterNotNull()[3]),
            endingStopIdValue = navBackStack.arguments?.getString("endingStopId")
                .let { if (it == null) null else it.toIntOrNull() },
            fromFav = true
        )
    }
}
