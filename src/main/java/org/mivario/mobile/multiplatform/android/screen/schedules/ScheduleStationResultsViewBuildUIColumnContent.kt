/*
 * Draws the station schedule screen's tab row and the panel beneath it. The three tabs get the
 * same currentViewTab state that the when block below reads, so a change to that value swaps the
 * panel between trips, alerts and station info. The alerts branch merges the station alerts with
 * the detours the VM finds for the routes. It also builds alerts-only and advisories-only lists,
 * remembers each sorted list as a snapshot list, and hands all of them to the alerts view.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.util.ArrayList

import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleResultsAlertsView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleResultsStationInfoView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.StationScheduleResultsView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab.ScheduleResultsViewTabItem
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab.ViewTab
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.accessibleContainer
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.advisoriesOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsWithoutDetours
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.sortedNewestFirstForDetour
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.DataUtils.getTripUpdateDateString

/**
 * Emits a Row and then a Surface into the caller's Column; alerts and stopIds may be null, and
 * each use below falls back to zero, an empty list or an empty string.
 */
@Composable
internal fun ColumnScope.ScheduleStationResultsColumnContent(
    currentViewTab: MutableState<ViewTab>,
    alerts: List<AlertResponseData>?,
    stopViewState: State<StopArrivalsViewState>,
    stopIds: String?,
    stopName: String,
    stopArrivalsVM: StopArrivalsVM,
    navigationRoute: NavigationRoute,
    firstStopOrStation: String
) {
    // Background is applied before padding, so it also covers the padded area. The alerts tab
    // label counts alerts: three alerts give "<alerts text> (3)", and null alerts give "(0)". The
    // info tab uses the first route's stopDisplayText plus " Info", or "Stop Info" when routes is
    // empty.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .drawBorder(
                color = MaterialTheme.colors.secondary.setAlpha(0.2f),
                bottom = 4.dp
            )
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .accessibleContainer,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            ScheduleResultsViewTab.ScheduleResultsViewTab(
                tabItem = ScheduleResultsViewTabItem.trips,
                currentViewTab = currentViewTab
            )

            Spacer(
                modifier = Modifier.width(22.dp)
            )

            ScheduleResultsViewTab.ScheduleResultsViewTab(
                tabItem = ScheduleResultsViewTabItem.alertCount(
                    "${StringResources.getString("alerts")} (${alerts?.size ?: 0})"
                ),
                currentViewTab = currentViewTab
            )

            Spacer(
                modifier = Modifier.width(22.dp)
            )

            ScheduleResultsViewTab.ScheduleResultsViewTab(
                tabItem = ScheduleResultsViewTabItem.stationInfo("${stopViewState.value.routes.firstOrNull()?.stopDisplayText ?: "Stop"} Info"),
                currentViewTab = currentViewTab
            )
        }
    )

    // The panel fills the available size with the surface color, and the selected tab chooses its
    // content.
    androidx.compose.material.Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = MaterialTheme.colors.surface
    ) {
        // Reading currentViewTab.value here subscribes this block to the state, so writing a new
        // ViewTab recomposes it and shows the matching panel.
        when (currentViewTab.value) {
            ViewTab.TRIPS -> {
                // A null stopIds is passed as an empty string, and selectedDate is taken from the
                // current instant on each recomposition of this branch.
                StationScheduleResultsView().BuildUI(
                    gtfsId = stopIds ?: "",
                    stopName = stopName,
                    selectedDate = Instant.now().getTripUpdateDateString(),
                    vm = stopArrivalsVM,
                )
            }

            ViewTab.ALERTS -> {
                // This state is read only to key the detours remember below, so any change in the
                // VM's state recomputes the detours.
                val stateData: StopArrivalsViewState = stopArrivalsVM.state.getState().value

                // Snapshot lists are kept across recompositions and rebuilt when their inputs change
                val detoursForStation = remember(stopViewState.value.routes, stateData) {
                    // These remember calls are keyed on their inputs, so later changes to routes
                    // or state rebuild them.
                    mutableStateListOf(
                        *stopArrivalsVM.detoursForStation(stopViewState.value.routes).toTypedArray()
                    )
                }

                // The station's alerts for all its routes, the same list the tab counts.
                val alertsOnlyForStation = alerts.orEmpty()

                // The list holds station alerts filtered by alertsWithoutDetours, followed by the
                // VM's detours. A new ArrayList is built on every recomposition, but remember
                // compares keys with equals, and ArrayList equality is element by element, so
                // equal contents reuse the sorted snapshot.
                val mergedAlerts = ArrayList(
                    alertsOnlyForStation.alertsWithoutDetours.plus(
                        detoursForStation
                    )
                )

                // The combined list is sorted once per distinct content and then held as a
                // snapshot list for the alerts view.
                val liveAlerts = remember(mergedAlerts) {
                    mutableStateListOf(*mergedAlerts.sortedNewestFirstForDetour().toTypedArray())
                }

                // This follows the same pattern for the alerts-only subset: the filter runs on
                // each recomposition, and sorting reruns only when the contents differ.
                val alertsOnlyList = ArrayList(alertsOnlyForStation.alertsOnly)

                val alertsOnly = remember(alertsOnlyList) {
                    mutableStateListOf(*alertsOnlyList.sortedNewestFirstForDetour().toTypedArray())
                }

                // The advisories-only subset is built the same way, also from the full station
                // alert list.
                val advisoriesOnlyList = ArrayList(alertsOnlyForStation.advisoriesOnly)

                val advisoriesOnly = remember(advisoriesOnlyList) {
                    mutableStateListOf(*advisoriesOnlyList.sortedNewestFirstForDetour().toTypedArray())
                }

                // detourSorted receives the detours in the order the VM returned them; only the
                // other three lists go through sortedNewestFirstForDetour.
                ScheduleResultsAlertsView().BuildStationUI(
                    routes = stopViewState.value.routes,
                    stopId = stopIds ?: "",
                    vm = stopArrivalsVM,
                    detourSorted = detoursForStation,
                    resultAllSorted = liveAlerts,
                    adviseOnlySorted = advisoriesOnly,
                    alertsOnlySorted = alertsOnly
                )
            }

            // Station info starts from firstStopOrStation and uses the view state's name, with an
            // empty string when the name is null.
            ViewTab.STATION_INFO -> {
                ScheduleResultsStationInfoView().BuildUI(
                    navigationRoute = navigationRoute,
                    list = stopViewState.value.routes,
                    startStopId = firstStopOrStation,
                    startStopName = stopViewState.value.name ?: ""
                )
            }
        }
    }
}
