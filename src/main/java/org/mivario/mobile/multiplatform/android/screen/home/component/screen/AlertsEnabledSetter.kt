/*
 * Writes the switch's new on/off value straight into the shared alerts-enabled state, with no
 * other checks.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class AlertsEnabledSetter(
    private val alertsEnabled: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        alertsEnabled.value = enabled
    }
}
