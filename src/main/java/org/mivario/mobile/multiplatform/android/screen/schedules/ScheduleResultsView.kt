/*
 * Builds the Compose screen that shows schedule results for one route, from a starting stop to an
 * optional ending stop. BuildUI looks up the route in the routes view-model state and passes it to
 * the stops view-model. It then picks the stops for the current direction, works out header colors
 * and alerts, and starts an arrivals update keyed on the route and stops. Its action list holds a
 * favorite toggle and, when a reverse stop exists, a swap button; both get the saveable direction
 * and stop-id states. The results go to ScheduleResultsViewBuildUIContent inside a PaddedColumn.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.Instant
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.actions.ActionItem
import org.mivario.mobile.multiplatform.android.actions.ActionItemButton
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.component.reusable.SystemRRWideAlert
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.PickerDialogs
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.toColor
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoritesVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.routes.RoutesVM
import org.mivario.mobile.multiplatform.model.stops.StopsVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getContrastingTextColor
import org.mivario.mobile.multiplatform.model.RoutesShared.getStopById
import org.mivario.mobile.multiplatform.model.RoutesShared.routesByType

/**
 * Implements AnalyticsLoggable, which supplies the logEvent call used by the date picker.
 */
class ScheduleResultsView: AnalyticsLoggable {
    /**
     * The view models are read once, when the view is constructed, from shared state holders
     * rather than created per composition.
     */
    internal val routesVM: RoutesVM = SchedulesState.routesVM
    internal val stopsVM: StopsVM = SchedulesState.stopsVM
    private val favoritesVM: FavoritesVM = HomeState.favoritesVM
    private val remoteConfigVM: RemoteConfigVM = RemoteConfigVM.instance

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun BuildUI(
        routeType: RouteType,
        routeIdValue: String,
        startingStopIdValue: Int?,
        directionValue: Direction?,
        endingStopIdValue: Int?,
        fromFav: Boolean = false,
        navigationRoute: NavigationRoute,
        arrivalsVM: ArrivalsVM = viewModel()
    ) {
        val mainActivity: MainActivity = LocalContext.current.getMainActivity()

        val listState = rememberLazyListState()

        // The three selection states start from the navigation arguments on first composition and
        // survive recreation. They are also handed as MutableState to the action handlers, so any
        // change they make there recomposes this screen.
        val startingStopId      = rememberSaveable { mutableStateOf(value = { startingStopIdValue }()) }
        val direction           = rememberSaveable { mutableStateOf(value = { directionValue }()) }
        val endingStopId        = rememberSaveable { mutableStateOf(value = { endingStopIdValue }()) }
        // The selected view tab, starting on trips; the tab row changes it.
        val currentViewTab      = rememberSaveable(init = CurrentViewTabInitializer)
        // Counts the screen's updates and map taps; the map button and the tabs advance it.
        val count               = remember { mutableStateOf(0) }

        // Runs on every recomposition, before the routes and stops states below are read.
        SchedulesState.refreshSchedulesState()

        // TRANSIT DETAILS
        val routesState by routesVM.state.collectAsState()
        // Null when no route matches the type and id; the stops, colors, alerts and arrivals code
        // below all accept a null route.
        val routeByTypeAndId = routesState.getRouteById(routeId = routeIdValue, routeType = routeType)

        // Called on every recomposition with the resolved route, which may be null.
        stopsVM.update(route = routeByTypeAndId)
        val stopsState      = stopsVM.state.getState().value
        // The stop list depends on direction.value, so changing the direction state re-filters the
        // stops on the next composition. Either stop below can be null.
        val stops           = stopsState.getStopsByDirection(direction = direction.value)
        val startingStop    = stops.getStopById(id = startingStopId.value)
        val endingStop      = stops.getStopById(id = endingStopId.value)

        // Light theme uses route_color and dark theme uses route_color_dark; a missing route or
        // field falls back to black.
        val routeColor = if (MaterialTheme.colors.isLight) {
            routeByTypeAndId?.route_color?.toColor() ?: Color.Black
        } else {
            routeByTypeAndId?.route_color_dark?.toColor() ?: Color.Black
        }

        // Uses the route's own text color for the current theme when present. Otherwise it derives
        // one from routeColor, so a route with no text color still gets text that contrasts with
        // its header.
        val textColor2 = (
            if (MaterialTheme.colors.isLight) routeByTypeAndId?.route_text_color?.toColor()
            else routeByTypeAndId?.route_color_text_dark?.toColor()
        ) ?: routeColor.getContrastingTextColor()

        val arrivalsState by arrivalsVM.state.collectAsState()
        val routeAlerts = routeByTypeAndId?.let { arrivalsState.alerts.alertsForRoute(it) }
        // Keeps only alerts whose type is ALERT and status is SUSPENDED. This is null when the
        // route is null, and it is passed on as suspendedRouteAlert.
        val severeAlerts = routeAlerts?.filter {
            it.type == "ALERT" &&
            it.status == "SUSPENDED"
        }

        // Holds the selected schedule date; the date picker below replaces it.
        val currentDateSelected     = rememberSaveable(init = CurrentDateSelectedInitializer)
        val dateDialogState         = rememberMaterialDialogState()

        /* Alerts */
        val remoteConfigVMState = remoteConfigVM.state.getState().value

        // The dismissal flags use remember, not rememberSaveable, so they reset to false when the
        // screen is recreated.
        var systemWideAlertDismissed by remember { mutableStateOf(false) }

        val systemWideAlerts = if (!systemWideAlertDismissed) remoteConfigVMState.nonDismissedSystemWide else null
        // Counts every non-dismissed system-wide alert regardless of the local dismissed flag
        // above.
        val systemWideAlertCount = remoteConfigVMState.nonDismissedSystemWide.size

        var rrWideAlertDismissed by remember { mutableStateOf(false) }

        // Null when the route could not be resolved.
        val serviceAlertForRoute: List<AlertResponseData>? =
            if (routeByTypeAndId != null) remoteConfigVMState.getSevereAlertByRouteId(routeByTypeAndId.route_id)
            else null

        val rrWideAlerts = remember { mutableStateListOf<AlertResponseData?>() }

        val orderedRoutes =
            remoteConfigVMState.routes.routesByType().second

        // Takes the first rail-wide alert for the ordered routes. It is null once dismissed or
        // when the list is empty.
        val rrWideAlert =
            if (!rrWideAlertDismissed) remoteConfigVMState.rrWideAlerts(orderedRoutes).firstOrNull()
            else null

        var currentRRWideAlertIndex by remember { mutableStateOf(0) }

        /* / Alerts */

        /* TOP */
        LaunchedEffect(currentRRWideAlertIndex) {
            // Runs on first composition and again each time currentRRWideAlertIndex changes. A
            // true fromBanner extra is switched back to false and the intent is stored on the
            // activity, so later reads of the activity intent see false.
            val intent: Intent = mainActivity.intent
            val alertFromBanner = intent.extras?.getBoolean("fromBanner") ?: false
            if (alertFromBanner) {
                intent.putExtra("fromBanner", false)
                mainActivity.intent = intent
            }
        }

        if (routeByTypeAndId != null && startingStop != null) {
            // Launched only when both the route and the starting stop resolve. The key joins the
            // route id, start stop id and end stop id, e.g. "12-345-null" with no ending stop.
            // Changing any part cancels the running block and starts a new one.
            LaunchedEffect(
                key1 = "${routeByTypeAndId.route_id}-${startingStop.stop_id}-${endingStop?.stop_id}",
                block = StartArrivalsUpdate(arrivalsVM, routeByTypeAndId, startingStop, endingStop)
            )
        }

        // On change, logs SCHEDULES_DATE_ADJUSTMENT and stores the picked instant; a null
        // millisecond value becomes epoch 0.
        PickerDialogs.DatePickerModal(
            state               = dateDialogState,
            initialDate         = currentDateSelected.value,
            onDateChange        = {
                logEvent(AnalyticsEvent.SCHEDULES_DATE_ADJUSTMENT)
                currentDateSelected.value = Instant.ofEpochMilli(/* epochMilli = */ it ?: 0L)
                    .atZone(/* zone = */ ZoneId.systemDefault())
                    .toInstant()
            },
        )

        /* / TOP */

        val actionItems: List<ActionItem> = mutableListOf<ActionItem>().also { actionItems ->
            if (stopsVM.getReverseStop(
                    route = routeByTypeAndId,
                    stop = startingStop,
                    direction = direction.value
                ) != null
            ) {
                // Reached only when getReverseStop finds a reverse stop for the current route,
                // starting stop and direction.
                val actionItem = swapButton(
                    route = routeByTypeAndId,
                    startingStop = startingStop,
                    endingStop = endingStop,
                    direction = direction,
                    startingStopId = startingStopId,
                    endingStopId = endingStopId,
                    arrivalsVM = arrivalsVM
                )

                // The swap button goes first when present, and the favorite button is always
                // appended after it, so the list holds one or two items.
                actionItems.add(actionItem)
            }

            val favoriteButton = favoriteButton(
                route = routeByTypeAndId,
                startingStop = startingStop,
                endingStop = endingStop,
                direction = direction,
                directionValue = directionValue
            )

            actionItems.add(favoriteButton)
        }

        // With both stops, e.g. "Main St" and "Park Ave", the title is "Main St to \nPark Ave".
        // Without an ending stop it is "Main St \n" followed by the route's cardinal direction, or
        // by nothing if that is null.
        val scheduleTitle = (startingStop?.stop_name ?: "") + (" to".takeIf { endingStop != null } ?: "") +
                " \n" + (endingStop?.stop_name ?: RemoteConfigVM.currentState.cardinalDirection(
            route = routeByTypeAndId,
            directionId = direction.value?.asDirectionID
        ) ?: "")

        // Wraps the built list in a mutable object reference, which is what the content builder
        // takes as actions.
        val actions = Ref.ObjectRef<List<ActionItem>>().apply { element = actionItems }

        // The route's and the system's wide alerts go above; a suspended route opens on its
        // alerts tab.
        PaddedColumn.PaddedColumn(
            modifier = Modifier.fillMaxHeight(),
            scrollable = false,
            disablePadding = true,
            subheader = { SystemRRWideAlert() },
            content = {
                ScheduleResultsViewBuildUIContent(
                    route = routeByTypeAndId,
                    fromFav = fromFav,
                    actions = actions,
                    localActivity = mainActivity,
                    startEndStopText = scheduleTitle,
                    headerColor = routeColor,
                    textColor = textColor2,
                    currentViewTab = currentViewTab,
                    view = this@ScheduleResultsView,
                    startingStop = startingStop,
                    endingStop = endingStop,
                    count = count,
                    suspendedRouteAlert = severeAlerts,
                    alerts = routeAlerts,
                    currentDateSelected = currentDateSelected,
                    datePickerDialogState = dateDialogState,
                    arrivalsVM = arrivalsVM,
                    navigationRoute = navigationRoute
                )(this)
            }
        )
    }

