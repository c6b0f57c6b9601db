/*
 * Confirmation handler for the time-picker dialog: it converts the picker state to a LocalTime and
 * passes it to whichever callback a show-picker handler last stored, so one dialog serves both
 * bounds.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import java.time.LocalTime
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getLocalTime

@OptIn(ExperimentalMaterial3Api::class)
class FavoriteStationBuildUITimePicked(
    private val currentTimePickerFunction : MutableState<(LocalTime) -> Unit>
) : (TimePickerState) -> Unit {
    override fun invoke(time: TimePickerState) {
        currentTimePickerFunction.value(time.getLocalTime())
    }
}
