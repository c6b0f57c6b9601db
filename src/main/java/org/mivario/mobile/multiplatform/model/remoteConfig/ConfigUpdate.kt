/*
 * Reducer that returns a copy of the current view state with only its config field replaced by the
 * held response; every other field carries over unchanged.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse

internal class ConfigUpdate(private val config: RemoteConfigResponse) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(config = config)
    }
}
