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
            action = RealtimeRefresh(vm = this),
            onFail = { logERR("setupDataRefresh() failed: ${it.reportString()}") },
            interval = RemoteConfigVM.currentState.realtimeRefreshSeconds,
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
            with(Station) { stations.stationFor(stationIds.first()) }
        } else null

        // A matched station expands to all of its GTFS ids, so one station id can fan out to
        // several stops.
        val allStopIds: List<String> = station?.gtfsIds ?: stationIds

        val locationForStationName = RemoteConfigVM.currentState.locationForStop(allStopIds)
        // The name is looked up from the first id even when several ids were given, falling back
        // to stopName when no station matches.
        val station1 = with(Station) { stations.stationFor(stationIds.first()) }
        val name = station1?.name ?: stopName

        // State gets the name and ids before the empty check, so even the cleared state shows the
        // requested stop.
        setState(ReloadAllDataLoadingState(name, allStopIds, locationForStationName))
        if (allStopIds.isEmpty()) {
            setState(
                ReloadAllDataIdleState
            )
            return
        } else {
            vmScope.launch {
                ReloadAllData(
                    allGtfsIds = allStopIds,
                    vm = this@StopArrivalsVM,
                ).run()
            }
        }
    }
    //endregion

    //region loadRealtimeData

    /** Starts the three realtime refresh jobs in parallel, each one given onComplete. */
    fun reloadRealtimeData(onComplete: () -> Unit = ReloadRealtimeDataNoOp) {
        // The three child jobs share one parent, so cancelling the parent cancels all of them.
        // onComplete may be called once per job.
        vmScope.launch {
            launch { VehicleLocationsLoad(vm = this@StopArrivalsVM, onComplete = onComplete).run() }
            launch { AlertsLoad(vm = this@StopArrivalsVM, onComplete = onComplete).run() }
            launch { DetoursLoad(vm = this@StopArrivalsVM, onComplete = onComplete).run() }
        }
    }

    suspend fun getRealTimeVehicleLocationsList(onComplete: () -> Unit = GetRealTimeVehicleLocationsListNoOp) {
        // Snapshot of the current state
        val currentRoutes = state.value.routes
        val currentStaticArrivals = state.value.staticArrivals

        // Vehicle locations need both routes and scheduled arrivals; without either, onComplete
        // still runs so the caller is never left waiting.
        if (currentRoutes.isNotEmpty() && currentStaticArrivals.isNotEmpty()) {
            log("reloadRealtimeData()")

            // refresh vehicle locations
            vmScope.launch {
                getRealTimeVehicleLocationsListUpdate(
                    routes = currentRoutes,
                    staticArrivals = currentStaticArrivals,
                    onComplete = onComplete,
                )
            }
        } else {
            onComplete()
            return
        }
    }

    suspend fun getRealTimeAlerts(onComplete: () -> Unit = GetRealTimeAlertsNoOp) {
        // The network fetch runs on IO, and the result is handed back on Main before the state is
        // changed.
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Alerts Data()")
            val response: AlertData = RealTimeUtils.getRealTimeAlerts()
            withContext(Dispatchers.Main) {
                getRealTimeAlertsUpdate(onComplete = onComplete, alerts = response)
            }
        }
    }

    suspend fun getRealTimeDetours(onComplete: () -> Unit = GetRealTimeDetoursNoOp) {
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Detours Data()")
            val response: DetourData = RealTimeUtils.getRealTimeDetours()
            withContext(Dispatchers.Main) {
                getRealTimeDetoursUpdate(onComplete = onComplete, detours = response)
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
                    UpdateStopCallback(vm = this@StopArrivalsVM, stopIds = stopIds, stopName = stopName)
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
                        setState { copy(error = response.message) }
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
            _detoursList.addAll(with(AlertData) { detoursAsAlertResponseData.sortedNewestFirst() })
        }
        // The launched job fills the list later, so this call returns the list's contents from
        // before the refresh; callers see the new detours only after the coroutine runs.
        return _detoursList
    }
}
