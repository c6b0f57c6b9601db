/*
 * Tracks live vehicle positions for a set of route ids and exposes them through RealtimeViewState.
 * The constructor's ids are put into state and loaded at once, and update changes the ids and
 * reloads. Each load clears old vehicles before fetching asynchronously.
 */
package org.mivario.mobile.multiplatform.model.realtime

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils

class RealtimeVM(
    routeIds: List<String> = listOf(),
) : BaseKMPViewModel<RealtimeViewState>(
    initialState = RealtimeViewState()
), AnalyticsLoggable {
    init {
        vmScope.launch {
            // The ids go into state first because load reads them from state, not from the
            // constructor argument.
            setState { copy(routeIds = routeIds) }
            load()
        }
    }

    override fun load() {
        val routeIds = this.state.value.routeIds
        setState {
            copy(
                isLoading = true,
                error = null,
                realtimeVehicles = emptyMap()
            )
        }

        // With no routes there is no fetch, so loading ends with an empty vehicle map.
        if (routeIds.isEmpty()) {
            setState {
                copy(isLoading = false)
            }
            return
        }

        log("RealTimeUtils.getVehicleLocationsMapping($routeIds)")
        // Overlapping calls can finish out of order, so a fetch whose routes are no longer current is
        // discarded.
        vmScope.launch {
            val vehicles = RealTimeUtils.getVehicleLocationsMapping(routeIds = routeIds)
            setState {
                if (this.routeIds != routeIds) this
                else copy(isLoading = false, realtimeVehicles = vehicles)
            }
        }
    }

    fun update(routeIds: List<String>) {
        // List equality compares ids in order, so a reordered list still triggers a reload.
        if (routeIds == this.state.value.routeIds) return
        log("update(routeIds: $routeIds)")
        setState {
            copy(
                routeIds = routeIds
            )
        }
        load()
    }
}
