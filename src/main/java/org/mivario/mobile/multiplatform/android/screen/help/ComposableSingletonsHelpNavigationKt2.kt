/*
 * Shows the service animals help page by passing its route to GeneralWebView; the scope-extension
 * invoke has the shape of a navigation destination's content.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsHelpNavigationKt2 {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        GeneralWebView.BuildUI(route = HelpNavigation.Routes.serviceAnimals)
    }
}
