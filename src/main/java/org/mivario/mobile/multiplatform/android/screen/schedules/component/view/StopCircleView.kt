/*
 * Draws a stop marker for a route timeline behind a composable, centred 16dp from the left and 1dp
 * below the row's middle. It draws a line segment above and below a circle. `stopCircleView` draws
 * upcoming stops, where a selected stop gets a larger ring with a centre dot. `pastStopCircleView`
 * draws passed stops and fills visited ones. Both skip the lines when the route sorts stops
 * alphabetically, unless `drawLinesNoMatterWhat` is set.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * The stop circle with a line going up and down
 */
fun Modifier.stopCircleView(
    index: Int,
    route: Route,
    routeColor: Color,
    listSize: Int,
    isSelectedStop: Boolean = false,
    drawLinesNoMatterWhat: Boolean = false
): Modifier {
    return drawBehind {
        val x = 16F.dp.toPx()
        val y = size.height / 2
        val yCircle = y + 1.dp.toPx()
        // The upper line runs from the top and stops 6dp above the circle centre, or 10dp above it
        // when `index` equals `listSize`. Index 0 has no upper line.
        if (index > 0 && (!route.sortStopsAlphabetically || drawLinesNoMatterWhat))
            drawLine(
                routeColor,
                start = Offset(x, 0.dp.toPx()),
                end = Offset(
                    x,
                    yCircle - if (index == listSize) 10.dp.toPx() else 6.dp.toPx()
                ),
                strokeWidth = 4.dp.toPx()
            )
        // A selected stop at index 0 gets no circle at all. Otherwise the ring radius is 9dp when
        // selected and 8dp when not.
        if (index != 0 || !isSelectedStop) {
            drawCircle(
                routeColor,
                radius = if (isSelectedStop) 9.dp.toPx() else 8.dp.toPx(),
                center = Offset(x, yCircle),
                style = Stroke(width = 4.dp.toPx())
            )
            // A ring of 1dp radius with a 4dp stroke renders as a small solid dot at the centre.
            if (isSelectedStop)
                drawCircle(
                    routeColor,
                    radius = 1.dp.toPx(),
                    center = Offset(x, yCircle),
                    style = Stroke(width = 4.dp.toPx())
                )
        }
        // The lower line starts 6dp below the circle centre and reaches the bottom edge. It is
        // drawn only while `index < listSize`, so index `listSize` ends the line.
        if (index < listSize && (!route.sortStopsAlphabetically || drawLinesNoMatterWhat))
            drawLine(
                routeColor,
                start = Offset(x, yCircle + 6.dp.toPx()),
                end = Offset(x, size.height),
                strokeWidth = 4.dp.toPx()
            )
    }
}

/**
 * The stop circle for an already passed stop; visited stops are drawn filled
 */
fun Modifier.pastStopCircleView(
    index: Int,
    route: Route,
    routeColor: Color,
    stopVisited: Boolean = false,
    listSize: Int,
    isSelectedStop: Boolean = false,
    drawLinesNoMatterWhat: Boolean = false
): Modifier {
    return drawBehind {
        val x = 16F.dp.toPx()
        val y = size.height / 2
        val yCircle = y + 1.dp.toPx()
        if (index > 0 && (!route.sortStopsAlphabetically || drawLinesNoMatterWhat))
            drawLine(
                routeColor,
                start = Offset(x, 0.dp.toPx()),
                end = Offset(
                    x,
                    yCircle - if (index == listSize) 10.dp.toPx() else 6.dp.toPx()
                ),
                strokeWidth = 4.dp.toPx()
            )
        // A selected stop gets no circle here. A visited disc of 10dp radius matches the outer
        // edge of the 8dp ring, since 8 plus half of its 4dp stroke is 10.
        if (!isSelectedStop)
            drawCircle(
                routeColor,
                radius = if (stopVisited) 10.dp.toPx() else 8.dp.toPx(),
                center = Offset(x, y + 1.dp.toPx()),
                style = if (stopVisited) Fill else Stroke(width = 4.dp.toPx())
            )
        if (index < listSize && (!route.sortStopsAlphabetically || drawLinesNoMatterWhat))
            drawLine(
                routeColor,
                start = Offset(x, yCircle + 6.dp.toPx()),
                end = Offset(x, size.height),
                strokeWidth = 4.dp.toPx()
            )
    }
}
