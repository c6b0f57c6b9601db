/*
 * Publishes the station list from the remote config state. Construction launches load(), which
 * sets a loading state and then a success state holding the stations read at that moment.
 */
package org.mivario.mobile.multiplatform.model.stations

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class StationsVM : BaseKMPViewModel<StationsViewState>(StationsViewState()), AnalyticsLoggable {

    // region init/load
    init {
        this@StationsVM.vmScope.launch {
            this@StationsVM.load()
        }
    }

    override fun load() {
        this@StationsVM.setState { StationsViewState.loading }
        this@StationsVM.vmScope.launch {
            // The stations are read once per load() call, so later config changes need another
            // load() call.
            val stations = RemoteConfigVM.currentState.stations
            this@StationsVM.log("load(): stations: ${stations.size}")
            this@StationsVM.setState { StationsViewState.success(stationsData = stations) }
        }
    }
    // endregion
}
