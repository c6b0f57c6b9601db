/*
 * Switch callback that writes the toggled value straight into the shared alerts-enabled Compose
 * state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState

internal class AlertsEnabledToggle(private val alertsEnabled: MutableState<Boolean>) :
  (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    alertsEnabled.value = enabled
  }
}
