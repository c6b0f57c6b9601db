/*
 * Reducer that copies the view state with stations replaced by the held list; the previous list is
 * discarded entirely, not appended to.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.Station

internal class StationsUpdate(private val stations: List<Station>) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(stations = stations)
    }
}
