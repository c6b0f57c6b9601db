/*
 * Opens the shared time-picker dialog for the window start, first pointing the current picker
 * callback at a handler that writes into the from-state, so the dialog's result lands there.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import com.vanpra.composematerialdialogs.MaterialDialogState
import java.time.LocalTime

class FavoriteStationBuildUIShowTimeFromPicker (
    private val currentTimePickerFunction : MutableState<(LocalTime) -> Unit>,
    private val timePickerDialogState : MaterialDialogState,
    private val timeToBeNotifiedFrom: MutableState<LocalTime?>
) : () -> Unit {

    override fun invoke() {
        currentTimePickerFunction.value =
            FavoriteStationBuildUITimeFromSelected(
                timeToBeNotifiedFrom
            )
        timePickerDialogState.show()
    }
}
