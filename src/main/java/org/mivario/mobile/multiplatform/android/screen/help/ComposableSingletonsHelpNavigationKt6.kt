/*
 * Renders the accessibility screen, shaped like navigation destination content.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object ComposableSingletonsHelpNavigationKt6 {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // A new AccessibilityView is built on every call, and no route or argument is passed.
        AccessibilityView().BuildUI()
    }
}
