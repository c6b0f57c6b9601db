/*
 * Draws one row of a "now" schedule results list for a trip between a starting and an ending stop.
 * The row has four columns: a route tile, the departure time, the arrival time, and the duration
 * with a chevron. All content comes from a single AdjustedArrival. Its flags choose between
 * realtime, canceled and regional-rail layouts, and its stop sequence numbers decide whether each
 * end of the trip shows a check mark, a Lottie animation or nothing. The caller supplies one
 * animation composition and a progress value that both animated indicators share. Tapping anywhere
 * in the row forwards the arrival, main activity, selected date and both stops to
 * NowEndingStopRowOnClick.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.getGrayTextColor
import org.mivario.mobile.multiplatform.android.theme.getNeutralGray20
import org.mivario.mobile.multiplatform.android.theme.getNeutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.AdjustedArrival

/**
 * Holds the fixed column sizes shared by the row so that every row in the list lines up in the
 * same columns. It also implements AnalyticsLoggable.
 */
class ScheduleResultsNowView: AnalyticsLoggable {

    // Column Widths
    private val endLineWithBlockIDWidth: Dp = 50.dp

    /**
     * The departure column is the only one sized by weight, so it takes whatever width the fixed
     * tile, arrival and duration columns leave over.
     */
    private val endDepartsWeight = 1f
    /**
     * Fixed width of the arrival column, which keeps arrival times aligned from row to row
     * regardless of text length.
     */
    private val endArrivesWidth: Dp = 74.dp
    /**
     * Outer width of the duration column; the space beyond the text width is shared by the leading
     * spacer and the chevron icon.
     */
    private val endDurationWidth: Dp = 70.dp
    /**
     * Width given to the duration text itself, narrower than endDurationWidth so the chevron fits
     * beside it.
     */
    private val endDurationTextWidth: Dp = 50.dp

    /**
     * Builds the whole row from one arrival. rtAnim may be null, and it and rtAnimProgress are
     * used only when a side is realtime and not yet passed. startingStop, endingStop and
     * selectedDate are not drawn; they are only handed to the click handler.
     */
    @Composable
    fun NowEndingStopRow(arrival: AdjustedArrival, route: Route, startingStop: Stop, endingStop: Stop, rtAnim: LottieComposition?, rtAnimProgress: Float, selectedDate: String) {
        // The context is resolved once during composition so the click lambda can use the main
        // activity without reading composition locals inside the callback.
        val context = LocalContext.current
        val mainActivity = Utils.getMainActivity(context)

        // The regional-rail spacers scale with the user's font scale so the filler height tracks
        // the text lines it stands in for.
        val fontScale = LocalDensity.current.fontScale

        // Example: with fontScale 1.3, regionalRailSpacing is 18.2dp and regionalRailLateSpacing
        // is 39dp; at scale 1.0 they are 14dp and 30dp.
        val regionalRailSpacing = (14 * fontScale).dp
        val regionalRailLateSpacing = (30 * fontScale).dp

        Row(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 38.dp)
            .background(MaterialTheme.colors.surface)
            .drawBorder(
                color = MaterialTheme.colors.getNeutralGray20(),
                edgeWidthBottom = 1.dp
            )
            .padding(
                horizontal = 0.dp,
                vertical = if (arrival.isRealtimeRegionalRail) {
                    // Realtime regional-rail rows draw extra lines (the scheduled times and
                    // possibly the late minutes), so they get half the vertical padding of
                    // ordinary rows.
                    10.dp
                } else {
                    20.dp
                }
            )
            .then(Modifier.clickable {
                // The whole row is the tap target. Everything the handler needs is captured from
                // this composition, so a recomposition with a new arrival gives the click a fresh
                // lambda.
                NowEndingStopRowOnClick(arrival, mainActivity, selectedDate, startingStop, endingStop)
            })
                , verticalAlignment = Alignment.CenterVertically) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Box(
                    modifier = Modifier.width(endLineWithBlockIDWidth),
                    contentAlignment = Alignment.Center
                ) {
                    // This local shadows the route parameter: the tile uses the arrival's own
                    // fullRoute when it is non-null and falls back to the route passed in
                    // otherwise.
                    val route = arrival.fullRoute ?: route
                    GenerateTile(route)
                }

