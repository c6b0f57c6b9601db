/*
 * Reducer that writes the held data into the same alerts field that SetAlertsState sets, so
 * whichever one is applied later wins.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.AlertData

internal class SetRealTimeAlertsState(
    private val alerts: AlertData,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(alerts = alerts)
}
