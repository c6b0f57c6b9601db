/*
 * Applies fetched alerts in one step: run gives the view model an ArrivalsStateWithAlerts reducer
 * and then calls onComplete.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class ArrivalsAlertsUpdate(
    private val vm: ArrivalsVM,
    private val onComplete: () -> Unit,
    private val alerts: AlertData,
) {
    fun run() {
        // State is set before onComplete runs, so the callback sees the new alerts.
        vm.setState(ArrivalsStateWithAlerts(alerts))
        onComplete()
    }
}
