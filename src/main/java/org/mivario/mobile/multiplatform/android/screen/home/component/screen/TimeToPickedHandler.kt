/*
 * Writes a time chosen in the picker into the end bound of the notification window in shared
 * state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class TimeToPickedHandler(
    private val timeToBeNotifiedTo: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
) : (java.time.LocalTime) -> Unit {
    override fun invoke(time: java.time.LocalTime) {
        timeToBeNotifiedTo.value = time
    }
}
