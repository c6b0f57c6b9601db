/*
 * Renders the schedule search form: a route picker, a direction field, starting and optional
 * ending stop pickers, a View schedule button and a real-time map button. Each choice lives in
 * saveable Compose state. The chosen route id is resolved to a Route, which is passed to the
 * shared stops view model, whose state supplies the stop list for each direction. Each picker sets
 * its content on the main activity's bottom sheet, and its callback writes back into the same
 * state holders, so the next recomposition rebuilds the texts and enabled flags and drops stop ids
 * no longer in the current list. The fields unlock in order: route, which also sets direction
 * OUTBOUND, then starting stop, then ending stop.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.SelectionTextFields
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.theme.LightBlue
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.DataUtils.swapStopDirection
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.model.RoutesShared.getRouteById
import org.mivario.mobile.multiplatform.model.RoutesShared.getStopById

/**
 * Implements AnalyticsLoggable, which supplies the logEvent calls used by the route field and the
 * View schedule button.
 */
internal class ScheduleSelectView : AnalyticsLoggable {
    /**
     * Read from SchedulesState when the view is constructed rather than created here, so this view
     * works on the stops state that object holds.
     */
    private val stopsVM = SchedulesState.stopsVM

    /**
     * Draws the whole form and owns its selection state. The default gtfsIds of "" splits to [""],
     * whose only entry fails toIntOrNull, so no starting stop is preselected. A null gtfsIds skips
     * preselection entirely.
     */
    @Composable
    fun BuildUI(
        routes: List<Route>,
        routeType: RouteType,
        showRouteRowBackground: Boolean = true,
        showRouteSearch: Boolean = false,
        routeSearchPlaceholder: String = "",
        routeSearchUpperText: String? = null,
        routeListHeader: String? = null,
        selectedRoute: Route? = null,
        gtfsIds: String? = ""
    ) {
        // The main activity hosts the shared bottom sheet that every picker below fills and opens.
        val mainActivity = LocalContext.current.getMainActivity()
        //region [mutableStateOf]
        // Select route states
        val selectedStationsListRouteId = rememberSaveable { mutableStateOf(selectedRoute?.route_id) }

        // Select stops states
        val startingStopId    = rememberSaveable { mutableStateOf<Int?>(null) }
        // Stays null until a route is chosen, which keeps the stop fields and the View schedule
        // button inactive.
        val selectedDirection = rememberSaveable { mutableStateOf<Direction?>(null) }
        // Optional: the View schedule button does not require it, and results gets it as a
        // nullable value.
        val endingStopId      = rememberSaveable { mutableStateOf<Int?>(null) }
        //endregion [mutableStateOf]

        // Lists
        val selectedStation = routes.getRouteById(selectedStationsListRouteId.value, routeType.isMetro)
        // True only when the saved route id resolves in routes. It enables and dims the real-time
        // map row.
        val selectedStationsList = selectedStation.let { it != null }
        // Null while no direction is set, and directionDisplay then gets a null direction id.
        val selectedDirectionId = selectedDirection.value.let { it?.asDirectionID }

        // Stops VM
        stopsVM.update(selectedStation)
        // The stops for the resolved route, read on every recomposition after update has been
        // called with the current route.
        val stopsState = stopsVM.state.getState().value
        val scheduleByDirection = stopsState.getStopsByDirection(selectedDirection.value)
        // INBOUND stops are kept here in reverse order of the list returned for that direction. The
        // index comparison in the starting-stop hook uses the direction's own list instead, in the
        // travel order the stop sheet lists.
        val scheduleList =
            if (selectedDirection.value == Direction.INBOUND) scheduleByDirection.reversed() else scheduleByDirection

        // Applies only when a route is passed in and found in routes. Keyed on its id, the effect
        // runs once per id: it stores the id and defaults the direction to OUTBOUND so the stop
        // fields unlock.
        if (selectedRoute != null && selectedStation != null)
            LaunchedEffect(selectedRoute.route_id) {
                selectedStationsListRouteId.value = selectedStation.route_id
                selectedDirection.value = Direction.OUTBOUND
            }

        // Preselect the starting stop from the given GTFS ids
        val gtfsPreselected = rememberSaveable(selectedRoute?.route_id, gtfsIds) { mutableStateOf(false) }
        // Runs only until a match is found, only for a passed-in route, and only after both
        // direction lists have loaded. If nothing matches, the flag stays false and the check runs
        // again on the next recomposition.
        if (!gtfsPreselected.value && selectedRoute != null && gtfsIds != null && stopsState.inbound.isNotEmpty() && stopsState.outbound.isNotEmpty()) {
            // Ids are separated by ";" and non-numeric entries are dropped. For example, "12;x;34"
            // gives [12, 34].
            val listGtfsIds = gtfsIds.split(";").mapNotNull { it.toIntOrNull() }
            // The match is looked up only in the outbound list, because the LaunchedEffect above
            // defaults the direction to OUTBOUND. Once a match is written the block stops, per
            // route and GTFS ids, so a later user choice is kept.
            val matchingOutboundStop = stopsState.outbound.firstOrNull { it.stop_id in listGtfsIds }
            // The written id is checked against scheduleList in the pruning block below.
            if (matchingOutboundStop != null) {
                startingStopId.value = matchingOutboundStop.stop_id
                gtfsPreselected.value = true
            }
        }

        // Skipped while the list is empty, so saved ids survive while stops are still loading or
        // no direction is set.
        if (scheduleList.isNotEmpty()) {
            //region [Keep selections up to date]
            scheduleList.getStopById(startingStopId.value).let { selectedStartingStopId ->
                if (selectedStartingStopId == null) {
                    // A starting stop that is no longer listed also clears the ending stop,
                    // because the ending stop is only meaningful relative to the start.
                    startingStopId.value = null
                    endingStopId.value = null
                }
            }
            // An ending stop missing on its own clears only itself and keeps a valid start.
            scheduleList.getStopById(endingStopId.value).let { selectedEndingStopId ->
                if (selectedEndingStopId == null) endingStopId.value = null
            }
            //endregion [Keep selections up to date]
        }

        // Route selection
        val selectStationText = selectedStation?.route_long_name ?: routeType.selectText
        // A null upper text hides the label until a route id is stored.
        val selectStationLabel = if (selectedStationsListRouteId.value == null) null else routeType.routeText

        // Choosing the same route again keeps the stops and direction. Choosing a different one
        // clears both stops and the direction, then sets the direction to OUTBOUND. For example,
        // going from route A to route B with stops 5 and 9 chosen leaves no stops and the
        // direction OUTBOUND.
        fun updateSelectedRoute(id: String) {
            if (selectedStationsListRouteId.value != id) {
                startingStopId.value   = null
                endingStopId.value     = null
                selectedDirection.value = null
            }

            // Written after the clearing, so the pruning block never checks the old stop ids
            // against the new route's list in the same pass.
            selectedStationsListRouteId.value = id

            selectedDirection.value = Direction.OUTBOUND
        }

        // Opens the route list in the bottom sheet. The picked route's id goes through
        // updateSelectedRoute, and the tap is logged with whether any routes were available.
        SelectionTextFields.SelectionTextField(
            onClick = {
                mainActivity.bottomSheetContent.value = {
                    RouteSelectBottomSheetContent().BuildUI(routes = routes, showRouteRowBackground = showRouteRowBackground, searchEnabled = showRouteSearch, searchPlaceholder = routeSearchPlaceholder, searchUpperText = routeSearchUpperText, header = routeListHeader) { route ->
                        updateSelectedRoute(route)
                    }
                }
                mainActivity.showBottomSheet()

                logEvent(
                    AnalyticsEvent.SCHEDULES_RR_SELECT_ROUTES_TAP,
                    AnalyticsEvent.scheduleSelectRRRouteParams(routes.isNotEmpty())
                )
            },
            text = selectStationText, upperText = selectStationLabel,
            leftIcon = selectedStation?.let {
                // The tile appears only once a route has resolved, and stays empty otherwise.
                @Composable { with(ComposeUtils) { it.GenerateTile(height = 32) } }
            }
        )
        // Direction selection
        val selectedDirectionText = stopsState.directionDisplay(route = selectedStation, directionId = selectedDirectionId)
        // The label appears only once a direction is set. The field text falls back to the plain
        // "direction" string when directionDisplay gives null.
        val selectedDirectionLabel = if (selectedDirection.value == null) null else StringResources.getString("direction")
        // Tapping the direction field swaps the direction and carries the stops over. Without a
        // route, the starting stop is cleared.
        SelectionTextFields.SelectionTextField(
            onClick = {
                if (selectedStation != null) stopsVM.swapStopDirection(route = selectedStation, startingStopId = startingStopId, endingStopId = endingStopId, direction = selectedDirection)
                else startingStopId.value = null
            },
            text = selectedDirectionText ?: StringResources.getString("direction"), upperText = selectedDirectionLabel,
            rightIcon = {},
            active = selectedStationsListRouteId.value != null
        )

        // Starting Stops selection
        val startingStation = scheduleList.getStopById(startingStopId.value)
        // Looked up in scheduleList, so an id missing from the current direction's list shows the
        // "select" prompt instead.
        val startText = startingStation?.stop_name ?: (StringResources.getString("select") + " " + with(Route) { routes.startStationText })

        // The label needs both a route and a starting stop, so it disappears when the pruning
        // block clears the stop.
        val startLabel = if (selectedStationsListRouteId.value == null || startingStopId.value == null) null
            else StringResources.getString("startingStation")
        SelectionTextFields.SelectionTextField(
            onClick = {
                if (selectedStation != null) {
                    // The callback stores the new start first and then compares it with any ending
                    // stop. It uses the scheduleByDirection captured when this sheet content was
                    // set.
                    mainActivity.bottomSheetContent.value = { _ ->
                        StopSelectBottomSheetContent().BuildUI(route = selectedStation, startingStopId = startingStopId, endingStopId = endingStopId, selectingStartingStop = true, direction = selectedDirection, selectStop = {
                            startingStopId.value = it
                            if (endingStopId.value != null) {
                                // if both differ, swap direction when the ending stop comes before the starting stop
                                if (endingStopId.value != startingStopId.value) {
                                    // indexOfFirst returns -1 when an id is missing from the list.
                                    // A missing ending stop is checked for explicitly and never
                                    // counts as coming before the starting stop.
                                    val endingStopIndex = scheduleByDirection.indexOfFirst { stop -> stop.stop_id == endingStopId.value }
                                    // Example: with the list [A, B, C], an ending stop A and a new
                                    // start C, the ending index is 0 and the starting index is 2.
                                    // Since 2 > 0, the direction is swapped. If the start is
                                    // missing, its index is -1 and no swap happens.
                                    val startingStopIndex = scheduleByDirection.indexOfFirst { stop -> stop.stop_id == startingStopId.value }

                                    // A starting stop placed after the chosen ending stop in the
                                    // direction's travel order would make the trip run backwards. Swapping
                                    // the direction keeps the pair valid without asking the user
                                    // to reselect.
                                    if (endingStopIndex >= 0 && startingStopIndex > endingStopIndex) {
                                        // Receives the three state holders themselves, not their
                                        // values, so it can rewrite the stops and the direction
                                        // together.
                                        stopsVM.swapStopDirection(
                                            route = selectedStation,
                                            startingStopId = startingStopId,
                                            endingStopId = endingStopId,
                                            direction = selectedDirection
                                        )
                                    }
                                } else {
                                    // A start equal to the ending stop leaves no trip, so the
                                    // ending stop is dropped and the start is kept.
                                    endingStopId.value = null
                                }
                            }
                        })
                    }
                    // Called after the content is assigned, so the sheet opens with this picker
                    // and not the previous one.
                    mainActivity.showBottomSheet()
                }
            },
            text = startText, upperText = startLabel,
            active = selectedStationsListRouteId.value != null && selectedDirection.value != null
        )

        // Ending Stops selection
        val endingStation = scheduleList.getStopById(endingStopId.value)
        // The "optional" suffix matches the View schedule button, which is enabled without an
        // ending stop.
        val endText =
            endingStation?.stop_name ?: (StringResources.getString("select") + " " + with(Route) { routes.endStationText } + " " + StringResources.getString("optional"))
        val endLabel = if (selectedStationsListRouteId.value == null || endingStopId.value == null) null else
                StringResources.getString("endingStation")

        // Active only with a route and a starting stop set, and only while stopIsLastOption is
        // false for that start in the current route and direction.
        SelectionTextFields.SelectionTextField(
            onClick = {
                if (selectedStation != null) {
                    // Unlike the starting picker, this callback stores the pick without any order
                    // check or direction swap.
                    mainActivity.bottomSheetContent.value = { _ ->
                        StopSelectBottomSheetContent().BuildUI(route = selectedStation, startingStopId = startingStopId, endingStopId = endingStopId, selectingStartingStop = false, direction = selectedDirection) {
                            endingStopId.value = it
                        }
                    }
                    mainActivity.showBottomSheet()
                }
            },
            text = endText, upperText = endLabel,
            active = selectedStationsListRouteId.value != null && startingStopId.value != null && !with(Stop) { stopsState.comprehensiveStopList.stopIsLastOption(
                route = selectedStation,
                direction = selectedDirection.value,
                stopId = startingStopId.value
            ) }
        )

        Spacer(modifier = Modifier.height(32.dp))

        // View schedule action button
        val isAuxiliaryViewScheduleEnabled = selectedStation?.routeTypeEnum != null && selectedStationsListRouteId.value != null && startingStopId.value != null && selectedDirection.value != null
        // When disabled, the row gets no click handler at all and is dimmed to half opacity. It is
        // enabled only when the route has a type enum and a route id, starting stop and direction
        // are all set.
        Row(
            modifier = (if (isAuxiliaryViewScheduleEnabled)
                    Modifier.clickable {
                        // Without an ending stop, endStopId is logged as the text "null", because
                        // toString is called on a null Int?.
                        logEvent(
                            AnalyticsEvent.VIEW_SCHEDULES_TAP,
                            AnalyticsEvent.viewSchedulesParams(
                                routeId = selectedStationsListRouteId.value!!,
                                direction = selectedDirection.value!!.asDirectionID.toString(),
                                startStopId = startingStopId.value.toString(),
                                endStopId = endingStopId.value.toString()
                            )
                        )

                        // The non-null assertions rely on isAuxiliaryViewScheduleEnabled, which is
                        // computed in the same composition and guards each value asserted here.
                        // The ending stop is passed as nullable.
                        SchedulesNavigation.results(mainActivity, selectedStation!!.routeTypeEnum!!, selectedStationsListRouteId.value!!, startingStopId.value!!, selectedDirection.value!!, endingStopId.value)
                    }
                    else Modifier.alpha(0.5f))
                .fillMaxWidth()
                .height(56.dp)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.LightBlue,
                    shape = RoundedCornerShape(4.dp)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // A null contentDescription marks the icon as decorative, so the row's text alone
            // describes the action.
            Icon(
                painter = painterResource(id = R.drawable.ic_schedules_icon),
                contentDescription = null,
                modifier = Modifier
                    .height(25.dp)
                    .width(25.dp)
                    .padding(end = 4.dp),
                tint = MaterialTheme.colors.LightBlue,
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = StringResources.getString("viewSchedule"),
                color = MaterialTheme.colors.onPrimary,
                style = with(FontUtils) { MaterialTheme.typography.subtitle2.bold() }
            )
        }

        // region [divider]
        val dividerColor = MaterialTheme.colors.onPrimary.setAlpha(0.2f)
        // Separates the schedule search from the route-level map action.
        Divider(
            modifier = Modifier.padding(vertical = 30.dp),
            color = dividerColor
        )
        // endregion [divider]

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .alpha(if (selectedStationsList) 1f else 0.5f)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colors.LightBlue,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(enabled = selectedStationsList,) {
                    // Returns early when no route has resolved, even though the clickable is
                    // already disabled in that case.
                    selectedStation?.let {
                        val event = AnalyticsEvent.SCHEDULES_ROUTE_LEVEL_MAP_TAP
                        // Passes the routeType given to BuildUI, not the selected route's own
                        // routeTypeEnum.
                        SchedulesNavigation.routeMap(
                            mainActivity,
                            routeId = it.route_id,
                            routeType = routeType
                        )
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_rocketship),
                contentDescription = null,
                modifier = Modifier
                    .height(25.dp)
                    .width(25.dp)
                    .padding(end = 4.dp),
                tint = MaterialTheme.colors.LightBlue
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = StringResources.getString("realTimeMap"),
                color = MaterialTheme.colors.onPrimary,
                style = with(FontUtils) { MaterialTheme.typography.subtitle2.bold() }
            )
        }
    }

}
