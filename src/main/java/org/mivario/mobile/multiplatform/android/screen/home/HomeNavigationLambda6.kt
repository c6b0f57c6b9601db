package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Saving a home, work or other location under the label the route carries. */
internal val homeNavigationLambda6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { navBackStack: NavBackStackEntry ->
        navBackStack.arguments?.getString("locationLabel")?.let { SaveLocationView().BuildUI(it) }
    }
