/*
 * Draws one tappable row of a schedule results list for a single adjusted arrival. The row shows a
 * route tile, an optional block number, an optional scheduled time, the headsign and the departure
 * minutes, plus any lateness or cancellation notes and a status icon. Tapping the row logs the
 * arrival as JSON and asks the hosting activity to open the schedule results screen for that
 * arrival. The composable reads everything from its parameters and two fixed layout sizes, so it
 * can be recomposed freely.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.grayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.AdjustedArrival

/**
 * Holds the row composable and the two size constants it uses; AnalyticsLoggable is implemented
 * here without any members of its own.
 */
class ScheduleResultsNowView : AnalyticsLoggable {
    /**
     * A layout weight, not a width: it is passed to Modifier.weight on the destination text.
     */
    private val noEndDestinationWidth = 5f
    /**
     * Fixed width of the box holding the route tile, so block numbers line up across rows whatever
     * the tile's own size.
     */
    private val noEndLineWidth = 60.dp

    /**
     * Lays out a single arrival; rtAnim may be null and rtAnimProgress is read lazily by the
     * animation, so the caller drives the live indicator's frame.
     */
    @Composable
    fun NowNoEndingStopColumn(
        it: AdjustedArrival,
        route: Route,
        startingStop: Stop,
        rtAnim: LottieComposition?,
        rtAnimProgress: Float,
        selectedDate: String,
    ) {
        // May be null when the context does not resolve to the main activity; a tap then still
        // logs but navigates nowhere.
        val mainActivity: MainActivity? = Utils.getMainActivity(LocalContext.current)

        // Height IntrinsicSize.Max lets the chevron column's fillMaxHeight match the tallest
        // child, centring the arrow against the whole row. In the click handler, navigation keeps
        // the existing back stack and passes this arrival as selectedArrivalInfo with the starting
        // stop and selected date.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(MaterialTheme.colors.surface)
                .drawBorder(
                    color = MaterialTheme.colors.neutralGray20,
                    bottom = 1.dp
                )
                .padding(vertical = 20.dp)
                .clickable(
                    onClick = {
                        MobileLogger.d(
                            Tag.ScheduleResultsNowView,
                            "[NowNoEndingStopColumn SelectedArrivalInfo Data: ${it.toJson()}",
                            mainActivity
                        )
                        mainActivity?.let { activity ->
                            activity.linkFragmentInstance(
                                clearFragmentBackStack = false,
                                linkType = LinkType.ScheduleResultsView,
                                arrivals = arrivals,
                                originalClosestStop = originalClosestStop,
                                originalStopList = originalStopList,
                                selectedArrivalInfo = it,
                                startingStop = startingStop,
                                itineraries = itineraries,
                                intent = activity.intent,
                                selectedDate = selectedDate,
                            )
                        }
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Weight 7 against the chevron column's weight 1 gives a 7:1 split; when the arrival
            // is canceled the chevron column is absent, so this column, as the only weighted
            // child, takes all remaining width.
            Column(
                modifier = Modifier.weight(7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.width(noEndLineWidth),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Prefers the arrival's own full route and falls back to the screen's
                        // route when it is null.
                        val routeToUse = it.fullRoute ?: route;
                        routeToUse.GenerateTile(
                            textSize = 50,
                            maxWidth = 50
                        )
                    }
                    // Compared with true so a null flag hides the block number just like false.
                    if (it.shouldShowBlockIdForRR == true) {
                        Text(
                            text = "#${it.block_id}",
                            modifier = Modifier.semantics {
                                // Spaces out each character so screen readers read the number
                                // digit by digit, for example block 1234 becomes "Block ID 1 2 3
                                // 4.".
                                contentDescription = "Block ID ${it.block_id.toString()
                                    .toCharArray()
                                    .joinToString(" ")}."
                            },
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.grayTextColor,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The scheduled time line appears only for realtime regional rail, so riders can
                // compare it with the live departure minutes below.
                if (it.isRealtimeRegionalRail) {
                    Text(
                        text = createAnnotatedFirstStringBold(
                            StringResources.getString("scheduled"),
                            it.scheduledDepartureTimeAsString
                        ),
                        style = MaterialTheme.typography.body4,
                        color = MaterialTheme.colors.grayTextColor
                    )
                }


                // Inside a Column this weight is vertical; as the column's only weighted child the
                // headsign gets whatever height is left after the other children.
                Text(
                    text = createAnnotatedFirstStringBold(
                        StringResources.getString("destination"),
                        it.trip_headsign
                    ),
                    style = MaterialTheme.typography.subtitle2,
                    color = MaterialTheme.colors.onSurface,
                    modifier = Modifier
                        .weight(noEndDestinationWidth)
                )

                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Style is chosen in order: realtime arrivals are bold even when canceled,
                        // non-realtime canceled ones are struck through, anything else is plain.
                        // Canceled arrivals are always grey.
                        Text(
                            text = createAnnotatedFirstStringBold(
                                StringResources.getString("departs"),
                                it.minutesUntilDeparture
                            ),
                            style = if (it.isRealtime == true) {
                                FontUtils.bold(MaterialTheme.typography.subtitle2)
                            } else {
                                if (it.isCanceled == true) {
                                    MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                                } else {
                                    MaterialTheme.typography.subtitle2
                                }
                            },
                            color = if (it.isCanceled == true) {
                                MaterialTheme.colors.neutralGray60
                            } else {
                                MaterialTheme.colors.onSurface
                            }
                        )

                        // Late minutes sit on their own line, pushed right by a fixed spacer.
                        if (it.shouldShowLateMinsForRR == true) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Fixed offset of 80 + 34 = 114 dp, independent of the tile box
                                // width above.
                                Spacer(Modifier.width((80 + 34).dp))

                                Text(
                                    text = it.minutesLateAccessibilityLabel,
                                    modifier = Modifier.semantics {
                                        // A null description becomes an empty one rather than
                                        // leaving the modifier out.
                                        contentDescription = it.minutesLateAccessibilityContentDescription ?: ""
                                    },
                                    style = MaterialTheme.typography.body2,
                                    color = MaterialTheme.colors.grayTextColor
                                )
                            }
                        }

                        // Shows the canceled label only when isCanceled is true. Inside takeIf, it
                        // is the Boolean; inside apply, it again refers to the arrival, so
                        // isRealtime is read from the arrival.
                        it.isCanceled.takeIf { it }?.apply {
                            Text(
                                text = StringResources.getString("canceled"),
                                style = if (it.isRealtime == true) {
                                    FontUtils.bold(MaterialTheme.typography.body4)
                                } else {
                                    MaterialTheme.typography.body4
                                },
                                color = MaterialTheme.colors.neutralGray60
                            )
                        }
                    }

                    // Check mark once the vehicle is past the starting stop, live animation otherwise
                    if (it.isRealtime == true && it.departure_departed != true) {
                        // For a live, not yet departed arrival, a check shows only when
                        // next_stop_sequence is known and beyond the start stop, with a null start
                        // counted as 0. For example, next 5 and start 3 gives a check, while next
                        // 2 and start 3, or a null next, gives the animation.
                        if (it.next_stop_sequence?.let { next -> next > it.start_stop_sequence ?: 0 } == true) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60
                            )
                        } else {
                            // The live indicator; its frame comes from rtAnimProgress on each
                            // draw, and a null composition is passed through as is.
                            LottieAnimation(
                                composition = rtAnim,
                                progress = { rtAnimProgress },
                                modifier = Modifier
                                    .size(20.dp)
                                    .semantics {
                                        contentDescription = ""
                                    }
                            )
                        }
                    } else if (it.departure_departed != true) {
                        // For non-realtime, not departed arrivals both sequences default to 0, so
                        // a check appears only when next exceeds start; next null and start 4
                        // gives 0 > 4, so no icon is drawn.
                        if ((it.next_stop_sequence ?: 0) > (it.start_stop_sequence ?: 0)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60
                            )
                        }
                    } else {
                        // Reached only when departure_departed is true, whatever the realtime
                        // flag, so departed arrivals always get a check.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check),
                            contentDescription = "Check",
                            tint = MaterialTheme.colors.neutralGray60
                        )
                    }
                }
            }
            // The chevron is drawn only for arrivals that are not canceled; the tap handler on the
            // row stays active either way.
            it.isCanceled.takeIf { it.not() }?.apply {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    // Centred vertically across the full row height because the outer row measures
                    // at IntrinsicSize.Max.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "Arrow Right",
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
        }
    }

}
