/*
 * Picker result handler that stores the chosen time as the window's end, replacing any earlier
 * value.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime

class FavoriteStationBuildUITimeToSelected(
    private val timeToBeNotifiedTo: MutableState<LocalTime?>
) : (LocalTime) -> Unit {
    override fun invoke(time: LocalTime) {
        timeToBeNotifiedTo.value = time
    }
}
