/*
 * Picker handler, installed by NotifyToTimeClick, that stores the selected time as the window's
 * end.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime

internal class NotifyToTimeSelected(private val timeToBeNotifiedTo: MutableState<LocalTime>) :
  (LocalTime) -> Unit {
  override fun invoke(time: LocalTime) {
    timeToBeNotifiedTo.value = time
  }
}
