package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.flatS3.dto.StopSchedulesArrival
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class StopArrivalsVM : BaseKMPViewModel<StopArrivalsViewState>(StopArrivalsViewState()), AnalyticsLoggable {

    /**
     * This private mutable list holds the detour data for the selected station.
     * The list is updated whenever the detour data is refreshed to reflect
     * the latest detours information.
     */
    private val _detoursList: MutableList<AlertResponseData> = mutableListOf()

    /**
     * Provides a public, read-only list of detour data for the selected station.
     * This property is accessible publicly and allows external components to retrieve
     * detour data, ensuring that the internal mutable list remains protected against
     * direct modifications.
     */
    val detoursLIst: List<AlertResponseData> = _detoursList

    init {
        setupDataRefresh()
    }

    /**
     * The refresh interval is read from remote config once, when the view model is built; later
     * config changes don't change it.
     */
    private fun setupDataRefresh() =
        repeat(
            action = setupDataRefreshAction(vm = this),
            onError = { logERR("setupDataRefresh() failed: ${it.reportString()}") },
            repeatTimeSeconds = RemoteConfigVM.currentState.realtimeRefreshSeconds,
        )


    //region loadAllData
    fun reloadAllData(stopIds: String? = null, stopName: String? = null) {
        log("reloadAllData(stopIds: $stopIds, stopName: $stopName)")
        val stations = RemoteConfigVM.currentState.stations
        // A null stopIds leaves the state untouched. An empty string still yields one empty id, so
        // the load goes ahead.
        val stationIds = stopIds?.split(";") ?: return
        // Only a single id is looked up as a station; a semicolon-separated list is used as raw
        // stop ids.
        val station = if (stationIds.count() == 1) {
            Station.stationFor(stations, stationIds.first())
        } else null

        // A matched station expands to all of its GTFS ids, so one station id can fan out to
        // several stops.
        val allStopIds: List<String> = station?.gtfsIds ?: stationIds

        val locationForStationName = RemoteConfigVM.currentState.locationForStop(allStopIds)
        // The name is looked up from the first id even when several ids were given, falling back
        // to stopName when no station matches.
        val station1 = Station.stationFor(stations, stationIds.first())
        val name = station1?.name ?: stopName

        // State gets the name and ids before the empty check, so even the cleared state shows the
        // requested stop.
        setState(reloadAllDataState(name, allStopIds, locationForStationName))
        if (allStopIds.isEmpty()) {
            setState(
                reloadAllDataClear()
            )
            return
        } else {
            vmScope.launch {
                reloadAllDataLoad(
                    gtfsStopIds = allStopIds,
                    vm = this@StopArrivalsVM,
                )
            }
        }
    }
    //endregion

    //region loadRealtimeData

    /** Starts the three realtime refresh jobs in parallel, each one given onComplete. */
    fun reloadRealtimeData(onComplete: () -> Unit = reloadRealtimeDefaultComplete()) {
        // The three child jobs share one parent, so cancelling the parent cancels all of them.
        // onComplete may be called once per job.
        vmScope.launch {
            launch { realtimeStep1(vm = this@StopArrivalsVM, onComplete = onComplete) }
            launch { realtimeStep2(vm = this@StopArrivalsVM, onComplete = onComplete) }
            launch { realtimeStep3(vm = this@StopArrivalsVM, onComplete = onComplete) }
        }
    }

    suspend fun getRealTimeVehicleLocationsList(onComplete: () -> Unit = realTimeVehicleLocationsDefault()) {
        // Snapshot of the current state
        val currentRoutes = state.value.routes
        val currentStaticArrivals = state.value.staticArrivals

        // Vehicle locations need both routes and scheduled arrivals; without either, onComplete
        // still runs so the caller is never left waiting.
        if (currentRoutes.isNotEmpty() && currentStaticArrivals.isNotEmpty()) {
            log("reloadRealtimeData()")

            // refresh vehicle locations
            vmScope.launch {
                vehicleLocationsLoad(
                    busRoutes = currentRoutes,
                    staticArrivals = currentStaticArrivals,
                    vm = this@StopArrivalsVM,
                    onComplete = onComplete,
                )
            }
        } else {
            onComplete()
            return
        }
    }

    suspend fun getRealTimeAlerts(onComplete: () -> Unit = realTimeAlertsDefault()) {
        // The network fetch runs on IO, and the result is handed back on Main before the state is
        // changed.
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Alerts Data()")
            val response: AlertData = RealTimeUtils.getRealTimeAlerts()
            withContext(Dispatchers.Main) {
                realTimeAlertsComplete(vm = this@StopArrivalsVM, onComplete = onComplete, response = response)
            }
        }
    }

    suspend fun getRealTimeDetours(onComplete: () -> Unit = realTimeDetoursDefault()) {
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Detours Data()")
            val response: DetourData = RealTimeUtils.getRealTimeDetours()
            withContext(Dispatchers.Main) {
                realTimeDetoursComplete(vm = this@StopArrivalsVM, onComplete = onComplete, response = response)
            }
        }
    }

    override fun load() {}

    fun update(stopIds: String? = null, stopName: String? = null) {
        // The update is held until the calendar is available, so stop data is not read before the
        // schedule calendar it depends on.
        vmScope.launch {
            with(RemoteConfigVM.instance) {
                whenCalendarIsAvailable(
                    updateCalendarAction(vm = this@StopArrivalsVM, stopIds = stopIds, stopName = stopName)
                )
            }
        }
    }

    //endregion

    /** Fetches the scheduled arrivals for the given stop. */
    suspend fun getArrivalsForStop(stopId: String): List<StopSchedulesArrival>? {
        try {
            FlatServiceImpl.getArrivalsForStop(stopId).let { response ->
                when (response) {
                    is Response.Success -> {
                        val arrivals = response.data
                        log("request SUCCESS: ${stopId}: ${arrivals.count()}")
                        return arrivals
                    }

                    is Response.Error -> {
                        logERR(response.message)
                        // Only a service error sets failMessage; an exception is just logged, and
                        // both paths return null.
                        setState { copy(failMessage = response.message) }
                        return null
                    }
                }
            }
        } catch (e: Exception) {
            logERR("CATCH: ${e.reportString()}")
        }
        return null
    }

    /**
     * Retrieves the detours data for the selected station routes
     * and updates the _detoursList with the latest detours information.
     * The retrieved detours are mapped to AlertResponseData objects
     * and sorted newest first.
     * Finally, the _detoursList is cleared and updated with the new detours.
     */
    fun detoursForStation(routes: List<Route>): List<AlertResponseData> {
        vmScope.launch {
            val detours: DetourData = state.value.detours
            // Detours from every given route are merged, so a detour listed under two routes
            // appears twice.
            val detoursAsAlertResponseData = buildList<DetourInfo> {
                routes.forEach { route ->
                    addAll(detours.detoursForRoute(route = route))
                }
            }.map { detour -> AlertResponseData.withDetour(detour) }

            // Clear the _detoursList and update it with the new detours
            _detoursList.clear()
            _detoursList.addAll(AlertData.sortedNewestFirst(detoursAsAlertResponseData))
        }
        // The launched job fills the list later, so this call returns the list's contents from
        // before the refresh; callers see the new detours only after the coroutine runs.
        return _detoursList
    }
}
