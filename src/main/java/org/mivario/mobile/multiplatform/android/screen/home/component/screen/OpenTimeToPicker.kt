/*
 * Opens the time dialog for the window's end. It first points the shared picker callback at a
 * handler that writes the end time, then shows the dialog, so the picked time lands in the end
 * bound.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class OpenTimeToPicker(
    private val currentTimePickerFunction: androidx.compose.runtime.MutableState<(java.time.LocalTime) -> Unit>,
    private val timePickerDialogState: com.vanpra.composematerialdialogs.MaterialDialogState,
    private val timeToBeNotifiedTo: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
) : () -> Unit {
    override fun invoke() {
        currentTimePickerFunction.value = TimeToPickedHandler(timeToBeNotifiedTo)
        timePickerDialogState.show()
    }
}
