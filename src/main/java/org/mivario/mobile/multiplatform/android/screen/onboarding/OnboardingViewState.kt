/*
 * Lists the three onboarding display states as singleton objects of a sealed class, so a when over
 * them can be exhaustive.
 */
package org.mivario.mobile.multiplatform.android.screen.onboarding

/**
 * Display state for screen view
 */
internal sealed class OnboardingViewState {
    object Starting : OnboardingViewState()
    object Account : OnboardingViewState()
    object Carousel : OnboardingViewState()
}
