package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** A chosen itinerary on the map; the trip comes from TripPlannerState. */
internal val homeNavigationLambda8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { _: NavBackStackEntry -> TripPlannerMapOverview().BuildUI() }
