/*
 * Shows the onboarding guide as a navigation destination's content. Neither the back stack entry
 * nor the animation scope is read.
 */
package org.mivario.mobile.multiplatform.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.onboarding.OnboardingGuideView

@Composable
fun AnimatedContentScope.OnboardingNavigationContent(backStackEntry: NavBackStackEntry) {
    OnboardingGuideView().OnboardingUI()
}
