/*
 * Runs the view model's getRealTimeAlerts as a suspending step and passes onComplete through
 * unchanged.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal class AlertsLoad(
    private val vm: StopArrivalsVM,
    private val onComplete: () -> Unit,
) {
    suspend fun run() {
        vm.getRealTimeAlerts(onComplete)
    }
}
