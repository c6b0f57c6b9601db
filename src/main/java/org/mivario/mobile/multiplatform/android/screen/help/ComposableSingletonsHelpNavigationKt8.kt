/*
 * Shows the live chat help page by passing its route to GeneralWebView, from a scope-extension
 * invoke shaped like destination content.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsHelpNavigationKt8 {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        GeneralWebView.BuildUI(route = HelpNavigation.Routes.liveChat)
    }
}
