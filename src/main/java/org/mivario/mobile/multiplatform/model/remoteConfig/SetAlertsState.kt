/*
 * A state reducer that copies the previous view state with its alerts field set to the held alert
 * data and leaves other fields unchanged.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class SetAlertsState(
    private val alerts: AlertData,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(alerts = alerts)
}
