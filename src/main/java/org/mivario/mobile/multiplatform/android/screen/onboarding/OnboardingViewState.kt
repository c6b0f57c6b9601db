package org.mivario.mobile.multiplatform.android.screen.onboarding

/**
 * Display state for screen view
 */
private sealed class OnboardingViewState {
    /**
     * These states are private, so they can only be used within this file.
     */
    object Starting : OnboardingViewState()
    object Account : OnboardingViewState()
    object Carousel : OnboardingViewState()
}
