/*
 * Searches the routes and stations held in remote config for a text query and publishes the
 * matches into view state. update stores a changed query and then calls load. load trims the query
 * and clears the results when it is blank. It reports an error when there are no routes or
 * stations. Otherwise it filters on a background dispatcher, splits the matching routes by type,
 * writes the results on Main and then logs them.
 */
package org.mivario.mobile.multiplatform.model.schedulesSearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class SchedulesSearchVM:
    BaseKMPViewModel<ScheduleSearchViewState>(ScheduleSearchViewState()),
    AnalyticsLoggable {

    override fun load() {
        // Because of the trim, input such as "  " counts as empty and clears all four result lists
        // without running a search.
        val query = state.value.query.trim()

        if (query.isEmpty())
        {
            setState { copy(busResults = emptyList(), railResults = emptyList(), metroResults = emptyList(), stationResults = emptyList()) }
            return
        }

        // Reads the current remote-config snapshot once, so data that loads later is only searched
        // on the next load call.
        val routes = RemoteConfigVM.currentState.routes
        val stations = RemoteConfigVM.currentState.stations
        if (routes.isEmpty() && stations.isEmpty()) {
            setState { copy(isLoading = false, error = "Schedules Data could not be found") }
            return
        }

        vmScope.launch {
            withContext(Dispatchers.Default) {
                val routesSearch = routes.filter { it.matches(query) }
                val (busRoutes, railRoutes, metroRoutes) = with(RoutesShared) { routesSearch.routesByType() }
                val stationsSearch = stations.filter { it.matches(query) }

                withContext(Dispatchers.Main) {
                    setState {
                        copy(
                            error = null,
                            busResults = busRoutes,
                            railResults = railRoutes,
                            metroResults = metroRoutes.filter { it.hasChildren },
                            stationResults = stationsSearch
                        )
                    }
                }
                log(
                    """
                Query: $query
                Schedule Search Results:
                    bus: ${busRoutes.map { it.route_id }}
                    metro: ${metroRoutes.map { it.route_id }}
                    rail: ${railRoutes.map { it.route_id }}
                    stations: ${stationsSearch.map { station -> "${station.name}(${station.connectingRoutes.map { it.route_id }})" }}
                """
                )
            }
        }
    }

    fun update(query: String) {
        log("update(query: $query) == ${state.value.query} ? ${if (query != state.value.query) "calling LOAD" else ""}" )
        // An identical query returns early, so repeated input does not run the search again.
        if (query == state.value.query) return

        vmScope.launch {
            setState { copy(query = query) }
            load()
        }
    }
}
