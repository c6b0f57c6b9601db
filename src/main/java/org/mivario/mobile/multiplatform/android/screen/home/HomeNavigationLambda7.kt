package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** The trip planner's results; the places come from TripPlannerState. */
internal val homeNavigationLambda7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { _: NavBackStackEntry -> TripPlannerResultsView().BuildUI() }
