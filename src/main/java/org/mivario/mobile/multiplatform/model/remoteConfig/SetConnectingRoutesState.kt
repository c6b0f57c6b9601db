/*
 * Reducer that replaces the whole connectingRoutes field of the previous view state with the held
 * map; its entries are not merged with earlier ones.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj

internal class SetConnectingRoutesState(
    private val connectingRoutes: Map<String, ConnectingRoutesObj>,
) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(previous: RemoteConfigViewState): RemoteConfigViewState =
        previous.copy(connectingRoutes = connectingRoutes)
}