                // The block number appears under the tile only when the arrival asks for it.
                // Screen readers hear "Block" plus the id instead of the "#" prefix shown on
                // screen.
                if (arrival.shouldShowBlockIdForRR) {
                    Text(
                        text = "#${arrival.block_id}",
                        modifier = Modifier.semantics(false) {
                            val description = "Block " + arrival.block_id
                            contentDescription = description
                        },
                        color = MaterialTheme.colors.getGrayTextColor(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }

            }


            //========================  Departure Time ======================================
            Row(
                modifier = Modifier.weight(endDepartsWeight),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Only realtime regional-rail arrivals show the scheduled departure time above
                    // the live value. The 24dp spacer lines it up with the text that follows the
                    // 20dp indicator and its 4dp gap.
                    if (arrival.isRealtimeRegionalRail) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Spacer(Modifier.width(24.dp))
                            Text(
                                text = arrival.scheduledDepartureTimeAsString,
                                modifier = Modifier.semantics(false) {
                                    val description = "Scheduled Departure ${arrival.scheduledDepartureTimeAsString}"
                                        contentDescription = description
                                                                          },
                                color = MaterialTheme.colors.getGrayTextColor(),
                                style = MaterialTheme.typography.body4
                            )
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A departure counts as live only while the arrival is realtime and
                        // departure_departed is not true. A null departure_departed therefore
                        // still counts as live.
                        val isRealtime =
                            arrival.isRealtime && arrival.departure_departed != true
                        if (isRealtime) {
                            val nextStopSequence = arrival.next_stop_sequence
                            // A missing start_stop_sequence is treated as 0. Example:
                            // next_stop_sequence 5 and start_stop_sequence 3 shows a check;
                            // next_stop_sequence 3 with start 3, or a null next_stop_sequence,
                            // plays the animation instead.
                            if (nextStopSequence != null && nextStopSequence > (arrival.start_stop_sequence ?: 0)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.getNeutralGray60(),
                                )
                            } else {
                                // The progress lambda is remembered per rtAnimProgress value, so
                                // LottieAnimation gets a new lambda only when the caller's
                                // progress changes.
                                val progress = remember(rtAnimProgress) { { rtAnimProgress } }
                                LottieAnimation(
                                    composition = rtAnim,
                                    progress = progress,
                                    modifier = Modifier.size(20.dp),
                                )
                            }
                            Spacer(Modifier.width(4.dp))
                        } else if (arrival.departure_departed == true || (arrival.next_stop_sequence ?: 0) > (arrival.start_stop_sequence ?: 0)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.getNeutralGray60(),
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        Text(
                            text = arrival.minutesUntilDeparture,
                            modifier = Modifier.semantics(false) {
                                val description = "Minutes until departure ${arrival.minutesUntilDeparture}"
                                contentDescription = description
                            },
                            color = if (arrival.isCanceled) {
                                MaterialTheme.colors.getNeutralGray60()
                            } else {
                                MaterialTheme.colors.onSurface
                            },
                            textAlign = TextAlign.End,
                            style = when {
                                arrival.isRealtime -> {
                                    MaterialTheme.typography.subtitle2.bold()
                                }
                                arrival.isCanceled -> {
                                    MaterialTheme.typography.subtitle2.copy(
                                        textDecoration = TextDecoration.LineThrough
                                    )
                                }
                                else -> {
                                    MaterialTheme.typography.subtitle2
                                }
                            }
                        )
                    }
                    // The late-minutes line is indented by the same 24dp as the scheduled time so
                    // both line up under the live value.
                    if (arrival.shouldShowLateMinsForRR) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(Modifier.width(24.dp))
                            Text(
                                text = arrival.minutesLateAccessibilityLabel,
                                modifier = Modifier.semantics(false) {
                                    val description = arrival.minutesLateAccessibilityLabel
                                                contentDescription = description
                                                                          },
                                color = MaterialTheme.colors.getGrayTextColor(),
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }

                    // The canceled label is added below the times, bold when the arrival is
                    // realtime, which matches the bold minutes text in that case.
                    if (arrival.isCanceled) {
                        Text(
                            text = StringResources.getString("canceled"),
                            color = MaterialTheme.colors.getNeutralGray60(),
                            style = if (arrival.isRealtime) MaterialTheme.typography.body4
                                .bold() else MaterialTheme.typography.body4
                        )

                    }
                    // The bottom filler in the departure column appears only in the realtime
                    // regional-rail layout. Its minimum height grows with font scale.
                    if (arrival.isRealtimeRegionalRail) {
                        Spacer(modifier = Modifier.heightIn(min = regionalRailSpacing))
                    }
                }
            }

            //========================  Arrival Time ======================================
            Row(
                modifier = Modifier.width(endArrivesWidth),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // This mirrors the departure column: the scheduled arrival time sits above the
                    // live value only for realtime regional-rail arrivals.
                    if (arrival.isRealtimeRegionalRail) {
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            Spacer(Modifier.width(24.dp))
                            Text(
                                text = arrival.scheduledArrivalTimeAsString,
                                modifier = Modifier.semantics(false) {
                                    val description = "Scheduled Arrival ${arrival.scheduledArrivalTimeAsString}"
                                    contentDescription = description
                                                                          },
                                color = MaterialTheme.colors.getGrayTextColor(),
                                style = MaterialTheme.typography.body4
                            )
                        }
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The arrival side tracks arrival_departed, not departure_departed, so the
                        // departure can already show a check while the arrival still animates.
                        val isRealtime =
                            arrival.isRealtime && arrival.arrival_departed != true
                        if (isRealtime) {
                            val nextStopSequence = arrival.next_stop_sequence
                            // The same rule as the departure side, but it compares against
                            // end_stop_sequence, with null treated as 0. Example: next 9 and end 8
                            // shows a check; next 8 and end 8 keeps the animation.
                            if (nextStopSequence != null && nextStopSequence > (arrival.end_stop_sequence ?: 0)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.getNeutralGray60(),
                                )
                            } else {
                                // The arrival indicator is driven at 1.6 times the shared
                                // progress. Example: a progress of 0.5 gives 0.8 here, so the two
                                // animations are out of step even though they use one composition.
                                val progress = remember(rtAnimProgress) { { rtAnimProgress * 1.6f } }
                                LottieAnimation(
                                    composition = rtAnim,
                                    progress = progress,
                                    modifier = Modifier.size(20.dp),
                                )
                            }
                            Spacer(Modifier.width(4.dp))
                        } else if (arrival.arrival_departed == true || (arrival.next_stop_sequence ?: 0) > (arrival.end_stop_sequence ?: 0)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.getNeutralGray60(),
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        Text(
                            text = arrival.minutesUntilArrival,
                            modifier = Modifier.semantics(false) {
                                val description = "Minutes till arrival ${arrival.minutesUntilArrival}"
                                contentDescription = description
                                                                 },
                            color = if (arrival.isCanceled) {
                                MaterialTheme.colors.getNeutralGray60()
                            } else {
                                MaterialTheme.colors.onSurface
                            },
                            textAlign = TextAlign.End,
                            style = if (arrival.isRealtime) MaterialTheme.typography.subtitle2
                                .bold() else MaterialTheme.typography.subtitle2
                        )
                    }


                    // The arrival column has no late-minutes line of its own. When the departure
                    // column shows one, this uses the taller regionalRailLateSpacing filler
                    // instead of regionalRailSpacing to fill the extra height.
                    if (arrival.isRealtimeRegionalRail && arrival.shouldShowLateMinsForRR) {
                        Spacer(Modifier.heightIn(min = regionalRailLateSpacing))
                    } else if (arrival.isRealtimeRegionalRail) {
                        Spacer(Modifier.heightIn(min = regionalRailSpacing))
                    }

                }
            }

            //========================  Duration ======================================
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The weighted spacer takes whatever part of the fixed width the text and chevron
                // leave. When the chevron is hidden for canceled arrivals, the text moves right
                // and stays at the trailing edge.
                Row(modifier = Modifier.width(endDurationWidth), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.weight(1f))

                    Text(
                        text = arrival.duration,
                        modifier = Modifier
                            .width(endDurationTextWidth)
                            .semantics(false) {
                        // Screen readers get "Trip Duration" followed by the same duration string
                        // that is shown on screen.
                        val description = "Trip Duration " + arrival.duration
                        contentDescription = description
                                                                          },
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // Canceled arrivals drop the chevron, though the row's click handler is
                    // attached either way.
                    if (!arrival.isCanceled) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_right),
                            contentDescription = "Arrow Right",
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                }
                // The duration column adds filler only when late minutes are shown. For other
                // regional-rail rows its single line is centered vertically by the row.
                if (arrival.isRealtimeRegionalRail && arrival.shouldShowLateMinsForRR) {
                    Spacer(Modifier.heightIn(min = regionalRailSpacing))
                }
            }

        }
    }
}
