/*
 * Shows a station's departures for a selected date as a scrolling list, with one tappable entry
 * per AdjustedArrival. The lazy list picks one of two layouts for every item from the system font
 * scale: a single horizontal row, or a stacked label/value column for large text. When
 * arrivalsLoaded changes, an effect moves the list's shared scroll state to the index given by
 * pastCount. Each entry shows a looping Lottie animation for live departures still to come and a
 * check icon for those already gone. A tap on a departure that isn't canceled logs an analytics
 * event and asks the main activity to open the trip.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Departure list screen component; it implements AnalyticsLoggable, and both entry layouts call
 * its logEvent from their click handlers.
 */
class ScheduleStationResultsList : AnalyticsLoggable {
    /**
     * Fixed width of the box holding the route tile in both layouts, so the text beside it starts
     * at the same x whatever tile is drawn, or when none is.
     */
    private val noEndLineWidth = 52.dp
    /**
     * Used as a layout weight, not a width: the headsign takes the space the two fixed-width
     * columns leave in the row layout.
     */
    private val noEndDestinationWidth = 1f
    /**
     * Fixed width of the departure-time column in the row layout.
     */
    private val noEndDepartureWidth = 100.dp
    /**
     * Entry point: builds the lazy list and its scroll effect; arrivalsLoaded defaults to false.
     */
    @Composable
    fun BuildUI(
        modifier: Modifier,
        gtfsId: String,
        arrivals: List<AdjustedArrival>,
        selectedDate: String,
        pastCount: Int,
        arrivalsLoaded: Boolean = false
    ) {
        // Read once here, so every item in the list uses the same layout; for example, scale 1.3
        // gives rows and 1.6 gives stacked columns.
        val scale = LocalDensity.current.fontScale
        // The state is remembered across recompositions and shared with the LaunchedEffect below,
        // which scrolls this same list.
        val state = rememberLazyListState()
        LazyColumn(
            modifier = modifier,
            state = state
        ) {
            buildUiItems(scale, arrivals, gtfsId, selectedDate)
        }

        // The effect is keyed on arrivalsLoaded, so it runs on first composition and again only
        // when that flag changes, for example false to true once data arrives. A new pastCount
        // alone doesn't restart it.
        LaunchedEffect(arrivalsLoaded) {
            buildUiScroll(pastCount, state)
        }
    }

    /** One row a departure; past a font scale of 1.5 each departure is a stacked column. */
    private fun LazyListScope.buildUiItems(
        scale: Float,
        arrivals: List<AdjustedArrival>,
        gtfsId: String,
        selectedDate: String
    ) {
        // Items have no key, so each item's identity and remembered state, Lottie included, follow
        // its position in the list.
        items(arrivals) { arrival ->
            if (scale <= 1.5f) StationResultsRow(arrival, gtfsId, selectedDate)
            else StationResultsColumn(arrival, gtfsId, selectedDate)
        }
    }

    /** Scrolls past the departures that have already left. */
    private suspend fun buildUiScroll(pastCount: Int, state: LazyListState) {
        // Jumps with no animation, so item pastCount becomes the first visible one; pastCount 3
        // puts the fourth departure at the top.
        state.scrollToItem(pastCount)
    }

