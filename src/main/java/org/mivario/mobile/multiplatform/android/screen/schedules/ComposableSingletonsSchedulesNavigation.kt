/*
 * Most values here are destination bodies that read string arguments from their back-stack entry
 * through arg. They turn those strings back into the typed parameters of one Schedules screen.
 * Enum arguments are rebuilt with valueOf and stop ids with toIntOrNull, mirroring the name and
 * toString calls that SchedulesNavigation writes them with. The two station-results bodies share
 * one helper and differ only in the route they hand on.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.help.GeneralWebView
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation.Routes
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType

/**
 * The bodies of the Schedules destinations (SchedulesNavigationGraph): each reads its route's
 * arguments and builds its screen; a destination whose required arguments are missing shows
 * nothing.
 */
internal object ComposableSingletonsSchedulesNavigation {
    /**
     * Returns null when the entry has no arguments bundle or the name is absent.
     */
    private fun NavBackStackEntry.arg(name: String): String? = arguments?.getString(name)

    internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { SchedulesMainView().BuildUI() }

    internal val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { GeneralWebView.BuildUI(Routes.realTimeMap) }

    /**
     * Only routeType is required, and routeId may be null. RouteType.valueOf throws for a string
     * that is not a constant name, so routeType must be written as routeType.name, as routeMap
     * does.
     */
    internal val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        entry.arg("routeType")?.let { routeType ->
            SchedulesRouteMapView().BuildUI(routeId = entry.arg("routeId"), routeType = RouteType.valueOf(routeType))
        }
    }

    /**
     * A missing routeId or gtfsIds becomes an empty string rather than blocking the screen, since
     * both arguments are optional in the select routes.
     */
    internal val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        ScheduleSelectMetroView().BuildUI(selectedRouteId = entry.arg("routeId") ?: "", gtfsIds = entry.arg("gtfsIds") ?: "")
    }

    internal val lambda5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        ScheduleSelectBusView().BuildUI(selectedRouteId = entry.arg("routeId") ?: "", gtfsIds = entry.arg("gtfsIds") ?: "")
    }

    internal val lambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        ScheduleSelectRRView().BuildUI(selectedRouteId = entry.arg("routeId") ?: "", gtfsIds = entry.arg("gtfsIds") ?: "")
    }

    /**
     * Needs routeType and routeId. The stop ids are parsed leniently: "12" gives 12, and a
     * non-numeric or missing value gives null. A missing direction also gives null.
     */
    internal val lambda7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val routeType = entry.arg("routeType")
        val routeId = entry.arg("routeId")
        if (routeType != null && routeId != null) {
            ScheduleResultsView().BuildUI(
                routeType = RouteType.valueOf(routeType),
                routeIdValue = routeId,
                startingStopIdValue = entry.arg("startingStopId")?.toIntOrNull(),
                directionValue = entry.arg("direction")?.let { Direction.valueOf(it) },
                endingStopIdValue = entry.arg("endingStopId")?.toIntOrNull(),
                navigationRoute = Routes.results
            )
        }
    }

    /**
     * Stricter than lambda7: startingStopId must be present and numeric and direction must be
     * present, or nothing is shown. Only endingStopId may be missing.
     */
    internal val lambda8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val routeType = entry.arg("routeType")
        val routeId = entry.arg("routeId")
        val startingStopId = entry.arg("startingStopId")?.toIntOrNull()
        val direction = entry.arg("direction")
        if (routeType != null && routeId != null && startingStopId != null && direction != null) {
            SchedulesMapView().BuildUI(
                routeType = RouteType.valueOf(routeType),
                routeIdValue = routeId,
                startingStopIdValue = startingStopId,
                directionValue = Direction.valueOf(direction),
                endingStopIdValue = entry.arg("endingStopId")?.toIntOrNull()
            )
        }
    }

    internal val lambda9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry -> stationResults(entry, Routes.stationResultsFromMapView) }

    internal val lambda10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry -> stationResults(entry, Routes.stationResultsFromSearch) }

    /**
     * Shows the station screen only when both gtfsIds and stopName are present.
     */
    @Composable
    private fun stationResults(entry: NavBackStackEntry, route: NavigationRoute) {
        val gtfsIds = entry.arg("gtfsIds")
        val stopName = entry.arg("stopName")
        if (gtfsIds != null && stopName != null) {
            ScheduleStationResultsView().BuildUI(stopIds = gtfsIds, stopName = stopName, navigationRoute = route)
        }
    }
}
