/*
 * Shows the help report card screen for key cards passed as JSON in the back-stack entry's
 * arguments.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.keyCardListFrom

internal object ComposableSingletonsHelpNavigationKt7 {
    @Composable
    operator fun AnimatedContentScope.invoke(navBackStack: NavBackStackEntry) {
        // Bundle.getString yields null when the key is absent, as does a null arguments bundle.
        val keyCardsJSON = navBackStack.arguments?.getString("keyCardsJSON")
        // Nothing is rendered when the string is null or keyCardListFrom returns null.
        keyCardsJSON?.let { keyCardsJSON ->
            keyCardListFrom(keyCardsJSON)?.let { keyCards ->
                HelpReportCardView().BuildUI(keyCards = keyCards)
            }
        }
    }
}
