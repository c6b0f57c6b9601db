/*
 * Loads the stops of one route into view state, splits them into outbound and inbound lists, and
 * maps a stop to its counterpart in the other direction. The constructor and update both store the
 * route in state and then call load, which clears old results, cancels any running fetch and
 * starts a new one. Reverse-stop lookup pairs remote config data with the direction lists already
 * held in state, so it depends on a load having succeeded.
 */
package org.mivario.mobile.multiplatform.model.stops

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class StopsVM(route: Route? = null) : BaseKMPViewModel<StopsViewState>(StopsViewState()), AnalyticsLoggable {
    /**
     * Holds the current fetch so that a newer load can cancel it.
     */
    private var loadJob: Job? = null
    init {
        vmScope.launch {
            setState {
                it.copy(
                    route = route
                )
            }
            load()
        }
    }

    override fun load() {
        // With no route there is nothing to request, so state is left as it is.
        val currentRoute = state.value.route ?: return
        // Clearing lists and error first keeps the previous route's stops or error from showing
        // while the new fetch runs.
        setState {
            it.copy(
                isLoading = true,
                error = null,
                comprehensiveStopList = emptyList(),
                outbound = emptyList(),
                inbound = emptyList()
            )
        }

        // Cancelling before replacing the job stops an older response from overwriting a newer
        // one.
        loadJob?.cancel()
        loadJob = vmScope.launch {
            // Parent routes pull their stops from the flat S3 service instead of www3
            val stopsResponse = if (!currentRoute.shouldPullStopsForParent) {
                WWW3ServiceImpl.getStopsById(currentRoute.idForStopsRequest)
            } else {
                FlatServiceImpl.getStops(currentRoute.idForStopsRequest)
            }
            // The services answer a cancelled request with an error, so a replaced load stops here.
            ensureActive()

            when (stopsResponse) {
                is Response.Success -> {
                    val stops = with(Stop) { stopsResponse.data.currentStops }

                    val (outbound, inbound) = with(RoutesShared) { stops.stopsByDirection() }

                    setState {
                        it.copy(
                            isLoading = false,
                            comprehensiveStopList = stops,
                            outbound = with(Stop) { outbound.sortedBasedOnRoute(currentRoute) },
                            inbound = with(Stop) { inbound.sortedBasedOnRoute(currentRoute) }
                        )
                    }
                }

                is Response.Error -> {
                    logERR(stopsResponse.message)
                    setState { it.copy(isLoading = false, error = stopsResponse.message) }
                }
            }
        }
    }

    fun update(route: Route?) {
        // An unchanged route, including null on both sides, skips the reload.
        if (route == state.value.route) return

        vmScope.launch {
            setState { it.copy(route = route) }
            load()
        }
    }

    fun getReverseStop(route: Route?, stop: Stop?, direction: Direction?): Stop? {
        if (route == null || stop == null || direction == null) return null

        // When remote config has no pair for this stop, its own ID is searched for in the opposite
        // list.
        val reverseStopID = getReverseStop(route, stop.stop_id) ?: stop.stop_id

        // The reverse stop lies in the opposite direction's list
        return if (direction == Direction.INBOUND) {
            with(RoutesShared) { state.value.outbound.getStopById(reverseStopID) }
        } else {
            with(RoutesShared) { state.value.inbound.getStopById(reverseStopID) }
        }
    }

    fun getReverseStop(route: Route, stopID: Int): Int? {
        // Returns null while remote config holds no reverse stop data.
        val allReverseStops = RemoteConfigVM.currentState.reverseStops ?: return null
        // The stop ID is matched as a string, the route by its route_id.
        return with(ReverseStop) { allReverseStops.reverseFor("$stopID", route.route_id) }
    }
}
