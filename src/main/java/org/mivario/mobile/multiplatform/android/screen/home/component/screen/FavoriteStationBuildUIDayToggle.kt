/*
 * Checkbox callback for one weekday: the day in the pair's first element is enabled or disabled in
 * the shared selection, and the returned selection replaces the state's value.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.model.DaysOfWeekSelection

class FavoriteStationBuildUIDayToggle(
    private val dayPair: Pair<DaysOfWeekSelection.Day, String>,
    private val daysOfWeekSelection : MutableState<DaysOfWeekSelection>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Only the first element of the pair is read here, so its second element, the label
        // string, has no effect.
        daysOfWeekSelection.value =
            if (enabled) {
                daysOfWeekSelection.value.enableDays(
                    setOf(
                        dayPair.first
                    )
                )
            }
            else {
                daysOfWeekSelection.value.disableDays(
                    setOf(
                        dayPair.first
                    )
                )
            }
    }
}
