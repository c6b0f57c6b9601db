/*
 * Writes a time chosen in the picker into the start bound of the notification window in shared
 * state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class TimeFromPickedHandler(
    private val timeToBeNotifiedFrom: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
) : (java.time.LocalTime) -> Unit {
    override fun invoke(time: java.time.LocalTime) {
        timeToBeNotifiedFrom.value = time
    }
}
