/*
 * Keeps a view state of upcoming arrivals for one or more favourite stops, in a static timetable
 * list and a real-time adjusted list. A call to update resolves the stop ids, resets the state,
 * fetches each stop's arrivals, then merges, sorts, filters and caps them into staticArrivals.
 * reloadRealtimeData then combines those static arrivals with vehicle locations for the state's
 * routes to produce adjustedArrivals. It runs once a load finishes, and again on a repeating timer
 * started at construction.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import unnamed.AdjustedArrival

class FavStopArrivalsVM()
    : BaseKMPViewModel<FavStopArrivalsViewState>(initialState = FavStopArrivalsViewState()), AnalyticsLoggable {

    /**
     * The timer starts before any stops are loaded, so early ticks find empty lists and only call
     * their no-op completion.
     */
    init { setupDataRefresh() }

    override fun load() {}

    // region SETUP

    private fun setupDataRefresh() {
        // The interval is read once, here, from the remote config state at construction time.
        repeat({ reloadRealtimeData() }, { e -> logERR("setupDataRefresh() failed: ${e.reportString()}") }, RemoteConfigVM.currentState.realtimeRefreshSeconds)
    }

    // endregion

    // region PROCESS DATA

    private fun reloadAllData(stopIds: String? = null, stopName: String? = null) {
        log("reloadAllData(stopIds: $stopIds, stopName: $stopName)")

        stopIds?.let { idsStr ->
            val ids = idsStr.split(";")
            // A station lookup happens only when exactly one id is given; a single id that maps to
            // a station expands to all of that station's ids, while several ids are used as they
            // are.
            val station = ids.takeIf { it.size == 1 }?.let { s -> with(Station) { RemoteConfigVM.currentState.stations.stationFor(s.first()) } }
            val allGtfsIds = station?.gtfsIds ?: ids
            val stopLocation = RemoteConfigVM.currentState.locationForStop(stopIds = allGtfsIds)
            // The display name comes from the station of the first id, even when several ids are given
            val displayStopName = with(Station) { RemoteConfigVM.currentState.stations.stationFor(ids.first()) }?.name ?: stopName

            // This positional copy sets loading on, clears the error and empties the two list
            // fields, so its argument order must match the state's constructor.
            setState {
                it.copy(
                    true,
                    null,
                    displayStopName,
                    allGtfsIds,
                    stopLocation,
                    emptyList(),
                    emptyList())
            }

            // Clears loading and stops when there are no ids to fetch, for example a station whose
            // id list is empty.
            if (allGtfsIds.isEmpty()) {
                setState { it.copy(isLoading = false) }
                return
            }

            vmScope.launch {
                withContext(context = Dispatchers.IO) {
                    val staticArrivals: MutableList<Arrival> = mutableListOf()
                    val staticArrivalsLock = Mutex()
                    // The mutex guards the shared list, because several stop fetches may append to
                    // it at once. A failed stop contributes an empty list.
                    with(Utils) { allGtfsIds.asyncMap() { stopId -> val fetched = (getArrivalsForStop(stopId = stopId) ?: emptyList()).sortedBy { it.departureLong }; staticArrivalsLock.withLock { staticArrivals.addAll(elements = fetched) } } }

                    log("staticArrivals [${displayStopName}](${allGtfsIds}): ${staticArrivals.size}")
                    withContext(context = Dispatchers.Default) {
                        if (staticArrivals.size > 1) {
                            // Each stop's list is sorted on its own, so the merged list has to be
                            // sorted again. For example, stop A at 10:05 and 10:20 merged with
                            // stop B at 10:10 becomes 10:05, 10:10, 10:20.
                            staticArrivals.sortBy { it.departureLong }
                        }

                        // distinct drops identical arrivals returned by more than one stop. Only
                        // the arrivals for which filterByOutdated returns true are kept.
                        val adjusted = staticArrivals.toList().distinct()
                                .partition { with(AdjustedArrival) { it.asAdjustedArrival(false) }.filterByOutdated(route = it.fullRoute) }.first
                        // Each stop was already capped to this count, so three stops with a cap of
                        // 10 give up to 30 arrivals here, reduced to 10.
                        val final = adjusted.take(RemoteConfigVM.currentState.staticArrivalsToHold)

                        withContext(context = Dispatchers.Main) { setState { it.copy(staticArrivals = final) } }
                    }

                    // Loading is cleared only in this callback, after the real-time pass either
                    // finishes or is skipped.
                    reloadRealtimeData { setState { it.copy(isLoading = false) } }
                }
            }
        }
    }

    fun reloadRealtimeData(onComplete: () -> Unit = {}) {
        val routes = state.value.routes
        val staticArrivals = state.value.staticArrivals

        // Both lists are read from the current state, so the real-time pass does nothing useful
        // until a static load has filled them.
        if (routes.isNotEmpty() && staticArrivals.isNotEmpty()){
            log("reloadRealtimeData()")

            vmScope.launch {
                withContext(context = Dispatchers.IO) {
                    val vehicles = RealTimeUtils.getVehicleLocationsList(routeIds = routes.map { it.route_id })

                    withContext(context = Dispatchers.Default) {
                        val adjusted = with(AdjustedArrival) { staticArrivals.getAdjustedArrivals(vehicles) }.partition { it.filterByOutdated(route = it.fullRoute) }.first
                        val ordered = adjusted.toMutableList()

                        if (ordered.size > 1) {
                            ordered.sortBy { it.departureLong }
                        }

                        withContext(context = Dispatchers.Main) {
                            setState { it.copy(adjustedArrivals = ordered.toList()) }
                            onComplete()
                        }
                    }
                }
            }
        }
        else {
            // The callback still runs when the pass is skipped, so the loading flag never stays
            // on.
            onComplete()
        }
    }

    // endregion

    // region PUBLIC API

    fun update(stopIds: String? = null, stopName: String? = null) {
        vmScope.launch {
            reloadAllData(stopIds = stopIds, stopName = stopName)
        }
    }

    // endregion

    // region PRIVATE API

    private suspend fun getArrivalsForStop(stopId: String): List<Arrival>? {
        val date = dateTimeUtils.getCurrentDateString()
        val result = WWW3ServiceImpl.getFavoriteStopArrivals(stopId, date)

        return when(result) {
            is Response.Success -> {
                log("WWW3ServiceImpl.getFavoriteStopArrivals: ${result.data.size}")
                val partitioned = result.data.partition { arrival ->
                    with(AdjustedArrival) { arrival.asAdjustedArrival(false) }.filterByOutdated(route = arrival.fullRoute)
                }
                val final = partitioned.first.take(n = RemoteConfigVM.currentState.staticArrivalsToHold)
                final
            }
            is Response.Error ->  {
                logERR(result.message)
                // An error from any stop is written to the state, but the other stops still load,
                // and the caller treats this null as an empty list.
                setState { it.copy(error = result.message) }
                null
            }
        }
    }

    // endregion
}
