/*
 * Builds the schedule results screen body for one route and its start and optional end stop. It
 * pushes the route title, the stop subtitle, a map button and a route tile into the activity's top
 * bar, then draws three tabs: trips, alerts and stop info. The chosen tab lives in the caller's
 * currentViewTab state, which both the tab buttons and the content switch read. The content area
 * waits until the view's route and stop view models report loaded. It then shows an error, or the
 * chosen tab's view fed from the arrivals view model state, and bumps the shared count that the
 * map button also receives.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

import com.vanpra.composematerialdialogs.MaterialDialogState

import java.time.Instant

import kotlin.jvm.internal.Ref

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.component.reusable.view.DateToggleButton
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleResultsAlertsView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleResultsStationInfoView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleResultsUpcomingView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab.ViewTab
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.accessibleContainer
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.advisoriesOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsWithoutDetours
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.sortedNewestFirstForDetour
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState

/**
 * Implements a composable function type taking ColumnScope, so an instance can be passed where
 * column content is expected. All MutableState fields belong to the caller, so writes made here to
 * currentViewTab and count are seen by the caller. The actions list is read through
 * actions.element during composition, so each pass uses whatever list the ref holds at that
 * moment.
 */
internal class ScheduleResultsViewBuildUIContent(
    private val route: Route?,
    private val fromFav: Boolean,
    private val actions: Ref.ObjectRef<List<ActionItem>>,
    private val localActivity: MainActivity,
    private val startEndStopText: String,
    private val headerColor: Color,
    private val textColor: Color,
    private val currentViewTab: MutableState<ViewTab>,
    private val view: ScheduleResultsView,
    private val startingStop: Stop?,
    private val endingStop: Stop?,
    private val count: MutableState<Int>,
    private val suspendedRouteAlert: List<AlertResponseData>?,
    private val alerts: List<AlertResponseData>?,
    private val currentDateSelected: MutableState<Instant>,
    private val datePickerDialogState: MaterialDialogState,
    private val arrivalsVM: ArrivalsVM,
    private val navigationRoute: NavigationRoute
) : @Composable (
    ColumnScope,
) -> Unit {
    /**
     * Runs on every recomposition and reads currentViewTab.value, so changing the tab recomposes
     * the whole body, including the top bar update.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(paddedColumn: ColumnScope) {
        // The content Box further down uses weight(1f) from this Column's scope, so it gets the
        // height left after the tab row and the optional date row.
        Column(
            modifier =
                Modifier
                    .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Called during composition, so the top bar is set again on each recomposition. The
            // subtitle button and left tile lambdas build MapButtonContent and RouteTileContent
            // and invoke them with the scope the top bar supplies. routeCheck is HomeNavigation's
            // results route when the screen was opened from favorites, otherwise the Schedules
            // results route.
            localActivity.updateTopBar(
                mainText = route?.route_long_name,
                subtitle = startEndStopText,
                subtitleButton = { buttons ->
                    MapButtonContent(
                        view = view,
                        route = route,
                        startingStop = startingStop,
                        fromFav = fromFav,
                        localActivity = localActivity,
                        endingStop = endingStop,
                        count = count,
                    )(buttons)
                },
                leftTile = { tiles ->
                    RouteTileContent(
                        route = route,
                    )(tiles)
                },
                actions = actions.element,
                backgroundColor = headerColor,
                textColor = textColor,
                routeCheck = ((if (fromFav) HomeNavigation.Routes.results else SchedulesNavigation.Routes.results)),
            )

            // A FlowRow lets the three tabs wrap to a second line when the width is too narrow. It
            // also draws a 4dp bottom border in the secondary color at 20% alpha.
            FlowRow(
                modifier =
                    Modifier
                        .drawBorder(
                            MaterialTheme.colors.secondary.setAlpha(0.2f),
                            bottom = 4.dp,
                        )
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        .accessibleContainer,
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // A suspended route always opens on the alerts tab
                if (suspendedRouteAlert?.isNotEmpty() == true) {
                    // The tab is switched to alerts once when a suspended route alert appears,
                    // so choosing another tab afterwards holds.
                    LaunchedEffect(Unit) {
                        // The effect runs after composition, so the first frame still shows the
                        // previously held tab. This write then recomposes the body with the alerts
                        // branch. A null or empty suspended list launches nothing and leaves the
                        // tab unchanged.
                        currentViewTab.value = ViewTab.ALERTS
                    }
                }

                // All three tab items share the same currentViewTab state, in the order trips,
                // alerts, stop info.
                ScheduleResultsViewTab.ScheduleResultsViewTab(
                    tabItem = ScheduleResultsViewTab.ScheduleResultsViewTabItem.trips,
                    currentViewTab = currentViewTab,
                )
                // There is a fixed 22dp gap between neighbouring tabs.
                Spacer(Modifier.width(22.dp))
                // The label is the localized "alerts" string followed by the size of the alerts
                // list in parentheses. A list of three gives "(3)", and a null list gives "(0)".
                // This counts the constructor's alerts list, not the per-route lists built in the
                // alerts branch, so the number can differ from what that tab shows.
                ScheduleResultsViewTab.ScheduleResultsViewTab(
                    tabItem =
                        ScheduleResultsViewTab.ScheduleResultsViewTabItem.alertCount(
                            "${StringResources.getString("alerts")} (${alerts?.size ?: 0})",
                        ),
                    currentViewTab = currentViewTab,
                )
                Spacer(Modifier.width(22.dp))
                // Falls back to "Stop " when the route is null or has no stopDisplayText.
                ScheduleResultsViewTab.ScheduleResultsViewTab(
                    tabItem =
                        ScheduleResultsViewTab.ScheduleResultsViewTabItem.stationInfo(
                            "${route?.stopDisplayText ?: "Stop "} Info",
                        ),
                    currentViewTab = currentViewTab,
                )
            }

            // The date row exists only on the trips tab, so it disappears on the other tabs. The
            // selected date lives in currentDateSelected, owned by the caller, so it is kept when
            // the user comes back.
            if (currentViewTab.value == ViewTab.TRIPS) {
                Row(
                    modifier =
                        Modifier
                            .background(color = MaterialTheme.colors.background)
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max)
                            .padding(
                                start = 20.dp,
                                top = 14.dp,
                                end = 20.dp,
                                bottom = 14.dp,
                            ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) makes the toggle take the row's full width. fillMaxHeight works
                    // together with the row's IntrinsicSize.Max height.
                    DateToggleButton.BuildUI(
                        currentDateSelected = currentDateSelected,
                        datePickerDialogState = datePickerDialogState,
                        modifier =
                            Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                    )
                }
            }

            // weight(1f) gives this Box the remaining column height, and fillMaxSize stretches its
            // content across it.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // This value feeds the trips view directly. It is also the key for every remember
                // block in the alerts branch.
                val arrivalsVmState by arrivalsVM.state.getState()

                // Starts as false, so the loading screen shows until both routesVM and stopsVM
                // report loaded. The arrivals view model is not part of this check.
                val allLoaded by BaseKMPViewModel.areAllLoaded(view.routesVM, view.stopsVM).getState(
                    false,
                )

                if (allLoaded) {
                    // Both route and startingStop must be non-null. The smart cast lets them be
                    // passed on as non-null below, while endingStop may still be null.
                    if (route != null && startingStop != null) {
                        when (currentViewTab.value) {
                            ViewTab.TRIPS -> {
                                // A new view object is created on each composition. Its refresh
                                // action is built from the same view model, route and stops that
                                // the view displays.
                                ScheduleResultsUpcomingView().BuildUI(
                                    route = route,
                                    startingStop = startingStop,
                                    endingStop = endingStop,
                                    currentDateSelected = currentDateSelected,
                                    arrivalsState = arrivalsVmState,
                                    refresh = ArrivalsUpdateAction(arrivalsVM, route, startingStop, endingStop),
                                )
                                // Incremented once each time this branch is shown. The same
                                // counter is given to the back button as currentIndex.
                                LaunchedEffect(Unit) { count.value++ }
                            }

                            // None of these four lists is recomputed from the constructor's
                            // alerts. Each is derived from arrivalsVmState.alerts or the view
                            // model's detours.
                            ViewTab.ALERTS -> {
                                // The remember block is keyed on the arrivals state, so this list
                                // is rebuilt from the known detours when arrivals state changes.
                                val singleDetourAlerts =
                                    remember(arrivalsVmState) {
                                        // The route is wrapped in a one-element list. The sorted
                                        // detours are spread into a snapshot state list, so edits
                                        // made to it by the alerts view last until arrivalsVmState
                                        // changes and the list is rebuilt.
                                        mutableStateListOf(
                                            *(arrivalsVM.detoursForStation(listOf(route))).sortedNewestFirstForDetour().toTypedArray(),
                                        )
                                    }

                                // Built from route alerts with detours filtered out, then the
                                // single-route detours added back, so each detour appears once
                                // even if the route alerts also carried it. Depends on
                                // singleDetourAlerts being declared first. Like the other lists it
                                // is remembered keyed on the arrivals state, so it follows new
                                // alerts.
                                val alertsByRoute =
                                    remember(arrivalsVmState) {
                                        // For example, suppose the route alerts hold A and detour
                                        // D1, and the station detours are D1 and D2. Dropping
                                        // detours leaves A, and adding the station detours gives
                                        // A, D1, D2, which is then sorted newest first.
                                        mutableStateListOf(
                                            *((arrivalsVmState.alerts
                                                            .alertsForRoute(route)).alertsWithoutDetours + singleDetourAlerts).sortedNewestFirstForDetour().toTypedArray(),
                                        )
                                    }

                                // Holds only the alerts classified as alerts for this route,
                                // newest first; rebuilt when arrivals state changes.
                                val regularAlerts =
                                    remember(arrivalsVmState) {
                                        mutableStateListOf(
                                            *((arrivalsVmState.alerts
                                                            .alertsForRoute(route)).alertsOnly).sortedNewestFirstForDetour().toTypedArray(),
                                        )
                                    }
                                // Holds only advisories for this route, newest first; rebuilt
                                // when arrivals state changes.
                                val advisories =
                                    remember(arrivalsVmState) {
                                        mutableStateListOf(
                                            *((arrivalsVmState.alerts
                                                            .alertsForRoute(route)).advisoriesOnly).sortedNewestFirstForDetour().toTypedArray(),
                                        )
                                    }

                                // Receives four separate lists: detours only, everything combined,
                                // advisories only and alerts only. The view model is also passed
                                // in.
                                ScheduleResultsAlertsView().BuildUI(
                                    route = route,
                                    vm = arrivalsVM,
                                    detourSorted = singleDetourAlerts,
                                    resultAllSorted = alertsByRoute,
                                    adviseOnlySorted = advisories,
                                    alertsOnlySorted = regularAlerts,
                                )
                                // Same counter as the trips tab; it is bumped once each time
                                // the alerts branch is shown.
                                LaunchedEffect(Unit) { count.value++ }
                            }

                            // Unlike the other two tabs, this view gets no arrivals state. It uses
                            // only the route, the stops and the navigation route.
                            ViewTab.STATION_INFO -> {
                                // Stop ids are passed as strings, and the route is wrapped in a
                                // one-element list.
                                ScheduleResultsStationInfoView().BuildUI(
                                    navigationRoute = navigationRoute,
                                    list = listOf(route),
                                    startStopName = startingStop.stop_name,
                                    startStopId = startingStop.stop_id.toString(),
                                    endStopName = endingStop?.stop_name,
                                    endStopId = endingStop?.stop_id.toString(),
                                )
                                // Same counter as the other tabs; it is bumped once each time
                                // the station info branch is shown.
                                LaunchedEffect(Unit) { count.value++ }
                            }

                            else -> {}
                        }
                    } else {
                        // Shown only after loading finishes when the route or the starting stop is
                        // null. It uses the localized "schedules" string.
                        ErrorView.BuildUI(StringResources.getString("schedules"))
                    }
                } else {
                    // Shown while either the route or the stop view model is still loading,
                    // whatever the arrivals state is.
                    LoadingScreens.LoadingScreen()
                }
            }
        }
    }
}
