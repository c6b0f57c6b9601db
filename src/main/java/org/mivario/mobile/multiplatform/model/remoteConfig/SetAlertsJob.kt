/*
 * Hands the view model a reducer that stores the given alert data, replacing any earlier alerts.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class SetAlertsJob(
    private val vm: RemoteConfigVM,
    private val alerts: AlertData
) {
    suspend fun run() {
        vm.setState(SetAlertsState(alerts))
    }
}
