/*
 * Loads the elevator view state from remote config. Creation triggers load(), which first
 * publishes the loading state. A coroutine then reads the elevators from the current remote config
 * state and publishes their full list as success.
 */
package org.mivario.mobile.multiplatform.model.elevator

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class ElevatorVM : BaseKMPViewModel<ElevatorViewState>(
    initialState = ElevatorViewState()
), AnalyticsLoggable {

    // region - Init

    init {
        vmScope.launch {
            load()
        }
    }

    override fun load() {
        setState { ElevatorViewState.loading }

        vmScope.launch {
            val elevators = RemoteConfigVM.currentState.elevators

            // Only the full list reaches the view state, and the error factory is never called
            // here.
            setState { ElevatorViewState.success(elevators.full) }
        }
    }

    // endregion -
}
