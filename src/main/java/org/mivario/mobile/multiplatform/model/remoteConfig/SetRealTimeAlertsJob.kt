/*
 * Stores real-time alert data through the view model, then invokes the completion callback.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class SetRealTimeAlertsJob(
    private val vm: RemoteConfigVM,
    private val onComplete: () -> Unit,
    private val alerts: AlertData
) {
    suspend fun run() {
        vm.setState(SetRealTimeAlertsState(alerts))
        // Runs after setState returns; if setState throws, this call is skipped.
        onComplete()
    }
}
