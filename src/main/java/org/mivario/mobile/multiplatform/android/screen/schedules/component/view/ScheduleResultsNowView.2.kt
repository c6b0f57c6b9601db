/*
 * Draws one tappable schedule result row for an AdjustedArrival: a route tile with an optional
 * train number, the trip headsign, and a fixed-width departure column with the realtime or check
 * indicator, the minutes value and optional late and canceled labels. Every visible choice is read
 * from flags and fields on the arrival. The caller supplies the starting stop, the route fallback,
 * the selected date and the Lottie composition with its current progress. A tap first navigates to
 * the stop details screen with a bundle built from those values, and then logs a
 * "clicked_stop_row" analytics event.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.getBody4
import org.mivario.mobile.multiplatform.android.theme.getGrayTextColor
import org.mivario.mobile.multiplatform.android.theme.getNeutralGray20
import org.mivario.mobile.multiplatform.android.theme.getNeutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.AdjustedArrival

class ScheduleResultsNowView : AnalyticsLoggable {
    /**
     * Fixed width of the box holding the route tile. It sits beside the 100.dp departure column,
     * so the headsign between them gets whatever width is left.
     */
    private val noEndLineWidth: Dp = 52.dp
    /**
     * Row weight for the headsign Text. With no other weighted child, 1f means it takes all the
     * width left over by the fixed-width columns, the padding and the spacers.
     */
    private val noEndDestinationWidth: Float = 1f
    private val noEndDepartureWidth: Dp = 100.dp

    /**
     * Draws a single row. The animation only advances if the caller recomposes this with new
     * rtAnimProgress values, because the progress lambda just returns the value that was passed
     * in.
     */
    @Composable
    private fun NowNoEndingStopRow(
        arrival: AdjustedArrival,
        startingStop: Stop,
        route: Route,
        rtAnim: LottieComposition,
        rtAnimProgress: Float,
        selectedDate: String
    ) {
        val context = LocalContext.current
        // Looked up during composition and captured by the click lambda, so the tap handler does
        // not read the CompositionLocal itself.
        val mainActivity = Utils.getMainActivity(context)

        val horizontalPadding = 5.dp

        val scale = LocalDensity.current.fontScale
        val textHeight = 14.sp
        // Turns a 14.sp text height into dp using only the font scale, so the spacer grows with
        // the user's text size. For example, a fontScale of 1.3 gives 18.2.dp.
        val spacerHeight = (scale * textHeight).value.dp
        // Modifier order matters here. The background and bottom border cover the full row, while
        // clickable comes after both paddings, so the touch and ripple area is the padded inner
        // region.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 38.dp)
                .background(color = MaterialTheme.colors.surface)
                .drawBorder(
                    color = getNeutralGray20(MaterialTheme.colors),
                    bottomWidth = 1.dp
                )
                .padding(
                    vertical = if (arrival.isRealtimeRegionalRail) {
                        10.dp
                    } else {
                        20.dp
                    }
                )
                .padding(horizontal = horizontalPadding)
                .clickable {
                    // Navigation runs before the analytics call. The route name has every space
                    // removed, so "A B" is passed as "AB". The starting stop is passed as an
                    // OBJECT entry, and the other values as STRING entries.
                    mainActivity.navigateMain(
                        MainActivity.Screen.ROUTE_SCHEDULE_STOP_DETAILS,
                        AndroidNavBundle(
                            Triple(
                                MainActivity.routeNameParameter,
                                arrival.simpleRouteNameSpecial().replace(
                                    oldValue = " ",
                                    newValue = ""
                                ),
                                NavBundle.Type.STRING
                            ),
                            Triple(
                                MainApp.busScheduleEntryNameParameter,
                                arrival.trip_headsign,
                                NavBundle.Type.STRING
                            ),
                            Triple(
                                MainApp.startingStopParameter,
                                startingStop,
                                NavBundle.Type.OBJECT
                            ),
                            Triple(
                                MainActivity.selectedDateParameter,
                                selectedDate,
                                NavBundle.Type.STRING
                            ),
                            Triple(
                                MainActivity.rrTrainNumber,
                                arrival.block_id,
                                NavBundle.Type.STRING
                            )
                        )
                    )
                    // Logged only after navigateMain returns. The "type" value is fixed at "now"
                    // for every row drawn here.
                    logUserEvent(
                        "clicked_stop_row",
                        mapOf(
                            "stop" to startingStop.providedStopName,
                            "type" to "now",
                        )
                    )
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Column to show the route tile and train number
            Column(
                modifier = Modifier
                    .padding(end = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The fixed-width box keeps tiles in every row aligned, whatever the tile's own
                // width.
                Box(
                    modifier = Modifier
                        .width(noEndLineWidth),
                    contentAlignment = Alignment.Center
                ) {
                    // Uses the arrival's own fullRoute when it is present and falls back to the
                    // screen's route when it is null.
                    ComposeUtils.GenerateTile(
                        arrival.fullRoute ?: route,
                        size = 28
                    )
                }
                // The train number line appears only when this flag is set. Otherwise the column
                // holds just the tile.
                if (arrival.shouldShowBlockIdForRR) {
                    Text(
                        text = "#" + arrival.block_id,
                        modifier = Modifier.semantics {
                            // Every "#" in the built label is removed by replace, including any
                            // "#" inside block_id, before it becomes the spoken description.
                            contentDescription =
                                "Train Number ${arrival.block_id}, Replace # with Train".replace(
                                    oldValue = "#",
                                    newValue = ""
                                )
                        },
                        style = MaterialTheme.typography.body2,
                        color = getGrayTextColor(MaterialTheme.colors),
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Destination
            Text(
                modifier = Modifier
                    .weight(noEndDestinationWidth)
                    .semantics {
                        // Replaces what accessibility services read for the headsign with the
                        // writingDirectionsForAccessibility form, prefixed with "Trip". The
                        // visible text stays the raw trip_headsign.
                        contentDescription =
                            "Trip ${arrival.trip_headsign.writingDirectionsForAccessibility()}"
                    },
                text = arrival.trip_headsign,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )

            // Column to show departure time
            Column(
                modifier = Modifier.width(noEndDepartureWidth),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // On realtime regional rail rows, the scheduled time is shown in gray above the
                // live minutes.
                if (arrival.isRealtimeRegionalRail) {
                    Text(
                        modifier = Modifier.semantics {
                            contentDescription =
                                "Scheduled Time ${arrival.scheduledDepartureTimeAsString}"
                        },
                        text = arrival.scheduledDepartureTimeAsString,
                        color = getGrayTextColor(MaterialTheme.colors),
                        style = getBody4(MaterialTheme.typography)
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Nulls in both sequence fields count as 0. The animation shows when the trip
                    // is realtime, is not marked departed, and its next stop sequence is null or
                    // not past the start stop. For example, next 5 and start 7 shows the
                    // animation. A next of 9 fails this test, and a next of 9 with start 7 then
                    // reaches the check branch.
                    if (arrival.isRealtime && arrival.departure_departed != true &&
                        (arrival.next_stop_sequence == null ||
                            (arrival.next_stop_sequence ?: 0) <= (arrival.start_stop_sequence ?: 0))
                    ) {
                        LottieAnimation(
                            composition = rtAnim,
                            progress = { rtAnimProgress },
                            modifier = Modifier.size(20.dp)
                        )
                        // The same 3.dp gap follows either indicator, so the minutes text lines up
                        // the same way after the animation or the check.
                        Spacer(modifier = Modifier.width(3.dp))
                    } else if ((arrival.next_stop_sequence ?: 0) > (arrival.start_stop_sequence ?: 0) ||
                        arrival.departure_departed == true
                    ) {
                        // Reached when the next stop sequence is past the start stop, or when
                        // departed is true, including on realtime trips. Non-realtime,
                        // non-departed rows with a null next sequence and a start of 0 or more get
                        // no indicator at all.
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_check
                            ),
                            contentDescription = "Check",
                            tint = getNeutralGray60(MaterialTheme.colors)
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                    }
                    // Canceled rows show gray text. Realtime wins over canceled for the style: a
                    // realtime canceled trip is bold with no strike-through, and only a
                    // non-realtime canceled trip gets LineThrough.
                    Text(
                        modifier = Modifier.semantics {
                            contentDescription =
                                "Minutes until departure ${arrival.minutesUntilDeparture}"
                        },
                        text = arrival.minutesUntilDeparture,
                        color = if (arrival.isCanceled) {
                            getNeutralGray60(MaterialTheme.colors)
                        } else {
                            MaterialTheme.colors.onSurface
                        },
                        style = if (arrival.isRealtime) {
                            FontUtils.bold(MaterialTheme.typography.subtitle2)
                        } else {
                            if (arrival.isCanceled) {
                                MaterialTheme.typography.subtitle2.copy(
                                    textDecoration = TextDecoration.LineThrough
                                )
                            } else {
                                MaterialTheme.typography.subtitle2
                            }
                        },
                        textAlign = TextAlign.End
                    )
                }
                // The 24.dp spacer shifts the late label right, inside the right-aligned column.
                if (arrival.shouldShowLateMinsForRR) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.width(24.dp))
                        // The same minutesLateAccessibilityLabel string serves as both the visible
                        // text and the spoken description.
                        Text(
                            modifier = Modifier.semantics {
                                contentDescription = arrival.minutesLateAccessibilityLabel
                            },
                            text = arrival.minutesLateAccessibilityLabel,
                            color = getGrayTextColor(MaterialTheme.colors),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                // The canceled label is bold when the arrival is realtime and regular body4 when
                // it is not, matching the bold rule used for the minutes text.
                if (arrival.isCanceled) {
                    Text(
                        text = StringResources.getString("canceled"),
                        color = getNeutralGray60(MaterialTheme.colors),
                        style = if (arrival.isRealtime) {
                            FontUtils.bold(getBody4(MaterialTheme.typography))
                        } else {
                            getBody4(MaterialTheme.typography)
                        }
                    )
                }
                // Adds font-scaled bottom space, from spacerHeight, only when both regional-rail
                // realtime and the late label apply.
                if (arrival.isRealtimeRegionalRail) {
                    if (arrival.shouldShowLateMinsForRR) {
                        Spacer(modifier = Modifier.height(spacerHeight))
                    }
                }
            }

            // Keeps a 6.dp gap between the departure column and the chevron. The gap stays even
            // when the chevron is hidden.
            Spacer(modifier = Modifier.width(6.dp))
            // Right arrow, hidden for canceled trips
            if (!arrival.isCanceled) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = "Arrow Right",
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}
