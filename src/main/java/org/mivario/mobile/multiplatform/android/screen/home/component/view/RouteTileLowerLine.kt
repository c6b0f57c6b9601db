package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draw block for the route line running the full height of the area.
 * Extracted from a drawBehind block of [TripDetailTiles.RouteTile].
 *
 * @property lineCenter The horizontal center of the line (stop marker center X)
 * @property routeStroke The color to draw the line in
 */
class RouteTileLowerLine(
    private val lineCenter: Dp,
    private val routeStroke: Color,
) : (DrawScope) -> Unit {
    /**
     * Draws from 0 to the full height at the same x and width as the upper line, so segments in
     * stacked rows join without gaps.
     */
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val lineCenterPx = lineCenter.toPx()

            // The 4.dp stroke width must match RouteTileUpperLine and RouteTileStopMarker, or the
            // line's width jumps where the rows meet.
            drawLine(
                color = routeStroke,
                start = Offset(lineCenterPx, 0.dp.toPx()),
                end = Offset(lineCenterPx, size.height.toFloat()),
                strokeWidth = 4.dp.toPx(),
            )
        }
    }
}