    /**
     * Standard-size layout: route tile and optional block id, headsign, then a fixed-width
     * departure column and a chevron.
     */
    @Composable
    fun StationResultsRow(arrival: AdjustedArrival, gtfsId: String, selectedDate: String) {
        val context = LocalContext.current
        // Resolved during composition and captured by the click handler, which calls exploreTrip
        // on it.
        val activity = context.getMainActivity()

        val scale = LocalDensity.current.fontScale
        // Grows with the font scale, for example 14 × 1.2 = 16.8dp; it is used only as the bottom
        // spacer of realtime regional rail rows.
        val scaledHeight = (14 * scale).dp

        // Every row loads its own composition from the realtime animation asset;
        // rememberLottieComposition keeps it across recompositions, and value stays null until
        // loading finishes.
        val composition: LottieCompositionResult =
            rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        // Progress loops forever; it is read inside the progress lambda below, so the looping
        // value is read only when the animation draws.
        val composableRowAnimation =
            animateLottieCompositionAsState(
                composition = composition.value,
                iterations = LottieConstants.IterateForever
            )

        // Modifier order matters here: background and border come before padding, so they cover
        // the full row, while clickable comes after padding, so only the padded-in area takes
        // taps. Realtime regional rail rows get 10dp vertical padding instead of 20dp because they
        // add their own spacers above and below the departure column.
        Row(
            modifier = (Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(MaterialTheme.colors.surface)).drawBorder(
                MaterialTheme.colors.neutralGray20,
                0.dp,
                0.dp,
                0.dp,
                1.dp
            )
                .padding(horizontal = 0.dp, vertical = if (arrival.isRealtimeRegionalRail()) { 10.dp } else { 20.dp })
                .clickable(
                    enabled = arrival.isCanceled.not(),
                    onClick = {
                        logEvent(AnalyticsEvent.STATION_TRIP_TAP)
                        if (arrival.fullRoute == null) {
                            // Canceled arrivals can't be tapped at all. With no fullRoute the tap
                            // is still logged but nothing opens. Otherwise exploreTrip gets
                            // start_stop_id parsed as an Int, with 0 when it isn't numeric.
                            return@clickable
                        }
                        activity.exploreTrip(arrival, selectedDate, arrival.start_stop_id.toIntOrNull() ?: 0)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no fullRoute the box stays empty but still takes its 52dp, so the headsign
                // doesn't shift.
                Box(modifier = Modifier.width(noEndLineWidth), contentAlignment = Alignment.Center) {
                    arrival.fullRoute?.let {
                        it.GenerateTile(
                            width = 28,
                            height = 28
                        )
                    }
                }
                // The block id shows under the tile with a leading "#", so block_id 512 reads
                // "#512".
                if (arrival.shouldShowBlockIdForRR) {
                    Text(
                        text = "#${arrival.block_id}",
                        color = MaterialTheme.colors.GrayTextColor,
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.Center

                    )
                }
            }
            // Its weight of 1f takes all the width left between the 52dp tile box plus 8dp padding
            // and the 100dp departure column.
            CappedText(
                text = arrival.trip_headsign,
                modifier = Modifier
                    .weight(noEndDestinationWidth)
                    .semantics(mergeDescendants = false) {
                        tripHeadsignSemantics(arrival)
                    },
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3,
            )
            // The column is right-aligned, so the scheduled time, minutes, late text and canceled
            // label all line up at its right edge.
            Column(
                modifier = Modifier.width(noEndDepartureWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // This spacer appears only when the row is realtime regional rail and late minutes
                // are shown below, adding at least 20dp above the times as the late line adds
                // height below.
                if (arrival.isRealtimeRegionalRail() && arrival.shouldShowLateMinsForRR) {
                    Spacer(modifier = Modifier.heightIn(min = 20.dp))
                }
                if (arrival.isRealtimeRegionalRail()) {
                    // The scheduled clock time shows above the live minutes only for realtime
                    // regional rail.
                    Text(
                        text = arrival.scheduledDepartureTimeAsString,
                        modifier = Modifier.semantics(mergeDescendants = false) {
                            scheduledDepartureSemantics(arrival)
                        },
                        color = MaterialTheme.colors.GrayTextColor,
                        style = MaterialTheme.typography.body4,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // departureLong is compared with the clock's epoch seconds. With departureLong
                    // at now + 60, a realtime departure gets the animation. At now − 1, any
                    // departure gets the check icon. A non-realtime future departure gets neither.
                    // Both checks read the clock only when this composes, so the icon changes at
                    // the next recomposition, not at the moment of departure.
                    if (arrival.isRealtime && (arrival.departureLong >= dateTimeUtils.clock.now().epochSeconds)) {
                        LottieAnimation(
                            composition = composition.value,
                            progress = {
                                composableRowAnimation.value
                            },
                            modifier = Modifier
                                .size(20.dp)
                                .semantics(mergeDescendants = false) {
                                    animationSemantics()
                                }
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                    } else if (arrival.departureLong < dateTimeUtils.clock.now().epochSeconds) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_check
                            ),
                            contentDescription = "Check",
                            tint = MaterialTheme.colors.neutralGray60
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                    }
                    // In the style choice below, realtime wins over canceled: a realtime canceled
                    // departure is bold, gray and not struck through. A non-realtime canceled one
                    // is gray with a line through it.
                    CappedText(
                        arrival.minutesUntilDeparture,
                        modifier = Modifier
                            .semantics(mergeDescendants = false) {
                                minutesSemantics(arrival)
                            },
                        color = if (arrival.isCanceled) {
                            MaterialTheme.colors.neutralGray60
                        } else {
                            MaterialTheme.colors.onSurface
                        },
                        textAlign = TextAlign.End,
                        style = if (arrival.isRealtime) {
                            MaterialTheme.typography.subtitle2.bold()
                        } else if (arrival.isCanceled) {
                            MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                        } else {
                            MaterialTheme.typography.subtitle2
                        }
                    )
                }
                // The late text is indented 24dp inside the right-aligned column.
                if (arrival.shouldShowLateMinsForRR) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){
                        Spacer(modifier = Modifier.width(24.dp))
                        Text(
                            text = arrival.minutesLateAccessibilityLabel,
                            modifier = Modifier.semantics(mergeDescendants = false) {
                                lateSemantics(arrival)
                            },
                            color = MaterialTheme.colors.GrayTextColor,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }
                // The canceled label is bold only for realtime departures, matching the bold
                // minutes above it.
                if (arrival.isCanceled) {
                    CappedText(
                        text = StringResources.getString("canceled"),
                        color = MaterialTheme.colors.neutralGray60,
                        style = if (arrival.isRealtime) {
                            MaterialTheme.typography.body4.bold()
                        } else {
                            MaterialTheme.typography.body4
                        }
                    )
                }
                // Pads the bottom of realtime regional rail rows by the font-scaled height set
                // above, making up for their smaller vertical padding.
                if (arrival.isRealtimeRegionalRail()) {
                    Spacer(modifier = Modifier.height(scaledHeight))
                }
            }

            // The 6dp gap stays even when the chevron below is hidden.
            Spacer(modifier = Modifier.width(6.dp));
            // don't show arrow if the route is canceled
            if (!arrival.isCanceled) {
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_chevron_right
                    ),
                    contentDescription = "Arrow Right",
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
    }


    /**
     * Large-text layout: every field is stacked as a label and value, tiles are 50 instead of 28,
     * and padding is a fixed 20dp with no font-scaled spacers. Click handling is the same as in
     * the row layout.
     */
    @Composable
    fun StationResultsColumn(arrival: AdjustedArrival, gtfsId: String, selectedDate: String) {
        val context = LocalContext.current
        val activity = context.getMainActivity()
        // Like the row layout, each item keeps its own composition and looping progress state.
        val composition: LottieCompositionResult =
            rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))

        val composableColAnimation =
            animateLottieCompositionAsState(
                composition = composition.value,
                iterations = LottieConstants.IterateForever
            )

        Row(
            modifier = (Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(MaterialTheme.colors.surface)).drawBorder(
                MaterialTheme.colors.neutralGray20,
                0.dp,
                0.dp,
                0.dp,
                1.dp
            )
                .padding(horizontal = 0.dp, vertical = 20.dp)
                .clickable(
                    enabled = arrival.isCanceled.not(),
                    onClick = {
                        logEvent(AnalyticsEvent.STATION_TRIP_TAP)
                        if (arrival.fullRoute == null) {
                            return@clickable
                        }
                        activity.exploreTrip(arrival, selectedDate, arrival.start_stop_id.toIntOrNull() ?: 0)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // It is the only weighted child of this inner Row, so it gets whatever width the
                // chevron row beside it leaves.
                Column(
                    modifier = Modifier.weight(7f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 50-wide tile sits at the start of the 52dp box, with the block id,
                        // if any, just after it.
                        Box(modifier = Modifier.width(noEndLineWidth), contentAlignment = Alignment.CenterStart) {
                            arrival.fullRoute?.let {
                                it.GenerateTile(
                                    width = 50,
                                    height = 50
                                )
                            }
                        }
                        if (arrival.shouldShowBlockIdForRR) {
                            Text(
                                text = "#${arrival.block_id}",
                                color = MaterialTheme.colors.GrayTextColor,
                                style = MaterialTheme.typography.body2,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    // Pairs the "scheduled" string resource with the scheduled time, only for
                    // realtime regional rail.
                    if (arrival.isRealtimeRegionalRail()) {
                        Text(
                            text = createAnnotatedFirstStringBold(
                                StringResources.getString("scheduled"),
                                arrival.scheduledDepartureTimeAsString
                            ),
                            color = MaterialTheme.colors.GrayTextColor,
                            style = MaterialTheme.typography.body4,
                        )
                    }
                    // Inside this Column the weight acts on height, not width.
                    CappedText(
                        createAnnotatedFirstStringBold(
                            StringResources.getString("destination"),
                            arrival.trip_headsign
                        ),
                        2f,
                        modifier = Modifier
                            .weight(noEndDestinationWidth),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Here the minutes text comes before the status icon, the reverse of the
                        // row layout.
                        CappedText(
                            createAnnotatedFirstStringBold(
                                StringResources.getString("departure"),
                                arrival.minutesUntilDeparture
                            ),
                            2f,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2,
                        )
                        // Same clock test as in the row layout: animation for realtime departures
                        // not yet due, a check once departureLong is before now, otherwise
                        // nothing.
                        if (arrival.isRealtime && (arrival.departureLong >= dateTimeUtils.clock.now().epochSeconds)) {
                            LottieAnimation(
                                composition = composition.value,
                                progress = {
                                    composableColAnimation.value
                                },
                                modifier = Modifier
                                    .size(20.dp)
                                    .semantics(mergeDescendants = false) {
                                        columnAnimationSemantics()
                                    }
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                        } else if (arrival.departureLong < dateTimeUtils.clock.now().epochSeconds) {
                            Icon(
                                painter = painterResource(
                                    id = R.drawable.ic_check
                                ),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                        }
                        // A trailing 6dp spacer ends this departure line, whichever icon branch
                        // was taken.
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    if (arrival.shouldShowLateMinsForRR) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ){
                            // The late text is pushed 122dp in from the column's start edge.
                            Spacer(modifier = Modifier.width(122.dp))
                            Text(
                                text = arrival.minutesLateAccessibilityLabel,
                                modifier = Modifier.semantics(mergeDescendants = false) {
                                    columnLateSemantics(arrival)
                                },
                                color = MaterialTheme.colors.GrayTextColor,
                                style = MaterialTheme.typography.body2,
                            )
                        }
                    }
                }
                // The chevron sits in its own unweighted Row, so it keeps its natural size beside
                // the weighted details column.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // don't show arrow if the route is canceled
                    if (!arrival.isCanceled) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_chevron_right
                            ),
                            contentDescription = "Arrow Right",
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                }
            }
        }
    }
}
