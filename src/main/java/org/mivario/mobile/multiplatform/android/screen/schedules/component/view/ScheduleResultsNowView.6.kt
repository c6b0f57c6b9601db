/*
 * Renders one tappable row in a schedule results list for a single trip from a starting stop to an
 * ending stop. The row shows a route tile with an optional block number, a departure section, an
 * arrival section, the trip duration and, unless the trip is canceled, a right chevron. Everything
 * shown is read from the given AdjustedArrival, and the passed Route is used only when the arrival
 * has no route of its own. The caller supplies the Lottie composition and its progress, so every
 * realtime indicator drawn here animates in step. Tapping the row navigates to the schedule
 * results route for the same stop pair and date, with this arrival selected.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.grayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.AdjustedArrival

/**
 * Its only state is a fixed width for the tile column, so one instance can draw any number of
 * rows, and each call to NowEndingStopColumn is independent of the others.
 */
class ScheduleResultsNowView : AnalyticsLoggable {

    /**
     * Width of the box that holds the route tile, so the block number text always starts at the
     * same offset whatever tile GenerateTile draws inside it.
     */
    private val endLineWidth: Dp = 52.dp


    /**
     * Lays out a weighted details column beside an optional chevron column. Both stops must have a
     * non-null stop_id: the tap handler force-unwraps them, so a null id throws a
     * NullPointerException when the row is tapped, not when it is drawn. selectedDate is passed to
     * navigation unchanged.
     */
    @Composable
    fun NowEndingStopColumn(
        arrival: AdjustedArrival,
        route: Route,
        startingStop: Stop,
        endingStop: Stop,
        composition: LottieComposition,
        rtAnimProgress: Float,
        selectedDate: String,
    ) {
        // Looked up during composition because a CompositionLocal such as LocalContext can only be
        // read from a composable scope, not from inside the clickable lambda that uses the
        // activity.
        val mainActivity = Utils.getMainActivity(LocalContext.current)

        // IntrinsicSize.Max makes the row as tall as its tallest child. This gives the chevron
        // column's fillMaxHeight a real height, so the arrow is centred against the whole details
        // column.
        Row(
            modifier = with(ComposeUtils) {
                // Modifier order matters here. The background and the one-dp bottom border come
                // before the 20dp vertical padding, so they cover the full padded row. The
                // clickable comes after the padding, so it is attached to the inner, padded-in
                // area.
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = MaterialTheme.colors.surface)
                    .drawBorder(
                        borderColor = MaterialTheme.colors.neutralGray20,
                        bottom = 1.dp
                    )
            }
                .padding(vertical = 20.dp)
                .clickable {
                    // Builds the destination from this row's own data: both stop ids, the selected
                    // date, and the arrival's idString as the selected arrival. Tapping any row
                    // for the same stop pair and date differs only in that last argument.
                    mainActivity.service.navController.navigate(
                        route = SharedRoutes.ScheduleResults(
                            startingStopId = startingStop.stop_id!!,
                            destinationStopId = endingStop.stop_id!!,
                            date = selectedDate,
                            selectedArrivalId = arrival.idString
                        )
                    )

                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            //ends at
            Column(
                modifier = Modifier.weight(7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Header line with the fixed-width route tile and, for some regional rail trips,
                // the block number beside it.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier.width(endLineWidth),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Uses the arrival's fullRoute when it is non-null and otherwise the route
                        // the caller passed, so a trip carrying its own route data shows its own
                        // tile.
                        ComposeUtils.GenerateTile(
                            route = arrival.fullRoute ?: route,
                            size = 50,
                            cornerRadius = 50,
                        )
                    }
                    // Shown only when the arrival's shouldShowBlockIdForRR flag is set. The
                    // visible text is the block id prefixed with a hash sign.
                    if (arrival.shouldShowBlockIdForRR) {
                        Text(
                            text = "#" + arrival.block_id,
                            modifier = Modifier.semantics {
                                // In Kotlin, replacing the empty string inserts the replacement
                                // between every character and at both ends. For example, block id
                                // "123" becomes " 1 2 3 ", then "1 2 3" after trim, so the label
                                // reads "Block ID 1 2 3" one character at a time.
                                contentDescription = "Block ID ${arrival.block_id
                                ?.replace("", " ")
                                ?.trim()}"
                            },
                            style = MaterialTheme.typography.body2,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colors.grayTextColor
                        )
                    }
                }


                //DEPARTING
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // For realtime regional rail only, a gray scheduled departure time is shown
                    // above the live departure line, so both times appear together.
                    if (arrival.isRealtimeRegionalRail) {
                        Text(
                            text = createAnnotatedFirstStringBold(
                                firstPart = StringResources.getString("scheduled"),
                                secondPart = arrival.scheduledDepartureTimeAsString
                            ),
                            style = MaterialTheme.typography.body4,
                            color = MaterialTheme.colors.grayTextColor
                        )
                    }

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The text pairs a bold localized "departs" prefix with
                            // minutesUntilDeparture, which is shown as the arrival already formats
                            // it.
                            Text(
                                text = createAnnotatedFirstStringBold(
                                    firstPart = StringResources.getString("departs"),
                                    secondPart = arrival.minutesUntilDeparture
                                ),
                                style = when {
                                    // The when checks isRealtime first. A canceled realtime
                                    // departure is therefore bold but not struck through, and only
                                    // a canceled trip that is not realtime gets the line-through
                                    // style.
                                    arrival.isRealtime -> FontUtils.bold(MaterialTheme.typography.subtitle2)
                                    arrival.isCanceled -> MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                                    else -> MaterialTheme.typography.subtitle2
                                },
                                color = if (arrival.isCanceled) MaterialTheme.colors.neutralGray60 else MaterialTheme.colors.onSurface,
                            )
                            // Adds the minutes-late label under the departure line. The same
                            // string is used as both the visible text and the content description.
                            if (arrival.shouldShowLateMinsForRR) {
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // A fixed 114dp spacer indents the late label by a set width,
                                    // whatever the width of the departure text above it.
                                    Spacer(modifier = Modifier.width(114.dp))
                                    Text(
                                        text = arrival.minutesLateAccessibilityLabel,
                                        modifier = Modifier.semantics {
                                            contentDescription =
                                                arrival.minutesLateAccessibilityLabel
                                        },
                                        style = MaterialTheme.typography.body2,
                                        color = MaterialTheme.colors.grayTextColor
                                    )
                                }
                            }
                            // A separate "canceled" label is added under the departure line, bold
                            // when the trip is realtime. This is on top of the gray colour already
                            // set on the line itself.
                            if (arrival.isCanceled) {
                                Text(
                                    text = StringResources.getString("canceled"),
                                    style = when {
                                        arrival.isRealtime -> FontUtils.bold(MaterialTheme.typography.body4)
                                        else -> MaterialTheme.typography.body4
                                    },
                                    color = MaterialTheme.colors.neutralGray60,
                                )
                            }
                        }

                        // For realtime trips not yet marked departed, the icon shows progress
                        // toward the starting stop. Otherwise a check is shown only if the trip is
                        // marked departed or is past the starting stop.
                        if (arrival.isRealtime && arrival.departure_departed != true) {
                            Spacer(modifier = Modifier.width(4.dp))
                            // A null next_stop_sequence always takes the animation branch.
                            // Otherwise the sequences are compared, with a null start treated as
                            // 0. For example, next 5 and start 3 gives 5 > 3, so a check is shown;
                            // next 3 and start 3 fails the test, so the animation is shown.
                            if (arrival.next_stop_sequence != null && (arrival.next_stop_sequence
                                    ?: 0) > (arrival.start_stop_sequence ?: 0)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            } else {
                                // Progress is read through a lambda, so each frame takes the
                                // caller's current rtAnimProgress instead of a value fixed at
                                // composition.
                                LottieAnimation(
                                    composition = composition,
                                    progress = { rtAnimProgress },
                                    modifier = Modifier
                                        .size(20.dp)
                                        .semantics {
                                            contentDescription = "Real Time Polyline"
                                        },
                                )
                            }
                        } else {
                            //departed or already past the starting stop
                            if (arrival.departure_departed == true || (arrival.next_stop_sequence
                                    ?: 0) > (arrival.start_stop_sequence ?: 0)
                            ) {
                                // Reached for trips that are not realtime, or that are marked
                                // departed. For example, departure_departed true, or next 4
                                // against start 2, shows the check. Null sequences both become 0,
                                // and 0 > 0 is false, so no icon is shown.
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            }
                        }
                    }
                }
                //ARRIVING
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Same scheduled line as the departure section, but it reads
                    // scheduledArrivalTimeAsString.
                    if (arrival.isRealtimeRegionalRail) {
                        Text(
                            text = createAnnotatedFirstStringBold(
                                firstPart = StringResources.getString("scheduled"),
                                secondPart = arrival.scheduledArrivalTimeAsString
                            ),
                            style = MaterialTheme.typography.body4,
                            color = MaterialTheme.colors.grayTextColor
                        )
                    }
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The text pairs a bold localized "arrives" prefix with
                            // minutesUntilArrival.
                            Text(
                                text = createAnnotatedFirstStringBold(
                                    firstPart = StringResources.getString("arrives"),
                                    secondPart = arrival.minutesUntilArrival
                                ),
                                style = when {
                                    // Unlike the departure line, the arrival line never gets a
                                    // line-through. A cancellation only grays its colour and adds
                                    // the label below it.
                                    arrival.isRealtime -> FontUtils.bold(MaterialTheme.typography.subtitle2)
                                    else -> MaterialTheme.typography.subtitle2
                                },
                                color = when {
                                    arrival.isCanceled -> MaterialTheme.colors.neutralGray60
                                    else -> MaterialTheme.colors.onSurface
                                },
                            )
                            // Same canceled label as under the departure line, bold for realtime
                            // trips.
                            if (arrival.isCanceled) {
                                Text(
                                    text = StringResources.getString("canceled"),
                                    style = when {
                                        arrival.isRealtime -> FontUtils.bold(MaterialTheme.typography.body4)
                                        else -> MaterialTheme.typography.body4
                                    },
                                    color = MaterialTheme.colors.neutralGray60,
                                )
                            }
                        }
                        // Mirrors the departure logic but uses arrival_departed and
                        // end_stop_sequence. This lets a trip show a check at departure while
                        // still animating at arrival.
                        if (arrival.isRealtime && arrival.arrival_departed != true) {
                            Spacer(modifier = Modifier.width(4.dp))
                            // The check is shown only when next_stop_sequence is non-null and
                            // greater than end_stop_sequence, with a null end treated as 0. For
                            // example, next 7 and end 6 shows a check; next 6 and end 6 keeps the
                            // animation running.
                            if (arrival.next_stop_sequence != null && (arrival.next_stop_sequence
                                    ?: 0) > (arrival.end_stop_sequence ?: 0)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            } else {
                                // Shares the same composition and progress lambda as the departure
                                // indicator, so the two animations stay in sync.
                                LottieAnimation(
                                    composition = composition,
                                    progress = { rtAnimProgress },
                                    modifier = Modifier
                                        .size(20.dp)
                                        .semantics {
                                            contentDescription = "Real Time Polyline"
                                        },
                                )
                            }
                        } else {
                            //arrived or already past the ending stop
                            if (arrival.arrival_departed == true || (arrival.next_stop_sequence
                                    ?: 0) > (arrival.end_stop_sequence ?: 0)
                            ) {
                                // A check is shown when the trip is marked arrived, or when next 8
                                // against end 6 (for example) puts it past the ending stop. Nulls
                                // become 0, and 0 > 0 is false, so no icon is shown.
                                Spacer(modifier = Modifier.width(4.dp))
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            }
                        }
                    }
                }
                //DURATION
                Text(
                    text = createAnnotatedFirstStringBold(
                        firstPart = StringResources.getString("duration"),
                        secondPart = arrival.duration
                    ),
                    style = MaterialTheme.typography.subtitle2,
                    color = MaterialTheme.colors.onSurface,
                )
            }


            //CHEVRON
            if (!arrival.isCanceled) {
                // Weights 7 to 1 give the details column seven eighths of the remaining width.
                // When the trip is canceled this column is left out, so the weighted details
                // column takes all of it.
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
                    // The chevron is vertically centred because its column fills the row height
                    // set by the intrinsic measurement. It is tinted onSurface to match the main
                    // text.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "Arrow Right",
                        tint = MaterialTheme.colors.onSurface,
                    )
                }
            }
        }
    }

}
