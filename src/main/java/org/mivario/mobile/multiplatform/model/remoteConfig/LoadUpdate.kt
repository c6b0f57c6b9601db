/*
 * Stateless reducer, so one shared instance serves every call; it returns a copy of the view state
 * with error cleared to null and all else unchanged.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

internal object LoadUpdate : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(error = null)
    }
}
