/*
 * Bridges the Material 3 picker to whichever LocalTime callback is currently stored. It converts
 * the picker state to a LocalTime through the Utils extension and passes it on, so the same dialog
 * can fill either bound.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import org.mivario.mobile.multiplatform.android.util.Utils

@OptIn(ExperimentalMaterial3Api::class)
internal class TimePickedHandler(
    private val currentTimePickerFunction: androidx.compose.runtime.MutableState<(java.time.LocalTime) -> Unit>,
) : (TimePickerState) -> Unit {
    override fun invoke(time: TimePickerState) {
        currentTimePickerFunction.value(
            time
                .let { with(Utils) { it.getLocalTime() } }
        )
    }
}
