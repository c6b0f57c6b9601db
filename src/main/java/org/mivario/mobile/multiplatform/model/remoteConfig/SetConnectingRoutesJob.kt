/*
 * Passes the view model a reducer that carries the given connecting-routes map, so the update goes
 * through the view model's setState.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj

internal class SetConnectingRoutesJob(
    private val vm: RemoteConfigVM,
    private val connectingRoutes: Map<String, ConnectingRoutesObj>
) {
    suspend fun run() {
        vm.setState(SetConnectingRoutesState(connectingRoutes))
    }
}
