/*
 * Builds the Compose visuals for transit stops on a map: three marker styles and an info window
 * for a single stop. Each marker picks a fill colour, which is black only for a bus route in a
 * dark theme and white otherwise, and an outline colour from the route's strokeColorLightDark().
 * The plain marker draws two circles on a canvas. The start and end markers stack a tinted
 * background drawable under a tinted foreground drawable. StopMarkerInfoWindow lists the stop's
 * name, ID, optional direction and up to three route tiles. Nothing is shared between calls; each
 * function reads the current theme when it composes.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.neutralGray40
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

object StopMarker {
    @Composable
    fun StopMarker(route: Route) {
        // The fill is dark only when both conditions hold. A bus route in a light theme, or any
        // non-bus route in a dark theme, gets a white fill.
        val startColor =
            if (route.isBus && !MaterialTheme.colors.isLight) {
                Color.Black
            } else {
                Color.White
            }
        // The outline colour is computed the same way in all three markers, so a stop of a given
        // route keeps one outline colour whichever marker style shows it.
        val stopColor = route.strokeColorLightDark()

        Canvas(modifier = Modifier.size(16.dp)) {
            // Both values are doubled dp sizes, giving a 6dp radius and a 4dp stroke. A Stroke is
            // centred on the circle's edge, so it covers 4dp to 8dp from the centre. On this 16dp
            // canvas (8dp half-width), the outline reaches exactly to the canvas edge.
            val radius = 3.dp.toPx() * 2
            val strokeWidth = 2.dp.toPx() * 2
            // The canvas centre is used for both circles. The filled circle is drawn first, so the
            // stroked outline paints on top of it.
            val center = Offset(size.width / 2, size.height / 2)

            // Draw the filled circle (startColor)
            drawCircle(
                color = startColor,
                radius = radius,
                center = center,
            )

            // Draw the stroke circle (stopColor)
            drawCircle(
                color = stopColor,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidth),
            )
        }
    }

    @Composable
    fun StartStopMarker(route: Route) {
        val color =
            if (route.isBus && !MaterialTheme.colors.isLight) {
                Color.Black
            } else {
                Color.White
            }
        val stopColor = route.strokeColorLightDark()

        // The Box centres its children and draws them in order, so the background drawable lies
        // beneath the foreground one. Both are 20dp, so they overlap exactly.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // The background icon is tinted with the fill colour, so it follows the same bus and
            // dark-theme rule as the plain marker's inner circle.
            Icon(
                painter = painterResource(R.drawable.startstopbackground),
                contentDescription = "Marker",
                modifier = Modifier.size(20.dp),
                tint = color,
            )

            Icon(
                painter = painterResource(R.drawable.startstop),
                contentDescription = "Marker",
                modifier = Modifier.size(20.dp),
                tint = stopColor,
            )
        }
    }

    @Composable
    fun EndStopMarker(route: Route) {
        val color =
            if (route.isBus && !MaterialTheme.colors.isLight) {
                Color.Black
            } else {
                Color.White
            }
        val stopColor = route.strokeColorLightDark()

        Box(
            contentAlignment = Alignment.Center,
        ) {
            // End markers use the same two-layer scheme as start markers, but at 16dp instead of
            // 20dp.
            Icon(
                painter = painterResource(R.drawable.endstopbackground),
                contentDescription = "Marker",
                modifier = Modifier.size(16.dp),
                tint = color,
            )

            Icon(
                painter = painterResource(R.drawable.endstop),
                contentDescription = "Marker",
                modifier = Modifier.size(16.dp),
                tint = stopColor,
            )
        }
    }

    @Composable
    fun StopMarkerInfoWindow(stop: Stop, fromRouteMap: Boolean = false) {
        // The outer Row holds the text column and the optional chevron, aligned to the top. The
        // chevron re-centres itself vertically through its own align modifier.
        Row(
            modifier =
            Modifier
                .background(MaterialTheme.colors.surface)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Column() {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stop.stop_name,
                        color = MaterialTheme.colors.onSurface,
                        style =
                            MaterialTheme.typography.body2.bold(),
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "ID: ${stop.stop_id}",
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body3,
                    )
                }

                // The direction line appears only when the window is opened from a route map.
                // Elsewhere the window shows just the name, ID and routes.
                if (fromRouteMap) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "Direction: ${stop.directionString}",
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body3,
                        )
                    }
                }

                Row(
                    modifier = Modifier.padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // take(3) returns every route when there are fewer than three. An empty route
                    // list draws no tiles and, by the check below, no suffix either.
                    stop.allRoutes.take(3).forEach { route ->
                        route.GenerateTile()
                    }

                    // The suffix counts the routes left out. For example, five routes show three
                    // tiles followed by " + 2 more". Exactly three routes show no suffix.
                    if (stop.allRoutes.size > 3) {
                        Text(
                            text = " + ${stop.allRoutes.size - 3} more",
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body3,
                        )
                    }
                }
            }

            // The chevron is shown only outside the route map, the opposite of the direction line.
            // Its null contentDescription marks it as decorative for accessibility services.
            if (!fromRouteMap) {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 12.dp)
                        .size(24.dp),
                    tint = MaterialTheme.colors.neutralGray40,
                )
            }
        }
    }
}
