package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draw block for a hollow circle stop marker on the route line.
 * Extracted from a drawBehind block of [TripDetailTiles.RouteTile].
 *
 * @property lineCenter The horizontal center of the line
 * @property routeStroke The color to draw the circle and line in
 */
class RouteTileStopMarker(
    private val lineCenter: Dp,
    private val routeStroke: Color,
) : (DrawScope) -> Unit {
    /**
     * Draws a connector from the top of the area down to the top of a hollow ring.
     */
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val lineCenterPx = lineCenter.toPx()
            // Changing this moves the ring. RouteTileUpperLine assumes it stays at 12.dp.
            val dotCenterPx = 12.dp.toPx()

            // Ends at 6.dp (12 - 6). The ring's 4.dp stroke, centered on the 8.dp radius, spans 6
            // to 10.dp from the center, so the line meets the ring's inner edge.
            drawLine(
                strokeWidth = 4.dp.toPx(),
                color = routeStroke,
                start = androidx.compose.ui.geometry.Offset(lineCenterPx, 0.dp.toPx()),
                end = androidx.compose.ui.geometry.Offset(lineCenterPx, dotCenterPx - 6.dp.toPx()),
            )

            // The Stroke style leaves the center unfilled, so the marker is hollow. Its outer
            // radius is 10.dp (8 plus half of the 4.dp stroke).
            drawCircle(
                color = routeStroke,
                radius = 8.dp.toPx(),
                center = androidx.compose.ui.geometry.Offset(lineCenterPx, dotCenterPx),
                style = Stroke(width = 4.dp.toPx())
            )
        }
    }
}
