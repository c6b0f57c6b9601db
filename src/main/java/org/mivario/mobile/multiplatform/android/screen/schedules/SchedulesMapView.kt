/*
 * Draws the overlays for a schedule map in one composable: markers for the chosen start and end
 * stops, a rotated marker for each realtime vehicle whose position parses, optional markers for
 * the other stops, and a polyline per child route. Each marker keeps its own remembered selection
 * flag, flipped on click and cleared when its info window closes. Bitmaps come in as MutableState,
 * so reading them here redraws the markers once a bitmap is loaded. Clicking a stop's info window
 * passes that stop to the view's onStopClick.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerInfoWindowContent
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.map.RealtimeMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.RouteLinePolyline
import org.mivario.mobile.multiplatform.android.component.reusable.map.StopMarker
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * Emits only map children, so it belongs inside a map's content lambda; the only state it keeps is
 * the per-marker flags.
 */
@Composable
internal fun MapContent(
    route: Route?,
    startPosition: Pair<Double, Double>?,
    startingStop: Stop?,
    endPosition: Pair<Double, Double>?,
    endingStop: Stop?,
    rtVehicles: List<RealtimeVehicle>,
    stops: List<Stop>,
    startStopMarkerBitmap: MutableState<Bitmap?>,
    directionText: String,
    endStopMarkerBitmap: MutableState<Bitmap?>,
    realtimeMarkerSelectedBitmap: MutableState<Bitmap?>,
    realtimeMarkerBitmap: MutableState<Bitmap?>,
    showStops: MutableState<Boolean>,
    stopMarkerBitmap: MutableState<Bitmap?>,
    view: SchedulesMapView,
    scope: CoroutineScope,
    fromFav: Boolean,
    activity: MainActivity,
) {
    // draw markers for the starting/ending stops
    if (route != null && startPosition != null && startingStop != null && startStopMarkerBitmap.value != null) {
        var iwColor by remember { mutableStateOf(false) }

        // The non-null assertion on the bitmap is covered by the surrounding if, and returning
        // false from onClick keeps the map's default click handling, which opens the info window.
        MarkerInfoWindowContent(
            state = MarkerState(position = with(DataUtils) { startPosition.getToLatLng() }),
            anchor = with(MapDisplayUtils) { Offset.center },
            icon = BitmapDescriptorFactory.fromBitmap(startStopMarkerBitmap.value!!),
            zIndex = 1f,
            onClick = {
                iwColor = !iwColor
                return@MarkerInfoWindowContent false
            },
            onInfoWindowClose = { iwColor = false }
        ) {
            // The start marker's window shows the stop's details; nothing in this marker depends
            // on the flag.
            StopMarker.StopMarkerInfoWindow(stop = startingStop)
        }
    }

    // Mirrors the start marker for the end stop, and also needs route to be non-null before it
    // draws.
    if (route != null && endPosition != null && endingStop != null && endStopMarkerBitmap.value != null) {
        var iwColor by remember { mutableStateOf(false) }

        MarkerInfoWindowContent(
            state = MarkerState(position = with(DataUtils) { endPosition.getToLatLng() }),
            anchor = with(MapDisplayUtils) { Offset.center },
            icon = BitmapDescriptorFactory.fromBitmap(endStopMarkerBitmap.value!!),
            zIndex = 1f,
            onClick = {
                iwColor = !iwColor
                return@MarkerInfoWindowContent false
            },
            onInfoWindowClose = { iwColor = false }
        ) {
            StopMarker.StopMarkerInfoWindow(stop = endingStop)
        }
    }

    // draw markers for vehicle realtime locations
    rtVehicles.forEach { vehicle ->
        val latStr = vehicle.lat
        val lonStr = vehicle.lon
        val lat = latStr?.toDoubleOrNull()
        val lon = lonStr?.toDoubleOrNull()
        if (lat != null && lon != null) {
            // This flag chooses the icon below: a click shows the selected bitmap, and closing the
            // window switches back to the normal one.
            var iwColor by remember { mutableStateOf(false) }
            // A null heading is drawn as 0, while a heading of 90 gives rotation 90f; flat keeps
            // the arrow lying on the map surface. A null bitmap leaves the icon null.
            MarkerInfoWindowContent(
                state = MarkerState(position = LatLng(lat, lon)),
                anchor = with(MapDisplayUtils) { Offset.center },
                flat = true,
                icon = (if (iwColor) realtimeMarkerSelectedBitmap.value else realtimeMarkerBitmap.value)
                    ?.let { BitmapDescriptorFactory.fromBitmap(it) },
                infoWindowAnchor = with(MapDisplayUtils) { Offset.center },
                rotation = 1f * (vehicle.headingInt ?: 0),
                zIndex = 1f,
                onClick = {
                    iwColor = !iwColor
                    return@MarkerInfoWindowContent false
                },
                onInfoWindowClose = { iwColor = false }
            ) {
                // The vehicle's details; the route line itself is drawn on the map below.
                route?.let { RealtimeMarker.RtMarkerInfoWindow(vehicle, it) }
            }
        }
    }

    // draw markers for all stops in the route (except the start and end stops)
    if (showStops.value) {
        // Stops equal to the start or end stop are removed so they are not drawn twice; when both
        // of those are null, every stop is drawn.
        stops.filterNot { it == startingStop || it == endingStop }.forEach { stop ->
            var iwColor by remember { mutableStateOf(false) }

            // Unlike the start and end markers, a click on this info window opens the stop through
            // the view, using the given scope, fromFav and activity.
            MarkerInfoWindowContent(
                state = MarkerState(position = LatLng(stop.stop_lat, stop.stop_lon)),
                anchor = with(MapDisplayUtils) { Offset.center },
                icon = stopMarkerBitmap.value?.let { BitmapDescriptorFactory.fromBitmap(it) },
                infoWindowAnchor = with(MapDisplayUtils) { Offset.center },
                zIndex = 1f,
                onClick = {
                    iwColor = !iwColor
                    return@MarkerInfoWindowContent false
                },
                onInfoWindowClick = {
                    view.onStopClick(scope, fromFav, activity, stop)
                },
                onInfoWindowClose = { iwColor = false }

            ) {
                // With no route the info window content stays empty.
                if (route != null) StopMarker.StopMarkerInfoWindow(stop)
            }
        }
    }
    // One line per child route; if route or its child list is null, no line is drawn.
    route?.childRoutesIfExists?.forEach { child -> RouteLinePolyline.RouteLinePolyline(child) }
}
