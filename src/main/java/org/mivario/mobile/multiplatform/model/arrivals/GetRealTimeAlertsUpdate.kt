package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

fun StopArrivalsVM.getRealTimeAlertsUpdate(
    onComplete: () -> Unit,
    alerts: AlertData?,
) {
    // A null alerts value is stored as is, clearing any previous alerts.
    setState {
        copy(
            alerts = alerts,
        )
    }
    onComplete()
}
