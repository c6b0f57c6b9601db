package org.mivario.mobile.multiplatform.android

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavController

/**
 * Logs each destination the app's nav controller reaches, for as long as that controller is the
 * activity's.
 */
internal class BuildUiDisposeEffect(
    private val activity: MainActivity
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The controller is captured once, so the listener is removed from the same controller it
        // was added to.
        val navController = activity.navController
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            activity.log("destination: ${destination.route}")
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener when the effect leaves composition stops it logging and holding
        // the activity afterwards.
        return scope.onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}
