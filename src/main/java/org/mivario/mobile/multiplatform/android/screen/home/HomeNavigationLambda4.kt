/*
 * Builds the expanded nearby-map destination, which centres NearbyExpandedMapView on latitude and
 * longitude read as strings from the back-stack entry.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val homeNavigationLambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
    val args = listOf(
        navBackStack.arguments?.getString("latitude"),
        navBackStack.arguments?.getString("longitude")
    )
    if (args.all { it != null }) {
        NearbyExpandedMapView().BuildUI(
            initialLatitude = args.filterNotNull()[0].toDouble(),
            initialLongitude = args.filterNotNull()[1].toDouble()
        )
    }
}
