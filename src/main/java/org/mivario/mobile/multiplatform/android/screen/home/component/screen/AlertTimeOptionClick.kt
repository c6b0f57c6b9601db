/*
 * Turns a tap on an alert-time option into updates of shared Compose state: the notification
 * window bounds and the flag for custom alerts.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class AlertTimeOptionClick(
    private val selectedOption: String,
    private val alertTimeOptions: List<String>,
    private val timeToBeNotifiedFrom: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
    private val timeToBeNotifiedTo: androidx.compose.runtime.MutableState<java.time.LocalTime?>,
    private val customAlertsEnabled: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // First option covers the whole day, second one enables custom times
        when {
            // The whole-day window runs from 00:00:00 to 23:59:59, the last whole second of the
            // day, and switches custom times off.
            selectedOption == alertTimeOptions[0] -> {
                timeToBeNotifiedFrom.value = java.time.LocalTime.of(0, 0, 0)
                timeToBeNotifiedTo.value = java.time.LocalTime.of(23, 59, 59)
                customAlertsEnabled.value = false
            }
            // Custom times keep whatever bounds are already set. An option matching neither entry
            // changes nothing.
            selectedOption == alertTimeOptions[1] -> {
                customAlertsEnabled.value = true
            }
        }
    }
}
