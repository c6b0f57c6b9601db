/*
 * Sends a list of routes to the view model as a RoutesUpdate reducer passed to setState.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class RoutesLaunch(private val vm: RemoteConfigVM, private val allRoutes: List<Route>) {
    fun run() {
        vm.setState(RoutesUpdate(allRoutes))
    }
}
