/*
 * Shows the start station and, when both end name and id are given, the end station, each through
 * StationView in a full-size column on the surface colour. Stations come from RemoteConfigVM state
 * and are matched to stop ids by gtfsId, so the view recomposes whenever that state changes. Both
 * station views get the same route list and navigation flag.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.home.component.view.StationView
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

class ScheduleResultsStationInfoView {
    private val stationVM = RemoteConfigVM.instance

    @Composable
    fun BuildUI(
        navigationRoute: NavigationRoute,
        list: List<Route>?,
        startStopId: String,
        startStopName: String,
        endStopId: String? = null,
        endStopName: String? = null,
    ) {
        val stations by stationVM.state.collectAsState()
        // Takes the first station whose gtfsId equals the start id, or null when none matches, and
        // StationView receives that null as it is.
        val startStation = stations.stations.find { it.gtfsId == startStopId }
        // Null when no end id is given or when no station matches it.
        val endStation = endStopId?.let { stations.stations.find { station -> station.gtfsId == it } }
        val routes = list.orEmpty()
        // True only for the Schedules or Home results routes, so stationResultsFromMapView, for
        // example, gives false.
        val isDetailsNav = navigationRoute in listOf(SchedulesNavigation.Routes.results, HomeNavigation.Routes.results)

        PaddedColumn.PaddedColumn(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.surface),
        ) {
            // Display start station information
            StationView.BuildUI(
                startStation,
                routes,
                startStopName,
                startStopId,
                endStopName == null || endStopId == null,
                isDetailsNav,
            )

            // Display end station information, if available
            val endStop = arrayOf(endStopName, endStopId)
            // Both name and id must be non-null, so one of them alone shows no end station, and
            // the start view's fifth argument is then true.
            if (endStop.all { it != null }) {
                // filterNotNull keeps the order, so the name and then the id destructure into two
                // Strings, and the local endStopId stands in for the nullable parameter with the
                // same value.
                val (descriptiveStopName, endStopId) = endStop.filterNotNull()
                StationView.BuildUI(
                    endStation,
                    routes,
                    descriptiveStopName,
                    endStopId,
                    true,
                    isDetailsNav,
                )
            }

        }
    }
}
