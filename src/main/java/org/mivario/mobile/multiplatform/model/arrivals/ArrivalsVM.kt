/*
 * A view model holding arrival state for one route and a start stop, with an optional end stop.
 * Building it starts a repeating realtime refresh. update() either resets the state and reloads
 * arrivals when the selection changes, or brackets a realtime refresh with loading and idle
 * states. Each refresh runs three concurrent jobs (vehicle locations, alerts, detours) that fetch
 * on IO and apply their results, and all three are handed the same completion callback.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlin.comparisons.compareBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import unnamed.AdjustedArrival

class ArrivalsVM(
) : BaseKMPViewModel<ArrivalsViewState>(ArrivalsViewState()), AnalyticsLoggable {

    /**
     * Holds the alerts sorted by the last detoursForStation call; its contents are replaced on
     * every call and exposed read-only through detoursLIst.
     */
    private val _detoursList: MutableList<AlertResponseData> = mutableListOf()
    val detoursLIst: List<AlertResponseData> get() = _detoursList

    init {
        setupDataRefresh()
    }

    override fun load() {
    }

    private fun setupDataRefresh() {
        // The interval is read from the remote config state once, when the refresh is set up;
        // failures of a refresh are logged, not thrown.
        repeat(
            { refreshRealtimeData() },
            { e: Exception ->
                logERR("setupDataRefresh() failed: " + e.reportString())
            },
            RemoteConfigVM.currentState.realtimeRefreshSeconds
        )
    }

    /**
     * endStop defaults to null, so omitting it while the state holds an end stop counts as a
     * changed selection.
     */
    fun update(route: Route, startStop: Stop, endStop: Stop? = null) {
        val currentState = state.value

        if (route != currentState.route ||
            startStop != currentState.startStop ||
            endStop != currentState.endStop
        ) {
            vmScope.launch {
                setState(SetRouteAndStops(route, startStop, endStop))
                reloadAllData()
            }
        } else {
            // Same selection: nothing is reloaded; the loading state ends when a job calls the
            // completion callback.
            setState(LoadingStateUpdate)
            refreshRealtimeData {
                setState(IdleStateUpdate)
            }
        }
    }

    /**
     * Routes are mapped to detours in the order given, e.g. two routes with one detour each give
     * two alerts. The returned list and the stored list use different comparators.
     */
    fun detoursForStation(routes: List<Route>): List<AlertResponseData> {
        val detours = state.value.detours
        val detoursForStation = routes.flatMap {
            detours.detoursForRoute(it)
        }
        val alerts = detoursForStation.map { AlertResponseData.withDetour(it) }

        _detoursList.clear()
        _detoursList.addAll(
            alerts.sortedWith(DetoursListLatestStartFirst())
        )
        return alerts.sortedWith(DetoursForStationLatestStartFirst())
    }

    /**
     * The selection is read before resetArrivalsState is applied; without both a route and a start
     * stop, loading stops and nothing is fetched.
     */
    private fun reloadAllData() {
        val route = state.value.route
        val startStop = state.value.startStop
        val endStop = state.value.endStop
        setState(resetArrivalsState)
        if (route == null || startStop == null) {
            setState(stopLoadingArrivalsState)
            return
        }
        vmScope.launch { loadArrivals(route, startStop, endStop) }
    }

    /**
     * The three child jobs run concurrently inside one parent, and each receives the same
     * onComplete.
     */
    internal fun refreshRealtimeData(onComplete: () -> Unit = {}) {
        vmScope.launch {
            launch {
                getRealTimeVehicleLocationsList(onComplete)
            }
            launch {
                getRealTimeAlerts(onComplete)
            }
            launch {
                getRealTimeDetours(onComplete)
            }
        }
    }

    internal suspend fun getRealTimeVehicleLocationsList(
        onComplete: () -> Unit = {}
    ) {
        val route = state.value.route
        val timetable = state.value.arrivals

        // Arrivals whose departure hour is 24 or later; the result is not used.
        timetable.filter {
            (it.departure_time.toString().takeWhile { it.isDigit() }.toIntOrNull() ?: 0) >= 24
        }

        // With no route or an empty timetable, the callback fires at once and no network request
        // is made.
        if (route != null && timetable.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                log("refreshRealtimeData()")
                val vehiclesList =
                    RealTimeUtils.getVehicleLocationsList(listOf(route.idForStopsRequest))
                withContext(Dispatchers.Default) {
                    publishRealTimeVehicleLocations(
                        timetable,
                        vehiclesList,
                        route,
                        onComplete
                    )
                }
            }
        } else {
            onComplete.invoke()
        }
    }

    internal suspend fun getRealTimeAlerts(onComplete: () -> Unit = {}) {
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Alerts Data()")
            val data = RealTimeUtils.getRealTimeAlerts()
            // Results are applied on the main dispatcher after fetching on IO.
            withContext(Dispatchers.Main) {
                ArrivalsAlertsUpdate(this@ArrivalsVM, onComplete, data).run()
            }
        }
    }

    internal suspend fun getRealTimeDetours(onComplete: () -> Unit = {}) {
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Detours Data()")
            val data = RealTimeUtils.getRealTimeDetours()
            withContext(Dispatchers.Main) {
                ArrivalsDetoursUpdate(this@ArrivalsVM, onComplete, data).run()
            }
        }
    }

    // Splits into the leading letters and the number after them (0 if none).
    internal fun String.alphaNumericKey(): Pair<String, Int> {
        // "AB12" gives ("AB", 12), "X" gives ("X", 0), and "12A" gives ("", 0) because "12A" is
        // not a number.
        return this.takeWhile { it.isLetter() } to dropWhile { it.isLetter() }.toIntOrNull().run {
            this ?: 0
        }
    }

    /**
     * Keeps arrivals whose route_id is listed or whose release_name differs from route_id. They
     * are ordered by list position, with unlisted ids last (Int.MAX_VALUE), and ties go by
     * release_name. For ids ["B","A"], B arrivals come before A.
     */
    internal fun List<AdjustedArrival>.sortedByChildRouteOrder(childRouteIds: List<String>): List<AdjustedArrival> {
        if (childRouteIds.isEmpty()) return this

        val idOrderMap = childRouteIds.withIndex().associate { (index, id) -> id to index }

        return filter { it.route_id in childRouteIds || it.release_name != it.route_id }
            .sortedWith(
                compareBy(
                    { idOrderMap[it.route_id] ?: Int.MAX_VALUE },
                    { it.release_name }
                )
            )
    }

    internal fun List<AdjustedArrival>.filterToRoute(routeId: String): List<AdjustedArrival> {
        // An empty id returns the list unchanged; otherwise an arrival matches on either route_id
        // or release_name.
        if (routeId.isEmpty()) return this
        return filter { it.route_id == routeId || it.release_name == routeId }
    }
}
