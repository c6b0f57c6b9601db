/*
 * Fetches the app's shared remote data sets, such as remote config, calendars, routes, stations,
 * alerts and detours, into one view state held by a single shared view model, then keeps
 * refreshing real-time alerts. load() sets isLoading, starts one child coroutine per data set
 * under a parent job, and clears isLoading once that parent job completes. Each getter calls its
 * service on Dispatchers.IO, turns a Response.Success into data and a Response.Error into an empty
 * or null value, then writes only its own field on Dispatchers.Main through setState. Fields
 * therefore fill in independently and in whatever order the calls finish. Ten seconds after load,
 * a repeating alert refresh starts, and callers can suspend until routes or calendars arrive.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.FlatServiceImpl
import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse
import org.mivario.mobile.multiplatform.api.mivarioOrg.MivarioOrgServiceImpl
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorData
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.firstTen
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RealTimeUtils
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.reportString

class RemoteConfigVM: BaseKMPViewModel<RemoteConfigViewState>(RemoteConfigViewState()), AnalyticsLoggable {
    companion object {
        /**
         * Building this instance runs init and therefore load(), so the first use of the companion
         * starts every fetch.
         */
        val instance = RemoteConfigVM()

        /**
         * Global static way of getting the RemoteConfigViewState content.
         * @return current state
         */
        val currentState: RemoteConfigViewState get() {
            // Reads the latest state value without suspending, so fields that have not arrived yet
            // still hold their RemoteConfigViewState() defaults.
            return instance.state.value as RemoteConfigViewState
        }

    }
    init {
        load()
    }

    /**
     * isLoading is set true here and set back to false once every fetch job has finished.
     */
    override fun load() {
        // isLoading is set before any child is launched, so observers never see it false while
        // fetches are still pending.
        setState { it.copy(isLoading = true) }

        // Every remote data set is fetched in its own child job
        val fetches = vmScope.launch {
            launch { getRemoteConfig() }
            launch { getCalendars() }
            launch { getRoutes() }
            launch { getConnectingRoutes() }
            launch { getDirections() }
            launch { getAlerts() }
            launch { getElevators() }
            launch { getStations() }
            launch { getStationLocations() }
            launch { getDetours() }
            launch { getReverseStops() }
            launch { getScheduleVersion() }
        }
        // The wait runs in its own coroutine so load() returns at once; isLoading turns false even
        // when fetches ended on their fallback values.
        vmScope.launch {
            fetches.join()
            setState { it.copy(isLoading = false) }
        }
        // Each call to load() schedules its own delayed refresh loop in addition to any loop
        // already running.
        setupDataRefresh()
    }

    private fun setupDataRefresh() {
        vmScope.launch {
            // The interval is read once when setupAlertRefresh runs, so the remote config must be
            // in state by then for its value to take effect; otherwise 10.0 is used.
            delay(10000)
            setupAlertRefresh()
        }
    }

    private fun setupAlertRefresh() {
        // The interval comes from the config's realtimeRefreshSeconds, so a config value of 30.0
        // gives 30 between runs, while a missing config or field gives 10.0; failures are logged
        // through onFail.
        repeat(
            action              = { refreshRealtimeData() },
            onFail              = { e ->  logERR("setupDataRefresh() failed: ${e.reportString()}") },
            interval            = currentState.config?.realtimeRefreshSeconds ?: 10.0,
        )
    }

    /**
     * Returns right away; onComplete runs later on Main, only after the new alerts have been
     * written to state.
     */
    internal fun refreshRealtimeData(
        onComplete: ()->Unit = {}
    ) {
        vmScope.launch {
            launch { getRealTimeAlerts(onComplete = onComplete) }
        }
    }

    /**
     * Both an Error and an exception store a null config, replacing any earlier config, so later
     * refresh setups fall back to the 10.0 interval.
     */
    private suspend fun getRemoteConfig() {
        withContext(Dispatchers.IO) {
            // Stays null unless the response is a Success.
            var validData: RemoteConfigResponse? = null
            try {
                val response = FlatServiceImpl.getRemoteConfig()
                when (response) {
                    is Response.Success -> {
                        log("getRemoteConfig success: ${response.data.toString().firstTen()}")
                        validData = response.data
                    }
                    is Response.Error -> {
                        logERR("getRemoteConfig ${response.message}")
                    }
                }
            } catch (e: Exception) {
                logERR("getRemoteConfig ${e.reportString()}")
            }
            // State is written on Main after the IO work, and this happens whether the call
            // succeeded or not.
            withContext(Dispatchers.Main) {
                setState { it.copy(config = validData) }
            }
        }
    }

    /**
     * The call is not wrapped in try/catch; an Error becomes emptyMap(), which keeps
     * whenCalendarIsAvailable suspended.
     */
    internal suspend fun getCalendars() {
        withContext(Dispatchers.IO) {
            val response = FlatServiceImpl.getCalendar()
            val validData = when (response) {
                is Response.Success -> {
                    log("getCalendars SUCCESS ${response.data.size}")
                    response.data
                }
                is Response.Error -> {
                    logERR("getCalendars", response.message)
                    emptyMap()
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(calendars = validData) }
            }
        }
    }

    private suspend fun getRoutes() {
        withContext(Dispatchers.IO) {
            // The value of the try/catch expression is either the fetched list or emptyList(), so
            // allRoutes is always set to a non-null list.
            val validData = try {
                when (val response = FlatServiceImpl.getAllRoutes()) {
                    is Response.Success -> {
                        log("getRoutes from Remote Config call success: ${response.data.size}")
                        // Success with an empty list is still reported with areAllRoutesLoaded = false,
                        // because success mirrors isNotEmpty().
                        logEvent(
                            AnalyticsEvent.ARE_ROUTES_LOADED_FROM_CONFIG,
                            AnalyticsEvent.areAllRoutesLoadedFromConfig(
                                areAllRoutesLoaded     = response.data.isNotEmpty(),
                                size      = response.data.size
                            )
                        )
                        response.data
                    }
                    is Response.Error -> {
                        logERR("getRoutes from Remote Config call failure: ${response.message}")
                        logEvent(
                            AnalyticsEvent.ARE_ROUTES_LOADED_FROM_CONFIG,
                            AnalyticsEvent.areAllRoutesLoadedFromConfig(
                                areAllRoutesLoaded     = false,
                                size      = 0,
                                message     = response.message
                            )
                        )
                        emptyList()
                    }
                }
            } catch (e: Exception) {
                logERR("getRoutes from Remote Config call failure: ${e.reportString()}")
                logEvent(
                    AnalyticsEvent.ARE_ROUTES_LOADED_FROM_CONFIG,
                    AnalyticsEvent.areAllRoutesLoadedFromConfig(
                        areAllRoutesLoaded     = false,
                        size      = 0,
                        message     = e.reportString()
                    )
                )
                emptyList()
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(allRoutes = validData) }
            }
        }
    }

    private suspend fun getConnectingRoutes() {
        withContext(Dispatchers.IO) {
            val validData = try {
                when (val response = FlatServiceImpl.getConnectingRoutes()) {
                    is Response.Success -> {
                        log("getConnectingRoutes success: ${response.data.size}")
                        // transformConnectingRoutes is an extension taken from RoutesShared's
                        // scope by with(), and its result is what gets stored.
                        val transformed = with(RoutesShared) { response.data.transformConnectingRoutes() }
                        transformed
                    }

                    is Response.Error -> {
                        logERR("getConnectingRoutes ${response.message}")
                        // Unlike the list-based fields, connectingRoutes becomes null on failure,
                        // so readers have to handle null.
                        null
                    }
                }
            } catch (e: Exception) {
                logERR("getConnectingRoutes ${e.reportString()}")
                null
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(connectingRoutes = validData) }
            }
        }
    }

    private suspend fun getDirections() {
        withContext(Dispatchers.IO) {
            // There is no try/catch here; an Error falls back to emptyList().
            val response = FlatServiceImpl.getDirections()
            val validData = when (response) {
                is Response.Success -> {
                    log("loadDirections SUCCESS")
                    response.data
                }
                is Response.Error -> {
                    logERR("loadDirections", response.message)
                    emptyList()
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(directions = validData) }
            }
        }
    }

    private suspend fun getAlerts() {
        withContext(Dispatchers.IO) {
            val response = WWW3ServiceImpl.getAlertsData()
            val validData = when (response) {
                is Response.Success -> {
                    log("getAlerts SUCCESS")
                    // The raw list is wrapped in AlertData so that it matches the alerts field
                    // type.
                    AlertData(response.data)
                }

                is Response.Error -> {
                    logERR("getAlerts", response.message)
                    // On an Error, any alerts already in state are replaced with an empty
                    // AlertData.
                    AlertData(emptyList())
                }
            }
            withContext(Dispatchers.Main) {
                // getRealTimeAlerts also writes alerts, and whichever write runs last on Main
                // decides what is shown.
                setState { it.copy(alerts = validData) }
            }
        }
    }

    private suspend fun getElevators() {
        withContext(Dispatchers.IO) {
            val response = WWW3ServiceImpl.getElevatorData()
            val validData = when (response) {
                is Response.Success -> {
                    log("getElevators SUCCESS, ${response.data.size}")
                    // Like alerts, the elevator list is wrapped in ElevatorData, and an Error
                    // replaces it with an empty wrapper.
                    ElevatorData(response.data)
                }
                is Response.Error -> {
                    logERR("getElevators", response.message)
                    ElevatorData(emptyList())
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(elevators = validData) }
            }
        }
    }

    private suspend fun getStations() {
        withContext(Dispatchers.IO) {
            val response = FlatServiceImpl.getStations()
            val validData = when (response) {
                is Response.Success -> {
                    log("getStations SUCCESS ${response.data.size}")
                    response.data
                }
                is Response.Error -> {
                    logERR("getStations", response.message)
                    emptyList()
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(stations = validData) }
            }
        }
    }

    private suspend fun getStationLocations() {
        withContext(Dispatchers.IO) {
            // Station locations come from a different service than stations, and an Error stores
            // emptyMap().
            val response = MivarioOrgServiceImpl.getStationLocations()
            val validData = when (response) {
                is Response.Success -> {
                    log("getStationLocations SUCCESS ${response.data.size}")
                    response.data
                }
                is Response.Error -> {
                    logERR("getStationLocations", response.message)
                    emptyMap()
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(stationLocations = validData) }
            }
        }
    }

    private suspend fun getDetours() {
        withContext(Dispatchers.IO) {
            val response = WWW3ServiceImpl.getDetours()
            val validData = when (response) {
                is Response.Success -> {
                    // A Success stores its data without logging, unlike the other getters.
                    response.data
                }
                is Response.Error -> {
                    logERR("getDetours", response.message)
                    emptyList()
                }
            }
            withContext(Dispatchers.Main) {
                // Wrapping happens here, so both branches share a single DetourData construction.
                setState { it.copy(detours = DetourData(validData)) }
            }
        }
    }

    private suspend fun getReverseStops() {
        withContext(Dispatchers.IO) {
            val response = FlatServiceImpl.getReverseStops()
            val validData = when (response) {
                is Response.Success -> {
                    log("getReverseStops SUCCESS ${response.data.size}")
                    response.data
                }
                is Response.Error -> {
                    logERR("getReverseStops", response.message)
                    // reverseStops becomes null on an Error rather than an empty collection.
                    null
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(reverseStops = validData) }
            }
        }
    }

    private suspend fun getScheduleVersion() {
        withContext(Dispatchers.IO) {
            val response = WWW3ServiceImpl.getScheduleVersion()
            val validData = when (response) {
                is Response.Success<String> -> {
                    log("getScheduleVersion SUCCESS ${response.data}")
                    response.data
                }
                is Response.Error -> {
                    logERR("getScheduleVersion", response.message)
                    ""
                }
            }
            withContext(Dispatchers.Main) {
                setState { it.copy(scheduleVersion = validData) }
            }
        }
    }

    internal suspend fun getRealTimeAlerts(
        onComplete: ()->Unit = {}
    ) {
        withContext(Dispatchers.IO) {
            log("Refresh Realtime Alerts Data()")
            // The result is stored as-is; no Response check happens at this level.
            val validData: AlertData = RealTimeUtils.getRealTimeAlerts()

            withContext(Dispatchers.Main) {
                setState { it.copy(alerts = validData) }
                // onComplete is called after setState on Main, so a caller reading state inside it
                // sees the new alerts.
                onComplete()
            }
        }
    }

    fun setAsViewed(alertId: String) {
        // Adds the id to dismissedAlertIds. Whether a repeated id is stored once depends on that
        // field's collection type.
        setState { it.copy(dismissedAlertIds = it.dismissedAlertIds + alertId) }
    }

    suspend fun whenRoutesAreAvailable(doSomething: ()-> Unit) {
        // Resumes as soon as the state holds non-empty routes; if they never become non-empty, the
        // caller stays suspended until its coroutine is cancelled.
        state.first { it.routes.isNotEmpty() }
        doSomething()
    }

    suspend fun whenCalendarIsAvailable(doSomething: ()-> Unit) {
        // A failed calendar fetch stores emptyMap(), so waiters stay suspended until a later
        // load() brings in calendars.
        state.first { it.calendars.isNotEmpty() }
        doSomething()
    }

}
