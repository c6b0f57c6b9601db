/*
 * Passes a map of station locations to the view model, wrapped in a StationLocationsUpdate reducer
 * that setState applies to the current state.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.mivarioOrg.dto.StationLocation

internal class StationLocationsLaunch(
    private val vm: RemoteConfigVM,
    private val stationLocations: Map<String, StationLocation>
) {
    fun run() {
        vm.setState(StationLocationsUpdate(stationLocations))
    }
}
