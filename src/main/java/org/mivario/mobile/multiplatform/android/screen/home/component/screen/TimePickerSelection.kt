/*
 * Result callback for the Material 3 time picker: it converts the picker state with
 * Utils.getLocalTime and passes the time on to the handler held in shared state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import java.time.LocalTime
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getLocalTime

// Hands the picked time to whichever handler is currently registered for the picker.
@OptIn(ExperimentalMaterial3Api::class)
internal class TimePickerSelection(
  private val currentTimePickerFunction: MutableState<(LocalTime) -> Unit>
) :
  (TimePickerState) -> Unit {
  /**
   * The handler is read when the picker fires, not at construction, so a target swapped in later
   * by NotifyFromTimeClick or NotifyToTimeClick still takes effect.
   */
  override fun invoke(time: TimePickerState) =
    currentTimePickerFunction.value
      .invoke(time.getLocalTime())
}
