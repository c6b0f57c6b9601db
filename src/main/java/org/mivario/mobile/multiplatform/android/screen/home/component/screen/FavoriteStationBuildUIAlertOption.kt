/*
 * Click handler for an alert-time choice: choosing the first option resets the window to the whole
 * day and turns custom alerts off, while choosing the second turns custom alerts on.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.MutableState
import java.time.LocalTime

class FavoriteStationBuildUIAlertOption(
    private val option : String,
    private val alertTimeOptions: List<String>,
    private val timeToBeNotifiedFrom: MutableState<LocalTime?>,
    private val timeToBeNotifiedTo: MutableState<LocalTime?>,
    private val customAlertsEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        when (option) {
            alertTimeOptions[0] -> {
                timeToBeNotifiedFrom.value = LocalTime.of(0, 0, 0)
                timeToBeNotifiedTo.value = LocalTime.of(23, 59, 59)
                customAlertsEnabled.value = false
            }
            // An option matching neither entry leaves all three states unchanged.
            alertTimeOptions[1] -> {
                customAlertsEnabled.value = true
            }
        }
    }
}
