package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** A chosen itinerary leg by leg; the trip comes from TripPlannerState. */
internal val homeNavigationLambda9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { _: NavBackStackEntry -> TripPlannerOverviewDetails().BuildUI() }
