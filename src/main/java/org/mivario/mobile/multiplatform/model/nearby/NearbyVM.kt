/*
 * Loads the stops near a set of search parameters and then the live vehicle positions on those
 * stops' routes, publishing each stage into NearbyViewState. The search parameters live in the
 * state: the constructor, update and refresh all store them first and then call load, which reads
 * them back. Each of these waits for RemoteConfigVM to report routes available before loading. The
 * isLoading, nearbyLoading and realtimeLoading flags track which stage is in flight. A failed
 * request replaces the stops with an error message.
 */
package org.mivario.mobile.multiplatform.model.nearby

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.otp.dto.routeIDs
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

import unnamed.GOTPService

class NearbyVM(
    searchParams: NearbySearchParams? = null
) : BaseKMPViewModel<NearbyViewState>(
    initialState = NearbyViewState()
), AnalyticsLoggable {

    init {
        // The constructor's parameters are written into the state before waiting for routes, so
        // the later load call finds them there.
        vmScope.launch {
            setState { oldState ->
                oldState.copy(
                    searchParams = searchParams
                )
            }
            RemoteConfigVM.instance.whenRoutesAreAvailable {
                load()
            }
        }
    }

    override fun load() {
        log("state.value.searchParams: ${state.value.searchParams}")
        // With no search parameters, load leaves the state untouched, so a view model built with
        // the default null shows nothing until update or refresh supplies parameters.
        val searchParams = state.value.searchParams ?: return
        // The error and the previous vehicle map are cleared before the request, so results from
        // an earlier search are never shown beside the new stops.
        setState { oldState ->
            oldState.copy(
                isLoading = true,
                error = null,
                nearbyLoading = true,
                realtimeVehicles = emptyMap()
            )
        }
        vmScope.launch {
            /** run the network calls on the IO dispatcher */
            withContext(Dispatchers.IO) {
                // getNearby runs on the IO dispatcher, and the result is either Success with the
                // stop list or Error with a message.
                when (val response = GOTPService.getNearby(searchParams)) {
                    is Response.Success -> {
                        /* a deferrable search is skipped while the state still allows deferring */
                        if (searchParams.couldDeferNearbySearch && state.value.nearbyLoading) return@withContext
                        log("SUCCESS: params: $searchParams, stops: ${response.data.size}")

                        //update the state with the data
                        withContext(Dispatchers.Main) {
                            // State changes from the network result are posted on the Main
                            // dispatcher.
                            setState { oldState ->
                                oldState.copy(
                                    nearbyStops = response.data,
                                    isLoading = false,
                                    nearbyLoading = false
                                )
                            }
                        }

                        // An empty stop list skips the realtime lookup, leaving realtimeVehicles
                        // as the empty map load() set and realtimeLoading unchanged.
                        if (response.data.isEmpty()) return@withContext //nothing to do here

                        /* get realtime data */
                        setState { oldState -> oldState.copy(realtimeLoading = true) }
                        // The route IDs of the returned stops decide which vehicles are looked up,
                        // so vehiclesList only covers routes serving those stops.
                        val routeIDs = response.data.routeIDs()
                        val vehiclesList = RealTimeUtils.getVehicleLocationsMapping(routeIDs)
                        log("realtimeVehicles = ${vehiclesList.size}")
                        withContext(Dispatchers.Main) {
                            setState {
                                it.copy(
                                    isLoading = false,
                                    realtimeVehicles = vehiclesList,
                                    realtimeLoading = false
                                )
                            }
                        }
                    }

                    is Response.Error -> {
                        // An error empties nearbyStops and clears every loading flag, so the UI
                        // shows the message rather than stale stops or a spinner that never stops.
                        logERR(response.message)
                        withContext(Dispatchers.Main) {
                            setState {
                                it.copy(
                                    error = response.message,
                                    nearbyStops = emptyList(),
                                    isLoading = false,
                                    nearbyLoading = false,
                                    realtimeLoading = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** sets new search params and reloads once routes are available; does nothing if the params are unchanged */
    fun update(searchParams: NearbySearchParams) {
        vmScope.launch {
            RemoteConfigVM.instance.whenRoutesAreAvailable {
                // The comparison runs only once routes are available, not when update is called. A
                // call with the parameters already in state does nothing.
                if (searchParams == state.value.searchParams) return@whenRoutesAreAvailable
                log("update(searchParams: $searchParams)")

                /* update the state&load */
                setState { oldState -> oldState.copy(searchParams = searchParams) }
                // load reads the parameters that setState just stored.
                load()
            }
        }
    }

    /** same as [load] but shows the loading UI element in the UI */
    fun refresh(searchParams: NearbySearchParams) {
        vmScope.launch {
            // Unlike update, refresh has no equality check, so refreshing with the current
            // parameters still triggers a new load.
            setState { oldState ->
                oldState.copy(
                    searchParams = searchParams,
                    isLoading = true //show the loading ui icon
                )
            }
            delay(10) // brief pause before loading
            log("refresh(searchParams: $searchParams)")

            RemoteConfigVM.instance.whenRoutesAreAvailable {
                load()
            }
        }
    }
}