    /**
     * Draws one 8dp circle per page, spaced 8dp apart, white for currentPage and grey otherwise.
     * With pageCount 3 and currentPage 1 the middle dot is white; a currentPage outside 0 until
     * pageCount highlights none, and a pageCount of zero or less draws an empty row.
     */
    @Composable
    fun TopDotsIndicator(
        pageCount: Int,
        currentPage: Int,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(pageCount) { index ->
                val isSelected = index == currentPage
                Box(
                    modifier = Modifier
                        .size(size = 8.dp)
                        .clip(shape = CircleShape)
                        .background(
                            if (isSelected)
                                Color.White
                            else
                                Color(0xFFBDBDBD)
                        )
                )
            }
        }
    }

    /**
     * The match uses directionValue, the navigation argument, rather than the direction state. It
     * compares route and stops by equality, so a null endingStop matches only a favorite with a
     * null ending stop. When the route, directionValue or starting stop is null, the lookup is
     * skipped and active keeps its last value.
     */
    @Composable
    private fun favoriteButton(
        route: Route?,
        startingStop: Stop?,
        endingStop: Stop?,
        direction: MutableState<Direction?>,
        directionValue: Direction?
    ): ActionItem {

        val scope = rememberCoroutineScope()
        val mainActivity: MainActivity = LocalContext.current.getMainActivity()

        val active = remember { mutableStateOf<FavoriteSchedule?>(null) }
        val favoritesViewState = favoritesVM.state.getState().value

        // Look up the stored favorite matching this route, direction and stop pair
        if (route != null && directionValue != null && startingStop != null) {
            active.value = favoritesViewState.favoriteScheduleObjects.firstOrNull { fav ->
                fav.route == route &&
                    fav.direction == directionValue &&
                    fav.startingStop == startingStop &&
                    fav.endingStop == endingStop
            }
        }

        // Derived on each composition from active; it seeds CurrentFavExistsProvider for the
        // toggle.
        val isFavorite = active.value != null

        // The first text and icon describe the not-favorite state and the second pair the favorite
        // state. The click handler gets the active state and coroutine scope along with the route
        // and stops, and the toggle is given Dispatchers.IO.
        val toggle = ActionItemToggle(
            StringResources.getString("markRouteAsFavorite"),
            rememberVectorPainter(image = Icons.Rounded.FavoriteBorder),
            StringResources.getString("removeFavorite"),
            rememberVectorPainter(image = Icons.Rounded.Favorite),
            false,
            scope,
            Dispatchers.IO,
            CurrentFavExistsProvider(isFavorite),
            FavoriteButtonClickHandler(direction, route, startingStop, this, endingStop, mainActivity, active, scope)
        )
        // updateActive runs on every composition, before the toggle is returned to BuildUI.
        toggle.updateActive()
        return toggle
    }

    @Composable
    private fun swapButton(
        route: Route?,
        startingStop: Stop?,
        endingStop: Stop?,
        direction: MutableState<Direction?>,
        startingStopId: MutableState<Int?>,
        endingStopId: MutableState<Int?>,
        arrivalsVM: ArrivalsVM
    ): ActionItem {
        // The handler receives the direction and both stop-id states plus arrivalsVM. Only BuildUI
        // calls this, after confirming that a reverse stop exists.
        return ActionItemButton(
            baseText = StringResources.getString("reverseDirections"),
            baseIcon = painterResource(id = R.drawable.ic_transfer),
            onClick = SwapButtonClickHandler(
                route, this, startingStop, direction, endingStop, startingStopId, arrivalsVM, endingStopId
            )
        )
    }

    @Preview(showBackground = true)
    @Composable fun BuildUIPreview() {
        // Uses a blank route id and stop ids of 0, so the preview shows whatever fallbacks BuildUI
        // renders when the lookups find nothing.
        BuildUI(routeType = RouteType.BUS, routeIdValue = "", startingStopIdValue = 0, directionValue = Direction.OUTBOUND, endingStopIdValue = 0, navigationRoute = SchedulesNavigation.Routes.results)
    }
}
