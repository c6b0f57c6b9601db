/*
 * Checkbox callback for one weekday: on each toggle it replaces the shared days-of-week selection
 * with the result of enabling or disabling the day held in the pair's first element.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection

internal class DayToggleAction(
  private val pair: Pair<DaysOfWeekSelection.Day, String>,
  private val daysOfWeekSelection: MutableState<DaysOfWeekSelection>
) :
  (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
    daysOfWeekSelection.value =
      if (enabled)
        daysOfWeekSelection.value.enableDays(setOf(pair.first))
      else daysOfWeekSelection.value.disableDays(setOf(pair.first))
  }
}
