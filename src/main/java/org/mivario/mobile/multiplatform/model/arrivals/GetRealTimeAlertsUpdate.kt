/*
 * Stores the given alert data in the view model's state through setState, then calls onComplete.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

fun StopArrivalsVM.getRealTimeAlertsUpdate(
    onComplete: () -> Unit,
    alerts: AlertData,
) {
    setState {
        copy(
            alerts = alerts,
        )
    }
    onComplete()
}
