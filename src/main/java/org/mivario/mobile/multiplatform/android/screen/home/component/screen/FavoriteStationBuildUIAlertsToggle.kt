/*
 * Switch callback that copies the new checked value straight into the shared alerts-enabled state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState

class FavoriteStationBuildUIAlertsToggle(
    private val alertsEnabled : MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        alertsEnabled.value = enabled
    }
}
