/*
 * Shows one transit route on a full-screen map, with overlay buttons. The route is looked up by id
 * and type in the routes state and handed to the RouteMapVM, whose state supplies the stops,
 * realtime vehicles, initial bounds and loading flag. Marker composables are first drawn into
 * bitmaps, and those bitmaps then serve as the icons for stop and vehicle markers. Each child
 * route is drawn as a polyline. The overlay holds a refresh button (replaced by an empty card
 * while loading), a hide-map button that navigates up, and a toggle that adds or removes the stop
 * markers.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.graphics.Bitmap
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerInfoWindowContent
import com.google.maps.android.compose.MarkerState
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.map.GoogleMapView
import org.mivario.mobile.multiplatform.android.component.reusable.map.RealtimeMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.RouteLinePolyline
import org.mivario.mobile.multiplatform.android.component.reusable.map.StopMarker
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.routes.RoutesVM
import org.mivario.mobile.multiplatform.model.schedulesSearch.RouteMapVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Screen object whose BuildUI composable draws the route map and sends analytics events through
 * AnalyticsLoggable.
 */
class SchedulesRouteMapView : AnalyticsLoggable {
    /**
     * Route data is read from SchedulesState's routes view model rather than from one created
     * through viewModel() here.
     */
    private val routesVM = SchedulesState.routesVM

    @Composable
    fun BuildUI(
        routeId: String?, routeType: RouteType, routeMapVM: RouteMapVM = viewModel()
    ) {
        val context = LocalContext.current
        val activity = context.getMainActivity()

        // Hides the app's top bar on every composition of this screen, passing the route-map route
        // as routeCheck.
        activity.updateTopBar(
            hidden = true, routeCheck = SchedulesNavigation.Routes.routeMap
        )

        val routeMapState by routeMapVM.state.collectAsState()
        val routesState by routesVM.state.collectAsState()
        // Null when routeId is null or the lookup returns nothing; then no marker bitmaps are
        // captured, no polylines are drawn, info windows stay empty and refresh does nothing.
        val route = routeId?.let { routesState.getRouteById(it, routeType) }

        // Update route map data
        if (route != null) {
            // Runs directly in composition, not in an effect, so it is called again on every
            // recomposition while the route is known.
            routeMapVM.update(route)
        }

        // A missing route falls back to black, which then colours the vehicle markers.
        val routeColor = route?.let { it.strokeColorLightDark() } ?: Color.Black

        var showStops by remember { mutableStateOf(false) }
        val stops = routeMapState.stops
        val realtimeVehicles = routeMapState.realtimeVehicles

        // Each icon starts as a 1×1 bitmap so that fromBitmap always receives a valid image before
        // capture finishes. Because these are state, assigning the captured bitmap recomposes the
        // map with the real icon.
        var stopMarkerBitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
        var realtimeMarkerBitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
        var realtimeMarkerSelectedBitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }

        // Render the markers as icons and store as bitmaps
        if (route != null) {
            // Captures happen only for a known route, because StopMarker needs it. Unselected and
            // selected vehicle icons are captured separately so a tap can swap between them.
            ComposeUtils.CaptureBitmap(onBitmapCaptured = { stopMarkerBitmap = it }) {
                StopMarker.StopMarker(route)
            }

            ComposeUtils.CaptureBitmap(onBitmapCaptured = { realtimeMarkerBitmap = it }) {
                RealtimeMarker.RealtimeMarker(routeColor, selected = false)
            }

            ComposeUtils.CaptureBitmap(onBitmapCaptured = { realtimeMarkerSelectedBitmap = it }) {
                RealtimeMarker.RealtimeMarker(routeColor, selected = true)
            }
        }

