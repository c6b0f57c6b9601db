/*
 * Renders Jetpack Compose visuals for live vehicles on a map: a tinted arrow marker, a smaller
 * arrow over a blurred shadow, and an info window showing a vehicle's route and trip details. Each
 * marker stacks equal-sized icons in a centered Box, with a white border icon drawn first so the
 * colored arrow is painted over it. The info window takes a RealtimeVehicle and its Route and lays
 * out label/value rows, with the label text looked up by key from StringResources. The composables
 * share no state; each renders only from its arguments and the current MaterialTheme.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.blackIfWhite
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

object RealtimeMarker {

    /**
     * Draws the standard 48 dp marker, and uses the selected flag only to choose the arrow's tint.
     */
    @Composable
    fun RealtimeMarker(routeColor: Color, selected: Boolean) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Composed first, so the arrow icon of the same size in this Box is painted on top of
            // this white layer.
            Icon(
                painter = painterResource(R.drawable.ic_realtime_arrow_border),
                contentDescription = "Marker",
                modifier = Modifier.size(48.dp),
                tint = Color.White
            )
            // When selected is true the theme's secondary color replaces routeColor, and
            // blackIfWhite is applied only to routeColor. Either way the alpha is set to 0.8, so
            // both states render slightly translucent.
            Icon(
                painter = painterResource(R.drawable.ic_realtime_arrow),
                contentDescription = "Marker",
                modifier = Modifier.size(48.dp),
                tint = if (selected) MaterialTheme.colors.secondary.setAlpha(0.8f) else routeColor.blackIfWhite().setAlpha(
                    0.8f
                )
            )
        }
    }

    /**
     * Builds a surface-colored card with 12 dp padding: a header row with the route tile and long
     * name, then four label/value rows, each placed 8 dp below the one before.
     */
    @Composable
    fun RtMarkerInfoWindow(vehicle: RealtimeVehicle, route: Route) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // GenerateTile is a Route extension imported from ComposeUtils; its height is
                // passed as a plain Int, not a Dp.
                route.GenerateTile(
                    height = 28,
                )

                // Sets a 6 dp gap so the route name does not touch the tile.
                Spacer(Modifier.width(6.dp))

                Text(
                    text = route.route_long_name,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body2.bold(),
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The label is the localized string for the key followed by a colon and a space,
                // so the value Text in the same Row reads directly after it.
                Text(
                    text = "${StringResources.getString("direction")}: ",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3.bold(),
                )
                // directionDisplay is shown as-is, with no null fallback.
                Text(
                    text = vehicle.directionDisplay,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3,
                )
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${StringResources.getString("nextStop")}: ",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3.bold(),
                )
                // A null next_stop_name becomes an empty string, so only the bold label is shown
                // in that row.
                Text(
                    text = vehicle.next_stop_name ?: "",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3,
                )
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${StringResources.getString("vehicleId")}: ",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3.bold(),
                )
                // A null vehicle_id is also replaced with an empty string.
                Text(
                    text = vehicle.vehicle_id ?: "",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3,
                )
            }

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${StringResources.getString("blockId")}: ",
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3.bold(),
                )
                // block_id is passed directly, with no fallback, unlike the two fields above.
                Text(
                    text = vehicle.block_id,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body3,
                )
            }
        }
    }

    /**
     * Draws a smaller 37 dp variant with no selection state. The caller's modifier goes on the
     * outer Box, so any placement or sizing applies to the whole icon stack.
     */
    @Composable
    fun UpcomingRealtimeMarker(routeColor: Color, modifier: Modifier = Modifier) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // Blurred black border drawn underneath as a shadow
            Icon(
                painter = painterResource(R.drawable.ic_realtime_arrow_border),
                contentDescription = "Marker",
                modifier = Modifier.size(39.dp).blur(4.dp),
                tint = Color.Black
            )
            // This border is 2 dp smaller than the 39 dp shadow, and both are centered, so the
            // blurred black layer extends about 1 dp beyond it on each side.
            Icon(
                painter = painterResource(R.drawable.ic_realtime_arrow_border),
                contentDescription = "Marker",
                modifier = Modifier.size(37.dp),
                tint = Color.White
            )
            // Unlike RealtimeMarker, no alpha is set here, so the arrow uses the result of
            // blackIfWhite at full opacity.
            Icon(
                painter = painterResource(R.drawable.ic_realtime_arrow),
                contentDescription = "Marker",
                modifier = Modifier.size(37.dp),
                tint = routeColor.blackIfWhite()
            )
        }
    }
}
