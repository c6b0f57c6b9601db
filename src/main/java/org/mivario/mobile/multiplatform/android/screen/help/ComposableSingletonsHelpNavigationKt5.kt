/*
 * Renders the about-app screen, shaped like navigation destination content.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsHelpNavigationKt5 {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // A new AboutAppView is built on every call, and no route or argument is passed.
        AboutAppView().BuildUI()
    }
}