        // Initialize the map
        GoogleMapView.GoogleMapView(
            modifier = Modifier.fillMaxSize(),
            cameraZoom = 15f,
            initialBounds = routeMapState.bounds
        ) {
            // Plot the stops
            if (showStops) {
                // The remember calls inside this loop are keyed by call position. Per-stop state
                // therefore follows the list index, not the stop itself.
                stops.forEach { stop ->
                    var stopSelected by remember { mutableStateOf(false) }

                    // onClick returns true to consume the tap, so the info window is opened
                    // explicitly with showInfoWindow.
                    MarkerInfoWindowContent(state = MarkerState(
                        position = LatLng(
                            stop.stop_lat, stop.stop_lon
                        )
                    ),
                        icon = BitmapDescriptorFactory.fromBitmap(stopMarkerBitmap),
                        anchor = with(MapDisplayUtils) { Offset.center },
                        infoWindowAnchor = with(MapDisplayUtils) { Offset.center },
                        zIndex = 1f,
                        onClick = {
                            stopSelected = true
                            it.showInfoWindow()
                            true
                        },
                        onInfoWindowClose = {
                            stopSelected = false
                        }) {
                        if (route != null) {
                            StopMarker.StopMarkerInfoWindow(stop, fromRouteMap = true)
                        }
                    }
                }
            }

            // Plot the positions of the realtime vehicles
            realtimeVehicles.forEach { vehicle ->
                val lat = vehicle.lat?.toDoubleOrNull()
                // Coordinates arrive as strings and are parsed here. A null or unparsable value on
                // either axis drops that vehicle from the map.
                val lon = vehicle.lon?.toDoubleOrNull()
                // return@forEach skips only this vehicle and moves on to the next one.
                if (lat == null || lon == null) {
                    return@forEach
                }

                // Chooses the selected or unselected icon below. A tap sets it, and closing the
                // info window clears it.
                var vehicleSelected by remember { mutableStateOf(false) }

                // A missing heading becomes 0 degrees. Because the marker is flat, the rotation
                // stays tied to the map as it turns.
                val heading = (vehicle.headingInt ?: 0).toFloat()

                // Tap handling matches the stop markers: the click is consumed and the info window
                // is opened by hand.
                MarkerInfoWindowContent(state = MarkerState(
                    position = LatLng(
                        lat, lon
                    )
                ),
                    icon = BitmapDescriptorFactory.fromBitmap(if (vehicleSelected) realtimeMarkerSelectedBitmap else realtimeMarkerBitmap),
                    rotation = heading,
                    anchor = with(MapDisplayUtils) { Offset.center },
                    infoWindowAnchor = with(MapDisplayUtils) { Offset.center },
                    flat = true,
                    zIndex = 1f,
                    onClick = {
                        vehicleSelected = true
                        it.showInfoWindow()
                        true
                    },
                    onInfoWindowClose = {
                        vehicleSelected = false
                    }) {
                    if (route != null) {
                        RealtimeMarker.RtMarkerInfoWindow(vehicle, route)
                    }
                }
            }

            // Plot the polyline
            route?.childRoutesIfExists?.forEach {
                // A route with several child routes gets one polyline per child.
                RouteLinePolyline.RouteLinePolyline(it)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Top buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 30.dp, end = 24.dp)
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val colorBg = MaterialTheme.colors.surface

                // While data is loading, an empty card stands in place of the refresh button, so
                // no refresh can be started mid-load.
                if (routeMapState.isLoading) {
                    Card(
                        shape = RoundedCornerShape(4.dp),
                        backgroundColor = colorBg,
                        elevation = 4.dp
                    ) {}
                } else {
                    Buttons.SecondaryAltButton(
                        icon = painterResource(R.drawable.ic_refresh),
                        contentDescription = "Refresh realtime vehicle data"
                    ) {
                        // The event is logged and a refresh is requested only when the route is
                        // known. Otherwise the tap has no effect.
                        if (route != null) {
                            logEvent(AnalyticsEvent.SCHEDULES_MAP_REFRESH)
                            routeMapVM.refreshRealtimeData()
                        }
                    }
                }

                // The weighted spacer fills the free width, pushing the hide-map button to the
                // right edge.
                Spacer(Modifier.weight(1f))

                Buttons.SecondaryAltButton(
                    text = StringResources.getString("hideMap"),
                    trailingIcon = rememberVectorPainter(Icons.Rounded.Close)
                ) {
                    logEvent(AnalyticsEvent.SCHEDULES_HIDE_MAP_TAP)
                    // Leaves the map by navigating up in the main activity.
                    activity.navigateUp()
                }
            }

            // Bottom buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 30.dp)
                    .align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With nothing placed before it, the spacer pushes the stops toggle to the
                // bottom-right corner.
                Spacer(Modifier.weight(1f))

                Buttons.SecondaryAltButton(
                    text = StringResources.getString("stops"), checked = showStops
                ) {
                    logEvent(AnalyticsEvent.SCHEDULES_TOGGLE_STOPS)
                    // Flipping showStops recomposes the map content, which adds or removes every
                    // stop marker at once.
                    showStops = !showStops
                }
            }
        }
    }

    @Preview(showSystemUi = true)
    @Composable
    fun BuildUIPreview() {
        // Uses the default viewModel() for RouteMapVM. The route map is only filled if "D"
        // resolves to a metro route in the routes state.
        BuildUI(routeId = "D", routeType = RouteType.METRO)
    }
}
