/*
 * Backs a route map screen: it holds one selected route in its view state, loads that route's
 * stops and polls realtime vehicle positions for it. A caller selects a route through update,
 * which stores it and runs load. Load clears the old stops and vehicles, fetches stops off the
 * main thread, then requests vehicles. A repeating job set up at construction calls
 * refreshRealtimeData on the remote-config interval. Each result is written to state only if the
 * state still holds the route the request started with, so answers for a replaced route are
 * dropped.
 */
package org.mivario.mobile.multiplatform.model.schedulesSearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class RouteMapVM : BaseKMPViewModel<RouteMapViewState>(RouteMapViewState()), AnalyticsLoggable {

    init {
        // Polling is set up before the first load, and each refresh does nothing while no route is
        // set.
        setupDataRefresh()
        load()
    }

    //region Helpers
    override fun load() {
        // Without a route there is nothing to request; the captured route is compared with state
        // before every write below.
        val route = state.value.route ?: return

        setState {
            copy(
                isLoading = true,
                error = null,
                route = route,
                stops = listOf(),
                realtimeVehicles = listOf(),
            )
        }

        vmScope.launch {
            withContext(Dispatchers.IO) {
                // Query request
                val response = if(route.shouldPullStopsForParent) {
                    FlatServiceImpl.getStops(route.idForStopsRequest)
                } else {
                    WWW3ServiceImpl.getStopsById(route.idForStopsRequest)
                }

                when (response) {
                    is Response.Success -> {
                        val currentStops = with(Stop) { response.data.currentStops }

                        // Update UI
                        withContext(Dispatchers.Main) {
                            // isLoading stays true here on success and is cleared when the
                            // realtime vehicle response arrives.
                            setState { if (this.route != route) this else copy(stops = currentStops) }
                        }
                    }
                    is Response.Error -> {
                        logERR(response.message)
                        withContext(Dispatchers.Main) {
                            setState { if (this.route != route) this else copy(isLoading = false, error = response.message) }
                        }
                    }
                }

                refreshRealtimeData(onComplete = {
                    setState { copy(isLoading = false) }
                })
            }

        }
    }
    //endregion

    //region Data refresh
    private fun setupDataRefresh() {
        repeat(
            {
                refreshRealtimeData()
            },
            { e: Exception ->
                logERR("setupDataRefresh() failed: ${e.reportString()}")
            },
            RemoteConfigVM.currentState.realtimeRefreshSeconds,
        )
    }

    fun refreshRealtimeData(onComplete: () -> Unit = {}) {
        // Same guard as load: the route read now is checked against state before the result is
        // stored.
        val route = state.value.route ?: return

        vmScope.launch {
            log("refreshRealtimeData()")
            withContext(Dispatchers.IO) {

                // Query request
                val response = WWW3ServiceImpl.getRealtimeVehicles(
                    routeIds = listOf(route.route_id)
                )

                when (response) {
                    is Response.Success -> {
                        withContext(Dispatchers.Main) {
                            setState { if (this.route != route) this else copy(isLoading = false, realtimeVehicles = response.data) }
                        }
                    }
                    is Response.Error -> {
                        logERR(response.message)
                        withContext(Dispatchers.Main) {
                            setState { if (this.route != route) this else copy(isLoading = false, error = response.message) }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region Caller APIs
    fun update(route: Route?) {
        // An equal route is ignored, so repeating the same selection does not clear and reload the
        // stops.
        if (route == state.value.route) return
        vmScope.launch {
            setState { copy(route = route) }
            load()
        }
    }
    //endregion
}
