/*
 * Shows the splash screen as a full-screen box in the theme's primary color, with a Lottie
 * animation from the launch screen asset path centered in it. The status bar is set to the same
 * primary color. The animation's progress is checked on each recomposition. Once it reaches 1, the
 * caller's MutableState flag is set to true, which is how the caller learns the animation has
 * ended.
 */
package org.mivario.mobile.multiplatform.android.screen.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController

import org.mivario.mobile.multiplatform.android.util.getLaunchScreenPath
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

object SplashScreenView : AnalyticsLoggable {

    /**
     * Splash screen
     *
     * @param isFinished All animations are complete
     */
    @Composable
    fun SplashScreen(isFinished: MutableState<Boolean>) {

        // Update the status bar
        rememberSystemUiController().apply {
            // Matching the status bar to the box background keeps the top of the screen a single
            // color.
            setStatusBarColor(MaterialTheme.colors.primary)
        }

        // Until the asset has loaded, the composition is null, so nothing is drawn and progress
        // stays at 0.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(getLaunchScreenPath()))
        // With default arguments, this plays the composition once, moving progress from 0 to 1.
        val progress by animateLottieCompositionAsState(composition)

        // Main view
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.primary),
            contentAlignment = Alignment.Center
        ) {

            // Lottie Logo
            LottieAnimation(
                composition,
                { progress },
                renderMode = RenderMode.HARDWARE
            )

            // Progress finished
            if(progress >= 1f) {
                // Nothing in this view resets the flag, so once progress reaches 1 it stays true
                // on later recompositions.
                isFinished.value = true
            }
        }
    }
}
