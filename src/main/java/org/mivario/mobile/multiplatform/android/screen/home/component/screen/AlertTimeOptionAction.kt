/*
 * Applies a chosen alert-time option to shared Compose state: the notification window and whether
 * custom times can be edited.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime

internal class AlertTimeOptionAction(
  private val selected: String,
  private val alertTimeOptions: kotlin.collections.List<String>,
  private val timeToBeNotifiedFrom: MutableState<LocalTime>,
  private val timeToBeNotifiedTo: MutableState<LocalTime>,
  private val customAlertsEnabled: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    // First option covers the whole day; second lets the user pick a custom window.
    if (selected == alertTimeOptions[0]) {
      timeToBeNotifiedFrom.value = LocalTime.of(0, 0, 0)
      timeToBeNotifiedTo.value = LocalTime.of(23, 59, 59)
      customAlertsEnabled.value = false
    } else if (selected == alertTimeOptions[1]) {
      // Only the flag changes here, so the custom window starts from the times last set, and a
      // label matching neither option changes nothing.
      customAlertsEnabled.value = true
    }
  }
}
