/*
 * Reducer returning a copy of the view state whose stationLocations map is swapped for the held
 * one; earlier entries are dropped rather than merged, so an empty map clears all locations.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.mivarioOrg.dto.StationLocation

internal class StationLocationsUpdate(private val stationLocations: Map<String, StationLocation>) : (RemoteConfigViewState) -> RemoteConfigViewState {
    override fun invoke(state: RemoteConfigViewState): RemoteConfigViewState {
        return state.copy(stationLocations = stationLocations)
    }
}
