/*
 * Draws a card split into two halves by a dashed divider, with half-ellipse notches cut into the
 * card's outline at both ends of that divider, in a side-by-side form and a stacked form. Each box
 * composable lays out its two slots around a fixed-size Canvas. It records where the slots land
 * through onGloballyPositioned into remembered float states, then builds a private Shape from
 * those states. The first composition uses the starting values; the layout callbacks then write
 * the measured offsets, which triggers a recomposition and a shape whose notches line up with the
 * divider. The same shape both outlines the Card and clips its content.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.theme.neutralGray40

object TicketBoxes {
    /**
     * Lays out left, divider and right in a Row. A weight given for a side makes that side share
     * the leftover row width by ratio, while a null weight leaves the side at its own measured
     * width.
     */
    @Composable
    fun HorizontalTicketBox(
        modifier: Modifier = Modifier,
        backgroundColor: Color = MaterialTheme.colors.surface,
        elevation: Dp = 0.dp,
        leftWeight: Float? = null,
        rightWeight: Float? = null,
        dividerWidth: Dp = 20.dp,
        dividerLineColor: Color = MaterialTheme.colors.neutralGray40,
        dividerLineThickness: Dp = 2.dp,
        dividerLineDashLength: Dp = 20.dp,
        dividerLineGapLength: Dp = 14.dp,
        left: @Composable () -> Unit,
        right: @Composable () -> Unit,
    ) {
        val density = LocalDensity.current

        // Canvas drawing and the Shape work in pixels, so the divider sizes are converted here;
        // the Dp width is still used for the Canvas layout size.
        val dividerWidthPx = with(density) { dividerWidth.toPx() }
        val dividerLineThicknessPx = with(density) { dividerLineThickness.toPx() }
        val dividerLineDashLengthPx = with(density) { dividerLineDashLength.toPx() }
        val dividerLineGapLengthPx = with(density) { dividerLineGapLength.toPx() }

        // These starting values of 1f stand until the first layout pass reports; the writes in
        // onGloballyPositioned then change state read during composition, so the shape is rebuilt
        // with measured pixels.
        val leftX = remember { mutableFloatStateOf(1f) }
        val leftWidth = remember { mutableFloatStateOf(1f) }
        val rightX = remember { mutableFloatStateOf(1f) }
        val rightWidth = remember { mutableFloatStateOf(1f) }

        // Rebuilt on every recomposition from the current state values. Example: at density 2,
        // 20.dp is 40px; a left half at x 0 with width 200 puts the divider at 200..240, so rightX
        // is 240 and each notch spans x 200..240 with depth 20.
        val ticketBackgroundShape = HorizontalTicketShape(
            leftX = leftX.floatValue,
            leftWidth = leftWidth.floatValue,
            rightX = rightX.floatValue,
            rightWidth = rightWidth.floatValue,
            spacerWidth = dividerWidthPx,
        )

        // The Card draws its background and elevation shadow along the notched outline.
        Card(
            modifier = modifier,
            shape = ticketBackgroundShape,
            backgroundColor = backgroundColor,
            elevation = elevation,
        ) {
            // Clipping by the same shape keeps content out of the notches. IntrinsicSize.Min makes
            // the Row as tall as its tallest child's minimum intrinsic height, which gives
            // fillMaxHeight on the divider a bounded height to fill.
            Row(
                modifier = Modifier
                    .clip(ticketBackgroundShape)
                    .height(IntrinsicSize.Min),
            ) {
                // Positions of both halves are recorded so the shape can cut its notches between them
                Box(
                    modifier = Modifier
                        .then(if (leftWeight != null) Modifier.weight(leftWeight) else Modifier)
                        .onGloballyPositioned { coordinates ->
                            leftX.floatValue = coordinates.positionInParent().x
                            // positionInParent is relative to the Row, so leftX plus leftWidth is
                            // the x where the divider starts.
                            leftWidth.floatValue = coordinates.size.width.toFloat()
                        },
                ) {
                    left()
                }

                Canvas(
                    modifier = Modifier
                        .width(dividerWidth)
                        .fillMaxHeight(),
                ) {
                    // The line runs down the middle of the divider over the full row height; the
                    // dash effect alternates the dash and gap lengths in pixels, starting with a
                    // dash at the top.
                    drawLine(
                        color = dividerLineColor,
                        start = Offset(size.width / 2f, 0f),
                        end = Offset(size.width / 2f, size.height),
                        strokeWidth = dividerLineThicknessPx,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dividerLineDashLengthPx, dividerLineGapLengthPx),
                        ),
                    )
                }

                Box(
                    modifier = Modifier
                        .then(if (rightWeight != null) Modifier.weight(rightWeight) else Modifier)
                        .onGloballyPositioned { coordinates ->
                            rightX.floatValue = coordinates.positionInParent().x
                            // The right half is placed directly after the Canvas, so rightX is the
                            // divider's right edge.
                            rightWidth.floatValue = coordinates.size.width.toFloat()
                        },
                ) {
                    right()
                }
            }
        }
    }

    /**
     * Mirrors HorizontalTicketBox on the vertical axis: top, divider and bottom sit in a Column,
     * and the notches are cut into the left and right edges at the divider's height.
     */
    @Composable
    fun VerticalTicketBox(
        modifier: Modifier = Modifier,
        backgroundColor: Color = MaterialTheme.colors.surface,
        elevation: Dp = 4.dp,
        topWeight: Float? = null,
        bottomWeight: Float? = null,
        dividerHeight: Dp = 20.dp,
        dividerLineColor: Color = MaterialTheme.colors.neutralGray40,
        dividerLineThickness: Dp = 2.dp,
        dividerLineDashLength: Dp = 20.dp,
        dividerLineGapLength: Dp = 14.dp,
        top: @Composable () -> Unit,
        bottom: @Composable () -> Unit,
    ) {
        val density = LocalDensity.current

        val dividerHeightPx = with(density) { dividerHeight.toPx() }
        val dividerLineThicknessPx = with(density) { dividerLineThickness.toPx() }
        val dividerLineDashLengthPx = with(density) { dividerLineDashLength.toPx() }
        val dividerLineGapLengthPx = with(density) { dividerLineGapLength.toPx() }

        // Same starting values and update cycle as the horizontal box, but this box tracks y
        // offsets and heights.
        val topY = remember { mutableFloatStateOf(1f) }
        val topHeight = remember { mutableFloatStateOf(1f) }
        val bottomY = remember { mutableFloatStateOf(1f) }
        val bottomHeight = remember { mutableFloatStateOf(1f) }

        val ticketBackgroundShape = VerticalTicketShape(
            topY = topY.floatValue,
            topHeight = topHeight.floatValue,
            bottomY = bottomY.floatValue,
            bottomHeight = bottomHeight.floatValue,
            spacerHeight = dividerHeightPx,
        )

        Card(
            modifier = modifier,
            shape = ticketBackgroundShape,
            backgroundColor = backgroundColor,
            elevation = elevation,
        ) {
            // IntrinsicSize.Min sets the Column's width to its widest child's minimum intrinsic
            // width, so the fillMaxWidth divider spans exactly that width.
            Column(
                modifier = Modifier
                    .clip(ticketBackgroundShape)
                    .width(IntrinsicSize.Min),
            ) {
                // Positions of both halves are recorded so the shape can cut its notches between them
                Box(
                    modifier = Modifier
                        .then(if (topWeight != null) Modifier.weight(topWeight) else Modifier)
                        .onGloballyPositioned { coordinates ->
                            topY.floatValue = coordinates.positionInParent().y
                            topHeight.floatValue = coordinates.size.height.toFloat()
                        },
                ) {
                    top()
                }

                Canvas(
                    modifier = Modifier
                        .height(dividerHeight)
                        .fillMaxWidth(),
                ) {
                    // A horizontal dashed line along the vertical middle of the divider, running
                    // edge to edge.
                    drawLine(
                        color = dividerLineColor,
                        start = Offset(0f, size.height / 2f),
                        end = Offset(size.width, size.height / 2f),
                        strokeWidth = dividerLineThicknessPx,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dividerLineDashLengthPx, dividerLineGapLengthPx),
                        ),
                    )
                }

                Box(
                    modifier = Modifier
                        .then(if (bottomWeight != null) Modifier.weight(bottomWeight) else Modifier)
                        .onGloballyPositioned { coordinates ->
                            bottomY.floatValue = coordinates.positionInParent().y
                            // The bottom half follows the Canvas directly, so bottomY is the
                            // divider's bottom edge and topY plus topHeight is its top edge.
                            bottomHeight.floatValue = coordinates.size.height.toFloat()
                        },
                ) {
                    bottom()
                }
            }
        }
    }

    /**
     * Outline for the side-by-side box: a rectangle of the given size with a half-ellipse bitten
     * into its top and bottom edges between the two halves.
     */
    private class HorizontalTicketShape(
        val leftX: Float,
        val leftWidth: Float,
        val rightX: Float,
        val rightWidth: Float,
        val spacerWidth: Float,
    ) : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            // Outline.Generic accepts an arbitrary path, which the concave arcs need.
            return Outline.Generic(Path().apply {
                // A freshly reset path has its current point at the origin, so the first lineTo
                // draws the top edge from the top-left corner without a moveTo.
                reset()

                lineTo(leftWidth + leftX, 0f)

                // The rect is centred on the top edge. Angle -180 is its left point, where the top
                // edge stopped, and sweeping -180 degrees passes 90, its lowest point, so the
                // notch dips into the card. Example: a rect of 200..240 by -20..20 arcs from (200,
                // 0) down to (220, 20) and back up to (240, 0).
                arcTo(
                    rect = Rect(
                        left = leftWidth + leftX,
                        top = -spacerWidth / 2f,
                        right = rightX,
                        bottom = spacerWidth / 2,
                    ),
                    startAngleDegrees = -180f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )

                // The path continues clockwise through the top-right corner and down the right
                // edge, then runs along the bottom to the divider's right edge.
                lineTo(size.width, 0f)
                lineTo(size.width, size.height)
                lineTo(rightX, size.height)

                // This rect is centred on the bottom edge. It starts at angle 0, its right point
                // (rightX, height), and sweeps -180 through -90, its top point, so this notch
                // rises into the card and ends at the divider's left edge.
                arcTo(
                    rect = Rect(
                        left = leftWidth + leftX,
                        top = size.height - spacerWidth / 2f,
                        right = rightX,
                        bottom = size.height + spacerWidth / 2,
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )

                // The bottom-left corner and the left edge lead back to the origin.
                lineTo(0f, size.height)
                lineTo(0f, 0f)

                close()
            })
        }
    }

    /**
     * Outline for the stacked box: a rectangle with half-ellipse notches cut into its right and
     * left edges across the band from topY + topHeight to bottomY, each reaching spacerHeight / 2
     * into the card.
     */
    private class VerticalTicketShape(
        val topY: Float,
        val topHeight: Float,
        val bottomY: Float,
        val bottomHeight: Float,
        val spacerHeight: Float,
    ) : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            return Outline.Generic(Path().apply {
                reset()

                // Top
                lineTo(size.width, 0f)
                // The right edge stops at the divider's top edge. The arc's rect is centred on
                // that edge; it starts at -90, its top point, and sweeps through -180, its left
                // point at width - spacerHeight / 2, to its bottom point at bottomY.
                lineTo(size.width, topHeight + topY)

                // Right
                arcTo(
                    rect = Rect(
                        left = size.width - spacerHeight / 2,
                        top = topHeight + topY,
                        right = size.width + spacerHeight / 2,
                        bottom = bottomY,
                    ),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )

                lineTo(size.width, size.height)

                // Bottom
                lineTo(0f, size.height)
                // The left edge climbs to the divider's bottom edge. The arc starts at -270, which
                // is the same as 90 and is the rect's bottom point, and sweeps through 0, the
                // point at x = spacerHeight / 2, up to topY + topHeight.
                lineTo(0f, bottomY)

                // Left
                arcTo(
                    rect = Rect(
                        left = -spacerHeight / 2,
                        top = topHeight + topY,
                        right = spacerHeight / 2,
                        bottom = bottomY,
                    ),
                    startAngleDegrees = -270f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false,
                )

                // The path returns to the origin, so close adds no extra segment.
                lineTo(0f, 0f)

                close()
            })
        }
    }
}
