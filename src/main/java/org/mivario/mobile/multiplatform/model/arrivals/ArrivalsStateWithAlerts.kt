/*
 * A reducer object that maps one ArrivalsViewState to the next; ArrivalsAlertsUpdate passes it to
 * the view model's setState.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class ArrivalsStateWithAlerts(
    private val alerts: AlertData,
) : ((ArrivalsViewState) -> ArrivalsViewState) {
    /**
     * State reducer that swaps in only the fetched alerts, leaving every other field unchanged.
     */
    override fun invoke(it: ArrivalsViewState): ArrivalsViewState = it.copy(
        alerts = alerts
    )
}
