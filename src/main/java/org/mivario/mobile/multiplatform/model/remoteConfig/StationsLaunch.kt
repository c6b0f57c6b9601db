/*
 * Forwards a list of stations to the view model as a StationsUpdate reducer passed to setState,
 * without touching state itself.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.Station

internal class StationsLaunch(
    private val vm: RemoteConfigVM,
    private val stations: List<Station>
) {
    fun run() {
        vm.setState(StationsUpdate(stations))
    }
}
