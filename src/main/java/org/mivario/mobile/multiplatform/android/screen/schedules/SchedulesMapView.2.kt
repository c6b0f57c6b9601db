/*
 * Shows one route on a full-screen map with a starting stop, an optional ending stop, the route's
 * stops for one direction and realtime vehicles, plus buttons to refresh arrivals, hide the map
 * and toggle the stop markers. BuildUI reads the route from RoutesVM state, hands it to StopsVM,
 * and takes that direction's stops from StopsVM. Once the route and starting stop are both known,
 * a LaunchedEffect keyed on them starts arrival updates. Marker bitmaps are drawn off-screen into
 * remembered states and passed, with stop positions and the stop list, to MapContent inside
 * GoogleMapView. MapContent also gets this view, a coroutine scope, fromFav and the activity,
 * which are the arguments onStopClick takes to open a stop's departures.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.graphics.Bitmap
import android.net.Uri
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.map.GoogleMapView
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.model.routes.RoutesVM
import org.mivario.mobile.multiplatform.model.stops.StopsVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.DataUtils.getToPair
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.model.RoutesShared.getStopById

/**
 * Screen that logs its taps through AnalyticsLoggable and holds its own route and stop view
 * models.
 */
class SchedulesMapView : AnalyticsLoggable {
    /**
     * Both view models are created with the instance rather than through viewModel(), so their
     * state lives exactly as long as this SchedulesMapView object.
     */
    private val routeVM = RoutesVM()
    private val stopsVM = StopsVM()
    /**
     * Builds the map screen for one route and direction; endingStopIdValue may be null when only a
     * starting stop is wanted.
     */
    @Composable
    fun BuildUI(
        routeType: RouteType,
        routeIdValue: String,
        startingStopIdValue: Int,
        directionValue: Direction,
        endingStopIdValue: Int?,
        fromFav: Boolean = false,
        arrivalsVM: ArrivalsVM = viewModel()
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        // The app top bar is hidden on this screen, and routeCheck names the Home map route or the
        // Schedules map route depending on whether the screen was opened from favourites.
        mainActivity.updateTopBar(
            hidden = true,
            routeCheck = if (fromFav) {
                HomeNavigation.Routes.map
            } else {
                SchedulesNavigation.Routes.map
            }
        )

        val routesSharedState = routeVM.state.collectAsState()
        val routesShared = routesSharedState.value
        // The route is null until routes are loaded or when no route matches the id and type;
        // everything below tolerates that.
        val route = routesShared.getRouteById(routeIdValue, routeType)

        // Runs on every recomposition in which the route is known, keeping StopsVM pointed at the
        // current route.
        if (route != null) stopsVM.update(route)
        // Black is used for the realtime markers when there is no route to take a colour from.
        val routeColor = if (route != null) {
            route.strokeColorLightDark()
        } else {
            Color.Black
        }
        val stopsShared = stopsVM.state.getState().value.getStopsByDirection(directionValue)
        val showStops = remember { mutableStateOf(false) }

        // Either lookup may give null, for example when stops are not loaded yet; the ending
        // lookup also receives the nullable id as it stands.
        val startingStop = stopsShared.getStopById(startingStopIdValue)
        val endingStop = stopsShared.getStopById(endingStopIdValue)

        // Metro routes use fixed compass labels, OUTBOUND meaning southbound. Other routes name
        // the terminal stop for the direction.
        val direction: String = when (routeType) {
            RouteType.METRO -> {
                if (directionValue == Direction.OUTBOUND) {
                    StringResources.getString("southbound")
                } else {
                    StringResources.getString("northbound")
                }
            }

            else -> {
                // Determine the label for the direction from the terminal stop in the directionValue
                if (directionValue == Direction.OUTBOUND) {
                    // Outbound heads to the last stop in the direction's list, so stops [A, B, C]
                    // give "toward C"; an empty list gives an empty label.
                    if (stopsShared.isNotEmpty()) {
                        StringResources.getString(
                            "towardLocation",
                            stopsShared.last().stop_name
                        )
                    } else {
                        ""
                    }

                } else {
                    // Inbound names the first stop instead, so [A, B, C] gives "toward A".
                    if (stopsShared.isNotEmpty()) {
                        StringResources.getString(
                            "towardLocation",
                            stopsShared.first().stop_name
                        )
                    } else {
                        ""
                    }
                }
            }

        }

        if (route != null && startingStop != null) {
            // Keyed on route and startingStop, so the update job restarts when either changes; a
            // change to endingStop alone does not restart it.
            LaunchedEffect(route, startingStop, block = StartArrivalsUpdate(arrivalsVM, route, startingStop, endingStop))
        }

        val arrivalsState = arrivalsVM.state.getState()
        val arrivals = arrivalsState.value
        // Realtime vehicle positions come from the same arrivals state that drives the refresh
        // button's loading look.
        val rtVehicles = arrivals.rtVehicles

        // Each marker bitmap stays null until CaptureBitmap has drawn it; the start and end
        // markers wait for theirs.
        val startStopMarkerBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val endStopMarkerBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val realtimeMarkerBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val realtimeMarkerSelectedBitmap = remember { mutableStateOf<Bitmap?>(null) }
        val stopMarkerBitmap = remember { mutableStateOf<Bitmap?>(null) }

        // Markers are captured only once the route is known, because every marker takes its look
        // from the route.
        if (route != null) {
            // Each CaptureBitmap renders the marker composable and stores the result through its
            // setter; the stop markers take their look from the route, and the two realtime
            // markers take the route colour.
            ComposeUtils.CaptureBitmap(
                onBitmapCaptured = StartStopMarkerBitmapSetter(startStopMarkerBitmap),
                content = { StartStopMarkerContent(route)() }
            )
            ComposeUtils.CaptureBitmap(
                onBitmapCaptured = EndStopMarkerBitmapSetter(endStopMarkerBitmap),
                content = { EndStopMarkerContent(route)() }
            )
            ComposeUtils.CaptureBitmap(
                onBitmapCaptured = RealtimeMarkerBitmapSetter(realtimeMarkerBitmap),
                content = { RealtimeMarkerContent(routeColor)() }
            )
            ComposeUtils.CaptureBitmap(
                onBitmapCaptured = RealtimeMarkerSelectedBitmapSetter(realtimeMarkerSelectedBitmap),
                content = { RealtimeMarkerSelectedContent(routeColor)() }
            )
            ComposeUtils.CaptureBitmap(
                onBitmapCaptured = StopMarkerBitmapSetter(stopMarkerBitmap),
                content = { StopMarkerContent(route)() }
            )
        }

        // Scope tied to this composition, handed to MapContent so navigation from the map is
        // cancelled if the screen leaves.
        val scope = rememberCoroutineScope()

        // Positions are null whenever the matching stop is not found.
        val p1 = if (startingStop != null) startingStop.getToPair() else null

        // Show the destination stop on the same screen as the starting stop
        val p2 = if (endingStop != null) endingStop.getToPair() else null

        // With both positions the map starts on bounds that fit the starting and ending stops, and
        // no centre is set. With only the starting stop it centres there at zoom 15. With neither
        // stop known, no centre or bounds are given.
        GoogleMapView.GoogleMapView(
            modifier = Modifier.fillMaxSize(),
            cameraCenterLat = if (p2 == null && startingStop != null) startingStop.stop_lat else null,
            cameraCenterLong = if (p2 == null && startingStop != null) startingStop.stop_lon else null,
            cameraZoom = 15f,
            initialBounds = if (p2 != null && p1 != null) {
                // If a destination stop is available
                Pair(p1, p2)
            } else {
                // A lone starting stop is handled by the centre arguments, not by bounds.
                null
            }
        ) {
            MapContent(
                route = route,
                startPosition = p1,
                startingStop = startingStop,
                endPosition = p2,
                endingStop = endingStop,
                rtVehicles = rtVehicles,
                stops = stopsShared,
                startStopMarkerBitmap = startStopMarkerBitmap,
                directionText = direction,
                endStopMarkerBitmap = endStopMarkerBitmap,
                realtimeMarkerSelectedBitmap = realtimeMarkerSelectedBitmap,
                realtimeMarkerBitmap = realtimeMarkerBitmap,
                showStops = showStops,
                stopMarkerBitmap = stopMarkerBitmap,
                view = this@SchedulesMapView,
                scope = scope,
                fromFav = fromFav,
                activity = mainActivity
            )
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The top row holds the refresh and hide map buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 30.dp,
                        start = 24.dp,
                        end = 24.dp
                    )
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // While arrivals load, an empty card stands where the refresh button is, so the
                // row layout keeps its shape and a second refresh cannot be tapped.
                if (arrivals.isLoading) {
                    Card(
                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = MaterialTheme.colors.surface,
                        elevation = 4.dp
                    ) {}
                } else {
                    // Route and starting stop are passed even when null; RefreshArrivals receives
                    // them as they are.
                    Buttons.SecondaryAltButton(
                        icon = painterResource(R.drawable.ic_refresh),
                        contentDescription = "Refresh realtime vehicle data",
                        onClick = RefreshArrivals(route, startingStop, this@SchedulesMapView, arrivalsVM, endingStop)
                    )
                }

                // The weighted spacer pushes the hide map button to the right end of the row.
                Spacer(Modifier.weight(1f))

                // Logs the tap before navigating up to the previous screen.
                Buttons.SecondaryAltButton(
                    text = StringResources.getString("hideMap"),
                    trailingIcon = rememberVectorPainter(Icons.Rounded.Close),
                    onClick = {
                        logEvent(AnalyticsEvent.SCHEDULES_HIDE_MAP_TAP)
                        mainActivity.navigateUp()
                    }
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        bottom = 30.dp
                    )
                    .align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The spacer pushes the stops toggle to the right; this row is pinned to the
                // bottom of the box.
                Spacer(Modifier.weight(1f))
                // checked reflects showStops, which MapContent also reads to decide whether the
                // route's stop markers are drawn; each tap flips it.
                Buttons.SecondaryAltButton(
                    text = StringResources.getString("stops"),
                    checked = showStops.value,
                    onClick = {
                        logEvent(AnalyticsEvent.SCHEDULES_TOGGLE_STOPS)
                        showStops.value = !showStops.value
                    }
                )
            }
        }
    }

    /** A stop's info window opens the stop's departures, from Home's map or the Schedules map. */
    fun onStopClick(scope: CoroutineScope, fromFav: Boolean, activity: MainActivity, stop: Stop) {
        // The tap is logged before the navigation is launched.
        logEvent(AnalyticsEvent.SCHEDULES_MAP_STATION_TAP)
        // The stop id goes as a string and the name is URI-encoded so spaces or slashes survive
        // inside the route string; "Main St / 5th" becomes "Main%20St%20%2F%205th".
        val args = mapOf("gtfsIds" to stop.stop_id.toString(), "stopName" to Uri.encode(stop.stop_name))
        // Navigation runs in the caller's scope, so it is dropped if that scope is cancelled
        // first.
        scope.launch {
            // From favourites, a lambda navigates to Home's station results route built from the
            // args; otherwise StationResultsFromMapViewNavigation receives the same args.
            activity.performNavigation(
                if (fromFav) { navController: NavHostController ->
                    navController.navigate(HomeNavigation.Routes.stationResultsFromSchedulesMap.generateRouteWithValues(args))
                } else StationResultsFromMapViewNavigation(args)
            )
        }
    }

    @Preview
    @Composable
    fun BuildUIPreview() {
        // When no route matches the empty id, the preview draws the map without markers or arrival
        // updates, since both need a non-null route.
        BuildUI(RouteType.BUS, "", 0, Direction.OUTBOUND, 0)
    }
}
