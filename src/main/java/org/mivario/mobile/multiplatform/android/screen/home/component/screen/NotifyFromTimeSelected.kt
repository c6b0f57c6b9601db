/*
 * Picker handler, installed by NotifyFromTimeClick, that stores the selected time as the window's
 * start.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime

internal class NotifyFromTimeSelected(private val timeToBeNotifiedFrom: MutableState<LocalTime>) :
  (LocalTime) -> Unit {
  override fun invoke(time: LocalTime) {
    timeToBeNotifiedFrom.value = time
  }
}
