/*
 * Builds the app's root UI from the activity. When remote config asks for a forced update it shows
 * only the update screen; otherwise it shows either an onboarding navigation host or a scaffold
 * whose top bar, bottom bar and body come from activity-bound callable classes. A splash overlay
 * stays composed while the shared isFinishedSplashing flag is false. That flag is handed to the
 * splash composable, so the overlay disappears on the recomposition after the flag becomes true.
 */
package org.mivario.mobile.multiplatform.android

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.google.accompanist.systemuicontroller.SystemUiController

import org.mivario.mobile.multiplatform.android.screen.force_update.ForceUpdateView
import org.mivario.mobile.multiplatform.android.screen.onboarding.SplashScreenView
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

class BuildUiContent(
    private val activity: MainActivity,
    private val showOnboarding: Boolean,
    private val isFinishedSplashing: MutableState<Boolean>,
    private val systemUiController: SystemUiController
) {

    @Composable
    operator fun invoke() {
        val navigator = activity.navController

        // The key is the nav controller instance, so a new controller disposes the previous effect
        // and starts a fresh one.
        DisposableEffect(key1 = navigator, effect = BuildUiDisposeEffect(activity))

        // A required update takes precedence over onboarding and the main scaffold.
        val shouldForceUpdate = activity.remoteConfig?.state?.let {
            // If remoteConfig, its state or the current value is null, the result falls back to
            // false and the normal UI shows.
            it.getState().value?.shouldForceUpdateAndroid("3.2.9")
        } ?: false

        if (shouldForceUpdate) {
            ForceUpdateView.BuildUI()
        } else {
            when {
                // Onboarding runs in its own nav graph without the scaffold's bars.
                showOnboarding -> NavHost(
                    navController = activity.navController as NavHostController,
                    startDestination = OnboardingNavigation.Routes.root.route,
                    builder = BuildUiNavGraph(activity)
                )
                else -> Scaffold(
                    topBar = { BuildUiTopBar(activity, systemUiController)() },
                    bottomBar = { BuildUiBottomBar(activity)() },
                    backgroundColor = MaterialTheme.colors.background,
                    content = { BuildUiBody(activity)(it) }

                )
            }
        }

        // This is emitted after the main content, so the splash sits over it until the flag turns
        // true.
        if (!isFinishedSplashing.value) {
            SplashScreenView.SplashScreen(isFinishedSplashing)
        }
    }
}
