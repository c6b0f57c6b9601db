package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draw block for the route line running from below the marker dot to the bottom of the area.
 * Extracted from a drawBehind block of [TripDetailTiles.RouteTile].
 *
 * @property lineCenter The horizontal center of the line (stop marker center X)
 * @property routeStroke The color to draw the line in
 */
class RouteTileUpperLine(
    private val lineCenter: Dp,
    private val routeStroke: Color,
) : (DrawScope) -> Unit {
    /**
     * Starts 24.dp down (18 + 6). The marker ring's outer edge reaches 22.dp (12 + 8 + half of the
     * 4.dp stroke), which leaves a 2.dp gap below the circle.
     */
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val lineCenterPx = lineCenter.toPx()
            // Matches the marker drawn by RouteTileStopMarker: a 12.dp center plus the 8.dp
            // radius, minus 2.dp.
            val dotBottomPx = 18.dp.toPx()

            // Upper line starting from dot bottom + 6.dp
            drawLine(
                color = routeStroke,
                start = Offset(lineCenterPx, dotBottomPx + 6.dp.toPx()),
                end = Offset(lineCenterPx, size.height.toFloat()),
                strokeWidth = 4.dp.toPx(),
            )
        }
    }
}
