/*
 * Maps a toggle of one weekday to a new DaysOfWeekSelection held in shared state. Only the day
 * from the pair is used, and the label is ignored.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class DayToggleHandler(
    private val dayAndLabel: Pair<org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection.Day, String>,
    private val daysOfWeekSelection: androidx.compose.runtime.MutableState<org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Assigns the result of enableDays or disableDays back to the state so that readers of it
        // see the change.
        daysOfWeekSelection.value =
            if (enabled) {
                daysOfWeekSelection.value.enableDays(setOf(dayAndLabel.first))
            } else {
                daysOfWeekSelection.value.disableDays(setOf(dayAndLabel.first))
            }
    }
}
