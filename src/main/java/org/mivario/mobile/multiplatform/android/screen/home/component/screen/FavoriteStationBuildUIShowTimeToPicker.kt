/*
 * Opens the shared time-picker dialog for the window end, first pointing the current picker
 * callback at a handler that writes into the to-state, so the result lands there.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import com.vanpra.composematerialdialogs.MaterialDialogState
import java.time.LocalTime

class FavoriteStationBuildUIShowTimeToPicker (
    private val currentTimePickerFunction : MutableState<(LocalTime) -> Unit>,
    private val timePickerDialogState : MaterialDialogState,
    private val timeToBeNotifiedTo: MutableState<LocalTime?>
) : () -> Unit {
    override fun invoke() {
        currentTimePickerFunction.value =
            FavoriteStationBuildUITimeToSelected(
                timeToBeNotifiedTo
            )
        timePickerDialogState.show()
    }
}
