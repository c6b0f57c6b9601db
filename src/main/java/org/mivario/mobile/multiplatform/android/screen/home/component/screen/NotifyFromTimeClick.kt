/*
 * Click handler for the notify-from field: it points the shared picker handler at the from-time
 * state before opening the dialog, so the time picked there lands in that field and not the
 * previous target.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import com.vanpra.composematerialdialogs.MaterialDialogState
import java.time.LocalTime

internal class NotifyFromTimeClick(
  private val currentTimePickerFunction: MutableState<(LocalTime) -> Unit>,
  private val timePickerDialogState: MaterialDialogState,
  private val timeToBeNotifiedFrom: MutableState<LocalTime>
) : () -> Unit {
  override fun invoke() {
    currentTimePickerFunction.value = NotifyFromTimeSelected(timeToBeNotifiedFrom)
    timePickerDialogState.show()
  }
}
