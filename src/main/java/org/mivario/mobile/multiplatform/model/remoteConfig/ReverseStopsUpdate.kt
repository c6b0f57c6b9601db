/*
 * Reducer that replaces the whole reverseStops map in a copy of the view state; new entries are
 * not merged with the existing ones, so keys missing from the held map are dropped.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop

internal class ReverseStopsUpdate(private val reverseStops: Map<String, List<ReverseStop>>) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(reverseStops = reverseStops)
    }
}
