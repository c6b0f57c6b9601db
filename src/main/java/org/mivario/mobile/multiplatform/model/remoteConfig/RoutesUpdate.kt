/*
 * Reducer returning a copy of the view state whose allRoutes is the held list, which replaces the
 * old list whole rather than adding to it.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class RoutesUpdate(private val allRoutes: List<Route>) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(allRoutes = allRoutes)
    }
}
