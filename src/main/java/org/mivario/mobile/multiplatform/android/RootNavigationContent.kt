/*
 * Renders the root destination by showing the same onboarding guide. A new OnboardingGuideView is
 * built on each recomposition, and the back stack entry is never read.
 */
package org.mivario.mobile.multiplatform.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.onboarding.OnboardingGuideView

@Composable
fun AnimatedContentScope.RootNavigationContent(backStackEntry: NavBackStackEntry) {
    OnboardingGuideView().OnboardingUI()
}
