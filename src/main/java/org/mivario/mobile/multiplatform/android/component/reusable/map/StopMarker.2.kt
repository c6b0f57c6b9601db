/*
 * Draws transit stop markers for a map as Compose images, plus an outlined info window for a
 * single stop. Each of the three marker composables takes a Route and asks it for a plain, start
 * or end marker descriptor. It turns that descriptor into a painter using the Android context from
 * LocalContext, so these composables must be called inside a composition. The info window wraps
 * StopInfoCard in a transparent, bordered surface. A private composable stacks every variant for
 * several mock routes in one column.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route

@Composable
private fun PreviewMarkers() {
    // Items stack top to bottom and align to the start edge, and each Text label comes before the
    // markers drawn for the routes that follow it.
    Column (
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text("METROOOO", modifier = Modifier.background(Color.White))
        StopMarker.StopMarkerInfoWindow(stop = Stop.mockStartStop)
        StopMarker.StopMarker(route = Route.mockMetro)
        StopMarker.StartStopMarker(route = Route.mockMetro)
        StopMarker.EndStopMarker(route = Route.mockMetro)
        Text("BUSSIN", modifier = Modifier.background(Color.White))
        StopMarker.StopMarkerInfoWindow(stop = Stop.mockStartStop)
        StopMarker.StopMarker(route = Route.mockBusWhite)
        StopMarker.StartStopMarker(route = Route.mockBusWhite)
        StopMarker.EndStopMarker(route = Route.mockBusWhite)
        StopMarker.StopMarker(route = Route.mockBusBlack)
        StopMarker.StartStopMarker(route = Route.mockBusBlack)
        StopMarker.EndStopMarker(route = Route.mockBusBlack)
    }
}

/**
 * Because the marker function shares the object's name, callers qualify it as
 * StopMarker.StopMarker.
 */
object StopMarker {

    // @@@ INTERNAL USAGE @@@
    @Composable
    fun StopMarker(route: Route) {
        // The description includes routeShortName, so screen readers can tell markers of different
        // routes apart.
        Image(
            painter            = route.mapMarkerBitmapDescriptor().vector(LocalContext.current),
            contentDescription = "Transit Route marker ${route.routeShortName}"
        )
    }

    // @@@ INTERNAL USAGE @@@
    @Composable
    fun StartStopMarker(route: Route) {
        // This differs from StopMarker only in the descriptor method it calls and its description
        // text.
        Image(
            painter            = route.startStopMarkerBitmapDescriptor().vector(LocalContext.current),
            contentDescription = "Transit Start Stop marker ${route.routeShortName}"
        )
    }

    // @@@ INTERNAL USAGE @@@
    @Composable
    fun EndStopMarker(route: Route) {
        Image(
            painter            = route.endStopMarkerBitmapDescriptor().vector(LocalContext.current),
            contentDescription = "Transit End Stop marker ${route.routeShortName}"
        )
    }

    // @@@ INTERNAL USAGE @@@
    @Composable
    fun StopMarkerInfoWindow(
        stop: Stop,
        showFavoriteButton: Boolean = false
    ) {
        // The padding comes before the border, so the 1 dp themed outline sits 16 dp in from each
        // side. With a transparent color, only that outline and StopInfoCard's own drawing show.
        Surface (
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp),
            border   = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
            shape    = RoundedCornerShape(4.dp),
            color    = Color.Transparent
        ) {
            // showFavoriteButton defaults to false and is passed through unchanged.
            StopInfoCard(
                stop = stop,
                showFavoriteButton = showFavoriteButton
            )
        }
    }
}
