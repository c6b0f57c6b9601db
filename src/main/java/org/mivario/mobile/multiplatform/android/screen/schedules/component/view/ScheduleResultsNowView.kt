/*
 * Renders a schedule's "now" list as Jetpack Compose UI. BuildUI shows an error view, a centered
 * empty message, or a LazyColumn of upcoming trips. With an ending stop it builds the list itself:
 * a sticky header picked by NowStopHeader sits above one NowEndingStopRow per arrival. Without an
 * ending stop it hands the list to a separate lazy-content builder. One Lottie composition and its
 * looping progress are created in BuildUI and passed down, so live-trip indicators share a single
 * animation clock. Tapping a row logs a trip-tap analytics event and asks the hosting activity to
 * open that trip, and the list then scrolls past trips that have already gone.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.AutoSizeText
import org.mivario.mobile.multiplatform.android.util.FontSizeRange
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.FontUtils.rightAlign
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import androidx.compose.runtime.remember

/**
 * Suppresses the Compose lint check on how a modifier parameter is declared, because BuildUI takes
 * a required, non-defaulted modifier as its first argument.
 */
@SuppressLint("ModifierParameter")
class ScheduleResultsNowView : AnalyticsLoggable {
    /**
     * Width of the route-tile slot in NowNoEndingStopRow and NowNoEndingStopColumn. At 52dp it
     * equals endLineWidth, which NowNoEndingStopHeader uses for its service label, so the label
     * sits directly above the tiles.
     */
    private val noEndLineWidth = 52.dp
    /**
     * Weight of the destination text in NowNoEndingStopRow. It is the only weighted child of that
     * row, so it takes all width left after the tile column, the 100dp departure column, the 6dp
     * spacer and the chevron.
     */
    private val noEndDestinationWidth = 1f
    /**
     * Shared by NowNoEndingStopHeader's departure label and the departure column of
     * NowNoEndingStopRow and NowNoEndingStopColumn. Keeping both at 100dp makes their
     * right-aligned text end at the same x position.
     */
    private val noEndDepartureWidth = 100.dp

    /**
     * Width of the service-description label in NowEndingStopHeader and of the tile box in
     * NowEndingStopColumn.
     */
    private val endLineWidth = 52.dp
    /**
     * Tile box width used by NowEndingStopRow. The enclosing Column grows past 42dp if the
     * block-id text under the tile is wider.
     */
    private val endLineWithBlockIDWidth = 42.dp
    /**
     * Weight for the departure slot in both ending-stop headers and in NowEndingStopRow. In
     * NowEndingStopRow it is the only weight, so departures get whatever the fixed columns leave.
     * For example, a 360dp row minus a 42dp tile column, 105dp of arrivals and 80dp of duration
     * leaves about 133dp.
     */
    private val endDepartsWeight = 1f
    /**
     * Width of the duration text inside the 80dp duration slot. The rest of the slot is shared by
     * a weighted spacer and the chevron.
     */
    private val endDurationTextWidth = 60.dp
    /**
     * Duration slot width, reused by both ending-stop headers and NowEndingStopRow so the duration
     * heading sits over the duration values.
     */
    private val endDurationWidth = 80.dp
    /**
     * Arrival slot width, reused by both ending-stop headers and NowEndingStopRow so the arrives
     * heading lines up with arrival times.
     */
    private val endArrivesWidth = 105.dp

    /**
     * Entry point for the list. The opt-in is for stickyHeader. Branches are tried in order:
     * showError wins even when arrivals is non-empty, an empty list shows emptyString next, and
     * only then does endingStop decide the layout. For example, showError=false, two arrivals and
     * endingStop=null takes the delegated LazyColumn branch. The scroll effect at the end runs
     * whichever branch was taken.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BuildUI(
        modifier: Modifier,
        arrivals: List<AdjustedArrival>,
        route: Route,
        startingStop: Stop,
        endingStop: Stop?,
        selectedDate: String,
        showError: Boolean,
        emptyString: String,
        pastCount: Int,
        arrivalsLoaded: Boolean = false,
    ) {
        // Read here, inside composable scope, because the LazyColumn content lambda is a
        // LazyListScope builder rather than a composable. Composition locals such as density
        // therefore have to be captured before the builder is created.
        val density = LocalDensity.current
        // Loads the realtime animation from assets once per BuildUI instance. The composition
        // value stays null until parsing finishes, so every consumer receives a nullable
        // composition.
        val compositionResult = rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        val composition by compositionResult
        // Int.MAX_VALUE iterations make the animation loop for the life of the screen. Its
        // progress runs from 0 to 1 and restarts on each loop. Every row gets this same value, so
        // the live indicators animate in step.
        val progressState = animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
        val progress by progressState
        // Remembered here so it survives recomposition. The same state is given to whichever
        // LazyColumn is shown, which lets the LaunchedEffect below scroll the visible list.
        val listState = rememberLazyListState()

        if (showError) {
            ErrorView.BuildUI(StringResources.getString("schedules"))
        } else if (arrivals.isEmpty()) {
            // The empty message ignores the caller's modifier and uses its own padding, so sizing
            // passed to BuildUI does not apply to this case.
            Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp)) {
                Text(
                    text = emptyString,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
            }
        } else if (endingStop == null) {
            // Delegates row building to ScheduleResultsNowViewLazyContent. Unlike the other
            // branch, it receives the State holders compositionResult and progressState rather
            // than values already read, along with this view instance so that its rows can be
            // built from it.
            LazyColumn(
                modifier = modifier,
                state = listState,
                content = ScheduleResultsNowViewLazyContent(
                    density, arrivals, this, route, startingStop, selectedDate, compositionResult, progressState
                )
            )
        } else {
            LazyColumn(modifier = modifier, state = listState) {
                // A sticky header stays pinned at the top while rows scroll underneath. The
                // headers paint a surface background, so rows passing behind them are hidden.
                stickyHeader {
                    NowStopHeader(route, startingStop, endingStop)
                }
                // One NowEndingStopRow per arrival, in list order. Each row receives the current
                // composition, which may still be null, and the current animation progress read
                // through the delegates above.
                items(arrivals) { arrival ->
                    NowEndingStopRow(arrival, route, startingStop, endingStop, composition, progress, selectedDate)
                }
            }
        }

        // Keyed on arrivalsLoaded, so the effect runs at first composition and again each time
        // that flag changes value. A change to pastCount alone does not restart it. For example,
        // when the flag flips from false to true with pastCount 3, the list jumps so that item
        // index 3 is at the top.
        LaunchedEffect(arrivalsLoaded) {
            // Skip past the arrivals that have already left
            listState.scrollToItem(pastCount)
        }
    }

    /**
     * Chooses the header variant. The loop check runs first, then the null check. For a trip from
     * stop A to stop A the loop header is used. For A to B the ending-stop header is used. With a
     * null stop the result is the no-ending-stop header, unless the loop comparison matched first.
     */
    @Composable
    fun NowStopHeader(
        route: Route,
        startingStop: Stop,
        stop: Stop?,
    ) {
        if (shouldShowLoop(startingStop, stop)) {
            NowLoopStopHeader(route, startingStop, stop)
        } else if(stop == null) {
            NowNoEndingStopHeader(route)
        } else {
            NowEndingStopHeader(route)
        }
    }

    /** A loop trip ends where it starts: its header names the one stop. */
    private fun shouldShowLoop(startingStop: Stop, stop: Stop?): Boolean = stop?.stop_id == startingStop.stop_id

    /**
     * Header for trips that end where they start. It shows the starting stop's name, then departs,
     * arrives and duration labels. These use the same weight and widths as NowEndingStopRow's
     * columns, so the headings sit over the values.
     */
    @Composable
    fun NowLoopStopHeader(
        route: Route,
        startingStop: Stop,
        stop: Stop?,
    ) {
        // The two padding calls add up: the first sets 18dp top and 8dp bottom with zero sides,
        // and the second adds 5dp on every side. The result is 23dp top, 13dp bottom and 5dp left
        // and right. The background comes before both, so it fills the whole header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = MaterialTheme.colors.surface,
                )
                .padding(
                    paddingValues = PaddingValues(
                        start = 0.dp,
                        top = 18.dp,
                        end = 0.dp,
                        bottom = 8.dp
                    ),
                )
                .padding(
                    horizontal = 5.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f, false) lets the stop name measure narrower than its weighted share when
            // the text is short. Long names shrink between 12sp and 11sp before taking their full
            // share.
            AutoSizeText(text = startingStop.stop_name, fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(1f, false), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3)

            // Shares the remaining width with the stop name, because both carry a weight of 1f.
            // The arrives and duration labels take their fixed 105dp and 80dp first.
            AutoSizeText(text = StringResources.getString("departs"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(endDepartsWeight), style = MaterialTheme.typography.body3.copy(textAlign = TextAlign.Center))
            AutoSizeText(text = StringResources.getString("arrives"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endArrivesWidth), style = MaterialTheme.typography.body3.copy(textAlign = TextAlign.Center))
            AutoSizeText(text = StringResources.getString("duration"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endDurationWidth), style = MaterialTheme.typography.body3.rightAlign())
        }
    }

    /**
     * Header for the list without an ending stop. It has a service label over the tile column, a
     * destination label, and a departure label whose width matches the rows' departure column.
     */
    @Composable
    fun NowNoEndingStopHeader(
        route: Route,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = MaterialTheme.colors.surface,
                )
                .padding(
                    top = 18.dp,
                    bottom = 8.dp
                )
                .padding(
                    horizontal = 5.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Sized by endLineWidth (52dp), which equals noEndLineWidth, so the service
            // description centers over the route tiles in the rows below.
            AutoSizeText(route.serviceDescription, fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endLineWidth), color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center, style = MaterialTheme.typography.body3)
            // Takes all width between the service label and the departure label. The 10dp start
            // padding is applied inside the weighted slot, so it shifts the text without changing
            // the slot's width.
            AutoSizeText(StringResources.getString("destination"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(1f).padding(start = 10.dp), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3)

            AutoSizeText(StringResources.getString("departure"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(noEndDepartureWidth), style = MaterialTheme.typography.body3.rightAlign())
        }
    }


    /**
     * Single-line row for one arrival when there is no ending stop. It shows a route tile with an
     * optional block id, the headsign, and a departure column with live indicator, minutes, late
     * text and cancel label. A chevron follows unless the trip is canceled. Tapping the row opens
     * the trip from the starting stop.
     */
    @Composable
    internal fun NowNoEndingStopRow(
        arrival: AdjustedArrival,
        startingStop: Stop,
        route: Route,
        rtAnim: LottieComposition?,
        rtAnimProgress: Float,
        selectedDate: String
    ) {
        val context = LocalContext.current
        // The activity is looked up once per composition and captured by the click lambda below.
        val mainActivity = context.getMainActivity()

        val horizontalPadding = 5.dp

        val scale = LocalDensity.current.fontScale
        val textHeight = 14.sp
        // Converts the font-scaled text height from sp to the same number of dp. For example, a
        // fontScale of 1.3 gives 1.3 × 14sp = 18.2sp, so the spacer is 18.2dp tall.
        val spacerHeight = (scale * textHeight).value.dp
        // Background and border come before the padding, so they span the full row. The clickable
        // comes after the padding, so only the padded interior responds to taps. heightIn keeps
        // the row at least 38dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 38.dp)
                .background(color = MaterialTheme.colors.surface)
                .drawBorder(
                    color = MaterialTheme.colors.neutralGray20,
                    bottom = 1.dp
                )
                .padding(
                    vertical = if (arrival.isRealtimeRegionalRail()) {
                        // Realtime regional rail rows get 10dp instead of 20dp of vertical
                        // padding. They can stack extra lines in the departure column: a scheduled
                        // time above and late minutes below.
                        10.dp
                    } else {
                        20.dp
                    }
                )
                .padding(horizontal = horizontalPadding)
                .clickable {
                    // Tapping the row opens the trip from the starting stop.
                    logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                    // Opens the trip without an ending stop, passing the selected date and the
                    // starting stop's id.
                    mainActivity.exploreTrip(arrival, selectedDate, startingStop.stop_id)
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
                // The tile uses the arrival's own fullRoute when present and falls back to the
                // screen's route, so a single list can show tiles for different routes.
                Box(
                    modifier = Modifier
                        .width(noEndLineWidth),
                    contentAlignment = Alignment.Center
                ) {
                    (arrival.fullRoute ?: route).GenerateTile(
                        height = 28
                    )
                }
                // The visible text is "#" followed by block_id, shown under the tile only when the
                // arrival says a block id should be displayed.
                if (arrival.shouldShowBlockIdForRR) {
                    Text(
                        text = "#" + arrival.block_id,
                        modifier = Modifier.semantics {
                            // Every "#" in the finished string, including any inside block_id, is
                            // stripped before it becomes the screen-reader description. The
                            // visible text keeps its "#" prefix.
                            contentDescription =
                                "Train Number ${arrival.block_id}, Replace # with Train".replace(
                                    oldValue = "#",
                                    newValue = ""
                                )
                        },
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.GrayTextColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // Destination
            Text(
                modifier = Modifier
                    .weight(noEndDestinationWidth)
                    .semantics {
                        // The screen reader gets the arrival's headsign accessibility label in
                        // place of the raw trip_headsign shown on screen.
                        contentDescription =
                            arrival.headsignAccessibilityLabel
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
                // Realtime regional rail adds the scheduled departure time in gray above the live
                // minutes, so both times are visible.
                if (arrival.isRealtimeRegionalRail()) {
                    Text(
                        modifier = Modifier.semantics {
                            contentDescription =
                                "Scheduled Time ${arrival.scheduledDepartureTimeAsString}"
                        },
                        text = arrival.scheduledDepartureTimeAsString,
                        color = MaterialTheme.colors.GrayTextColor,
                        style = MaterialTheme.typography.body4
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The live animation shows for a realtime trip that has not departed and whose
                    // vehicle is not yet past the starting stop; a null next sequence counts as
                    // not past. Otherwise a check mark shows once the next sequence exceeds the
                    // start or the trip has departed. For example, with start 5: next 5 shows the
                    // animation, next 7 shows a check. A non-realtime trip with null sequences
                    // shows neither, because 0 > 0 is false.
                    if (arrival.isRealtime && arrival.departure_departed != true &&
                        (arrival.next_stop_sequence == null ||
                            (arrival.next_stop_sequence ?: 0) <= (arrival.start_stop_sequence ?: 0))
                    ) {
                        LottieAnimation(
                            composition = rtAnim,
                            progress = { rtAnimProgress },
                            modifier = Modifier.size(20.dp)
                        )
                        // The 3dp spacer appears only alongside an indicator, so minutes without
                        // an icon sit flush right.
                        Spacer(modifier = Modifier.width(3.dp))
                    } else if ((arrival.next_stop_sequence ?: 0) > (arrival.start_stop_sequence ?: 0) ||
                        arrival.departure_departed == true
                    ) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_check
                            ),
                            contentDescription = "Check",
                            tint = MaterialTheme.colors.neutralGray60
                        )
                        Spacer(modifier = Modifier.width(3.dp))
                    }
                    // Gray whenever the trip is canceled. Style checks realtime first: a realtime
                    // trip is bold even if canceled, and only a canceled non-realtime trip gets
                    // strikethrough. For example, isRealtime=false with isCanceled=true gives gray
                    // struck-through text.
                    Text(
                        modifier = Modifier.semantics {
                            contentDescription =
                                "Minutes until departure ${arrival.minutesUntilDeparture}"
                        },
                        text = arrival.minutesUntilDeparture,
                        color = if (arrival.isCanceled) {
                            MaterialTheme.colors.neutralGray60
                        } else {
                            MaterialTheme.colors.onSurface
                        },
                        style = if (arrival.isRealtime) {
                            MaterialTheme.typography.subtitle2.bold()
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
                // Late minutes sit in their own row below the minutes. A 24dp spacer precedes them
                // inside the end-aligned departure column.
                if (arrival.shouldShowLateMinsForRR) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Spacer(modifier = Modifier.width(24.dp))
                        Text(
                            modifier = Modifier.semantics {
                                contentDescription = arrival.minutesLateAccessibilityLabel
                            },
                            text = arrival.minutesLateAccessibilityLabel,
                            color = MaterialTheme.colors.GrayTextColor,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                // The canceled label is bold when realtime data backs the trip and plain
                // otherwise, mirroring the minutes styling above.
                if (arrival.isCanceled) {
                    Text(
                        text = StringResources.getString("canceled"),
                        color = MaterialTheme.colors.neutralGray60,
                        style = if (arrival.isRealtime) {
                            MaterialTheme.typography.body4.bold()
                        } else {
                            MaterialTheme.typography.body4
                        }
                    )
                }
                // Adds font-scaled bottom space only when a realtime regional rail trip also shows
                // late minutes. With fontScale 1.0 that is 14dp.
                if (arrival.isRealtimeRegionalRail()) {
                    if (arrival.shouldShowLateMinsForRR) {
                        Spacer(modifier = Modifier.height(spacerHeight))
                    }
                }
            }

            // The chevron is dropped for canceled trips. The departure column keeps its fixed
            // width, so the weighted destination text absorbs the freed space and the departure
            // column moves right.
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

    /**
     * Stacked variant of the no-ending-stop row. A 7-weight column holds the tile, block id,
     * scheduled time, labeled destination and labeled departure with its indicator. A 1-weight
     * column beside it centers the chevron. Tapping the row logs the event and opens the trip from
     * the starting stop.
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
        // Declared nullable, so the click handler uses a safe call, and a tap does nothing when no
        // activity is found.
        val mainActivity: MainActivity? = LocalContext.current.getMainActivity()

        // IntrinsicSize.Max makes the row as tall as its tallest child. The chevron column's
        // fillMaxHeight can then stretch to the full row and center the icon vertically.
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
                        logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                        mainActivity?.exploreTrip(it, selectedDate, startingStop.stop_id)
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Content and chevron columns split the row 7:1. For example, a 320dp row gives 280dp
            // and 40dp. When the trip is canceled the chevron column is not composed, and this
            // column takes the full width.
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
                        val routeToUse = it.fullRoute ?: route;
                        // Draws a 50×50 tile here, larger than the 28-high tile in
                        // NowNoEndingStopRow, because this layout stacks its content vertically.
                        routeToUse.GenerateTile(
                            height = 50,
                            width = 50
                        )
                    }
                    if (it.shouldShowBlockIdForRR == true) {
                        Text(
                            text = "#${it.block_id}",
                            modifier = Modifier.semantics {
                                // Spaces out the block id's characters so a screen reader reads
                                // them one at a time. For example, block_id 123 becomes "Block ID
                                // 1 2 3.".
                                contentDescription = "Block ID ${it.block_id.toString()
                                    .toCharArray()
                                    .joinToString(" ")}."
                            },
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.GrayTextColor,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                if (it.isRealtimeRegionalRail()) {
                    // Pairs the "scheduled" label with the scheduled departure time through
                    // createAnnotatedFirstStringBold. Like the single-line row, it appears only
                    // for realtime regional rail.
                    Text(
                        text = createAnnotatedFirstStringBold(
                            StringResources.getString("scheduled"),
                            it.scheduledDepartureTimeAsString
                        ),
                        style = MaterialTheme.typography.body4,
                        color = MaterialTheme.colors.GrayTextColor
                    )
                }


                // The destination is shown as a "destination" label paired with the headsign,
                // built through createAnnotatedFirstStringBold.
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
                        // Labeled minutes until departure. The style rules match the single-line
                        // row: realtime is bold first, then a canceled trip gets strikethrough,
                        // and canceled text is gray.
                        Text(
                            text = createAnnotatedFirstStringBold(
                                StringResources.getString("departs"),
                                it.minutesUntilDeparture
                            ),
                            style = if (it.isRealtime == true) {
                                MaterialTheme.typography.subtitle2.bold()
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

                        if (it.shouldShowLateMinsForRR == true) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // A fixed 114dp indent (80 + 34) moves the late-minutes text right
                                // within this column. It does not depend on the font scale.
                                Spacer(Modifier.width((80 + 34).dp))

                                Text(
                                    text = it.minutesLateAccessibilityLabel,
                                    modifier = Modifier.semantics {
                                        contentDescription = it.minutesLateAccessibilityLabel
                                    },
                                    style = MaterialTheme.typography.body2,
                                    color = MaterialTheme.colors.GrayTextColor
                                )
                            }
                        }

                        // takeIf returns null when isCanceled is false, so the canceled label is
                        // composed only for canceled trips. Inside apply, the name it still refers
                        // to the arrival parameter, not the Boolean.
                        it.isCanceled.takeIf { it }?.apply {
                            Text(
                                text = StringResources.getString("canceled"),
                                style = if (it.isRealtime == true) {
                                    MaterialTheme.typography.body4.bold()
                                } else {
                                    MaterialTheme.typography.body4
                                },
                                color = MaterialTheme.colors.neutralGray60
                            )
                        }
                    }

                    // Check mark once the vehicle is past the starting stop, live animation otherwise
                    if (it.isRealtime == true && it.departure_departed != true) {
                        // A null next_stop_sequence makes the let return null, and null == true is
                        // false, so a live trip with no position shows the animation. For example,
                        // with start 4 and next 6 the check shows, and with next 4 the animation
                        // shows.
                        if (it.next_stop_sequence?.let { next -> next > it.start_stop_sequence ?: 0 } == true) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60
                            )
                        } else {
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
                        // A trip that is not realtime and not departed gets a check only when the
                        // next sequence, defaulting to 0, exceeds the start, also defaulting to 0.
                        // With both missing, no icon is drawn.
                        if ((it.next_stop_sequence ?: 0) > (it.start_stop_sequence ?: 0)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60
                            )
                        }
                    } else {
                        // A trip with departure_departed true gets the check regardless of
                        // realtime state or sequence numbers.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_check),
                            contentDescription = "Check",
                            tint = MaterialTheme.colors.neutralGray60
                        )
                    }
                }
            }
            // The chevron column exists only when the trip is not canceled. This means a canceled
            // row gets no visual cue that it can be opened, although the row's click handler is
            // still attached.
            it.isCanceled.takeIf { it.not() }?.apply {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = "Arrow Right",
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
        }
    }

    /**
     * Header for trips with a distinct ending stop. It reuses endLineWidth, endDepartsWeight,
     * endArrivesWidth and endDurationWidth so the headings sit over NowEndingStopRow's columns.
     * Each label auto-sizes between 11sp and 12sp.
     */
    @Composable
    fun NowEndingStopHeader(route: Route) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface)
                .padding(top = 18.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            // Destination/Line
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                modifier = Modifier.width(endLineWidth),
                text = route.serviceDescription,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )

            // Looked up once into a local before being passed to the departs label. It is the same
            // string key the loop header uses.
            val departsText = StringResources.getString("departs")

            // Departs column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                modifier = Modifier.weight(endDepartsWeight),
                text = departsText,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )

            // Arrives column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                text = StringResources.getString("arrives"),
                modifier = Modifier.width(endArrivesWidth),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )


            // Duration column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(
                    min = 11.sp,
                    max = 12.sp
                ),
                modifier = Modifier.width(endDurationWidth),
                text = StringResources.getString("duration"),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3.rightAlign(),
            )
        }
    }

    /**
     * Single-line row for a trip between two stops. Columns hold the tile and block id, departure,
     * arrival, and duration with a chevron. Departure and arrival each show their own live
     * indicator, based on the start and end stop sequences respectively. Tapping the row opens the
     * trip with the ending stop included.
     */
    @Composable
    fun NowEndingStopRow(arrival: AdjustedArrival, route: Route, startingStop: Stop, endingStop: Stop, rtAnim: LottieComposition?, rtAnimProgress: Float, selectedDate: String) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        val fontScale = LocalDensity.current.fontScale

        // Both spacings scale with the user's font size. For example, at fontScale 1.5
        // regionalRailSpacing is 21dp and regionalRailLateSpacing is 45dp.
        val regionalRailSpacing = (14 * fontScale).dp
        val regionalRailLateSpacing = (30 * fontScale).dp

        // Horizontal padding is zero here, unlike the 5dp used in the no-ending-stop row, so the
        // tile column starts at the row's edge. The clickable is attached after the padding, as in
        // the other rows.
        Row(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 38.dp)
            .background(MaterialTheme.colors.surface)
            .drawBorder(
                color = MaterialTheme.colors.neutralGray20,
                bottom = 1.dp
            )
            .padding(
                horizontal = 0.dp,
                vertical = if (arrival.isRealtimeRegionalRail()) {
                    10.dp
                } else {
                    20.dp
                }
            )
            .then(Modifier.clickable {
                logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                // Passes the ending stop as well, so the opened trip covers the span between the
                // two stops.
                mainActivity.exploreTrip(arrival, selectedDate, startingStop.stop_id, endingStop)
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
                    // The local route shadows the parameter, preferring the arrival's fullRoute.
                    // The tile is drawn with GenerateTile's default size, unlike the explicit
                    // sizes used elsewhere.
                    val route = arrival.fullRoute ?: route
                    route.GenerateTile()
                }

                if (arrival.shouldShowBlockIdForRR) {
                    Text(
                        text = "#${arrival.block_id}",
                        modifier = Modifier.semantics(false) {
                            val description = "Block " + arrival.block_id
                            contentDescription = description
                        },
                        color = MaterialTheme.colors.GrayTextColor,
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
                    // Realtime regional rail shows the scheduled departure above the live time.
                    // The 24dp spacer before it sets how far it is indented within the departure
                    // block.
                    if (arrival.isRealtimeRegionalRail()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Spacer(Modifier.width(24.dp))
                            Text(
                                text = arrival.scheduledDepartureTimeAsString,
                                modifier = Modifier.semantics(false) {
                                    val description = "Scheduled Departure ${arrival.scheduledDepartureTimeAsString}"
                                        contentDescription = description
                                                                          },
                                color = MaterialTheme.colors.GrayTextColor,
                                style = MaterialTheme.typography.body4
                            )
                        }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Treated as live only until the departure is marked as departed. After
                        // that, the else branch decides whether a check is shown.
                        val isRealtime =
                            arrival.isRealtime && arrival.departure_departed != true
                        if (isRealtime) {
                            val nextStopSequence = arrival.next_stop_sequence
                            // The check shows once the vehicle's next stop sequence is past the
                            // starting stop's sequence. A null next sequence falls through to the
                            // animation. For example, with start 3 and next 5 the check shows, and
                            // with next 3 the animation shows.
                            if (nextStopSequence != null && nextStopSequence > (arrival.start_stop_sequence ?: 0)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60,
                                )
                            } else {
                                // The remembered lambda is rebuilt whenever rtAnimProgress
                                // changes, so it returns the current frame's value.
                                val progress = remember(rtAnimProgress) { { rtAnimProgress } }
                                LottieAnimation(
                                    composition = rtAnim,
                                    progress = progress,
                                    modifier = Modifier.size(20.dp),
                                )
                            }
                            Spacer(Modifier.width(4.dp))
                        } else if (arrival.departure_departed == true || (arrival.next_stop_sequence ?: 0) > (arrival.start_stop_sequence ?: 0)) {
                            // Not live: the check shows if the departure is marked as departed or
                            // the next sequence, defaulting to 0, exceeds the start. With no data
                            // at all, no icon and no spacer are drawn.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        // The when picks realtime before canceled, so a realtime canceled trip
                        // shows bold minutes without strikethrough but still in gray.
                        Text(
                            text = arrival.minutesUntilDeparture,
                            modifier = Modifier.semantics(false) {
                                val description = "Minutes until departure ${arrival.minutesUntilDeparture}"
                                contentDescription = description
                            },
                            color = if (arrival.isCanceled) {
                                MaterialTheme.colors.neutralGray60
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
                    // Late minutes appear only under the departure time, indented 24dp. The
                    // arrival block has no late row and uses a taller spacer instead.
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
                                color = MaterialTheme.colors.GrayTextColor,
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }

                    // The canceled label is bold for realtime trips and plain for scheduled ones.
                    if (arrival.isCanceled) {
                        Text(
                            text = StringResources.getString("canceled"),
                            color = MaterialTheme.colors.neutralGray60,
                            style = if (arrival.isRealtime) MaterialTheme.typography.body4
                                .bold() else MaterialTheme.typography.body4
                        )

                    }
                    if (arrival.isRealtimeRegionalRail()) {
                        // heightIn(min) gives the spacer a minimum height of regionalRailSpacing
                        // at the bottom of the departure block for realtime regional rail.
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
                // The arrival block mirrors the departure block but uses arrival_departed and
                // end_stop_sequence, so its indicator reflects progress toward the ending stop.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    if (arrival.isRealtimeRegionalRail()) {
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
                                color = MaterialTheme.colors.GrayTextColor,
                                style = MaterialTheme.typography.body4
                            )
                        }
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Live until the arrival is marked as departed, independently of the
                        // departure side. The departure can show a check while the arrival still
                        // animates.
                        val isRealtime =
                            arrival.isRealtime && arrival.arrival_departed != true
                        if (isRealtime) {
                            val nextStopSequence = arrival.next_stop_sequence
                            // The check shows once the next stop sequence is past the ending stop.
                            // For example, with end 9 and next 10 the check shows, and with next 9
                            // the animation shows.
                            if (nextStopSequence != null && nextStopSequence > (arrival.end_stop_sequence ?: 0)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60,
                                )
                            } else {
                                // Scales the shared progress by 1.6, so the arrival animation runs
                                // ahead of the departure one. For example, 0.5 becomes 0.8 and 0.7
                                // becomes 1.12.
                                val progress = remember(rtAnimProgress) { { rtAnimProgress * 1.6f } }
                                LottieAnimation(
                                    composition = rtAnim,
                                    progress = progress,
                                    modifier = Modifier.size(20.dp),
                                )
                            }
                            Spacer(Modifier.width(4.dp))
                        } else if (arrival.arrival_departed == true || (arrival.next_stop_sequence ?: 0) > (arrival.end_stop_sequence ?: 0)) {
                            // Not live: the check shows if the arrival is marked as departed or
                            // the next sequence, defaulting to 0, exceeds the end sequence.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_check),
                                contentDescription = "Check",
                                tint = MaterialTheme.colors.neutralGray60,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                        // Canceled arrivals turn gray, but unlike the departure time they never
                        // get strikethrough. The text is bold whenever isRealtime is true.
                        Text(
                            text = arrival.minutesUntilArrival,
                            modifier = Modifier.semantics(false) {
                                val description = "Minutes till arrival ${arrival.minutesUntilArrival}"
                                contentDescription = description
                                                                 },
                            color = if (arrival.isCanceled) {
                                MaterialTheme.colors.neutralGray60
                            } else {
                                MaterialTheme.colors.onSurface
                            },
                            textAlign = TextAlign.End,
                            style = if (arrival.isRealtime) MaterialTheme.typography.subtitle2
                                .bold() else MaterialTheme.typography.subtitle2
                        )
                    }


                    // Bottom space for the arrival block. It is 30×fontScale dp when late minutes
                    // show under the departure, and 14×fontScale dp for other realtime regional
                    // rail trips. For example, at fontScale 1.0 the values are 30dp and 14dp.
                    if (arrival.isRealtimeRegionalRail() && arrival.shouldShowLateMinsForRR) {
                        Spacer(Modifier.heightIn(min = regionalRailLateSpacing))
                    } else if (arrival.isRealtimeRegionalRail()) {
                        Spacer(Modifier.heightIn(min = regionalRailSpacing))
                    }

                }
            }

            //========================  Duration ======================================
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The duration slot is fixed at 80dp. The weighted spacer takes what the 60dp text
                // and the chevron leave, pushing both to the slot's right edge.
                Row(modifier = Modifier.width(endDurationWidth), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.weight(1f))

                    Text(
                        text = arrival.duration,
                        modifier = Modifier
                            .width(endDurationTextWidth)
                            .semantics(false) {
                        // The spoken text is "Trip Duration " followed by the same duration string
                        // shown on screen.
                        val description = "Trip Duration " + arrival.duration
                        contentDescription = description
                                                                          },
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // A canceled trip drops the chevron, and the weighted spacer widens to keep
                    // the duration text in place.
                    if (!arrival.isCanceled) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_chevron_right),
                            contentDescription = "Arrow Right",
                            tint = MaterialTheme.colors.onSurface
                        )
                    }
                }
                // Matches the late-minutes row on the departure side with a 14×fontScale dp spacer
                // under the duration.
                if (arrival.isRealtimeRegionalRail() && arrival.shouldShowLateMinsForRR) {
                    Spacer(Modifier.heightIn(min = regionalRailSpacing))
                }
            }

        }
    }

    /**
     * Stacked variant of the ending-stop row. A 7-weight column holds the tile and block id,
     * labeled departure with its indicator, labeled arrival with its indicator, and labeled
     * duration. A 1-weight column centers the chevron. The composition parameter is non-null here,
     * unlike the nullable rtAnim of the other rows.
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
        val mainActivity = LocalContext.current.getMainActivity()

        // with(ComposeUtils) puts drawBorder in scope for the first part of the chain. Padding and
        // clickable then continue the same chain outside the with block. IntrinsicSize.Max lets
        // the chevron column fill the full row height.
        Row(
            modifier = with(ComposeUtils) {
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .background(color = MaterialTheme.colors.surface)
                    .drawBorder(
                        color = MaterialTheme.colors.neutralGray20,
                        bottom = 1.dp
                    )
            }
                .padding(vertical = 20.dp)
                .clickable {
                    // The tap opens the trip between the two stops.
                    logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                    // Opens the trip with the ending stop, matching NowEndingStopRow's behavior.
                    mainActivity.exploreTrip(arrival, selectedDate, startingStop.stop_id, endingStop)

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

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Draws a 50×50 tile, the same size as NowNoEndingStopColumn, aligned to the
                    // start of a 52dp box.
                    Box(
                        modifier = Modifier.width(endLineWidth),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        (arrival.fullRoute ?: route).GenerateTile(
                            height = 50,
                            width = 50,
                        )
                    }
                    if (arrival.shouldShowBlockIdForRR) {
                        Text(
                            text = "#" + arrival.block_id,
                            modifier = Modifier.semantics {
                                // Replacing the empty string with a space inserts a space between
                                // characters and at both ends, which trim removes. For example,
                                // "123" becomes " 1 2 3 ", then "1 2 3". If block_id is null, the
                                // safe calls pass null through and the template prints "null".
                                contentDescription = "Block ID ${arrival.block_id
                                ?.replace("", " ")
                                ?.trim()}"
                            },
                            style = MaterialTheme.typography.body2,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colors.GrayTextColor
                        )
                    }
                }


                //DEPARTING
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Realtime regional rail adds the labeled scheduled departure time above the
                    // live departure line.
                    if (arrival.isRealtimeRegionalRail()) {
                        Text(
                            text = createAnnotatedFirstStringBold(
                                first = StringResources.getString("scheduled"),
                                second = arrival.scheduledDepartureTimeAsString
                            ),
                            style = MaterialTheme.typography.body4,
                            color = MaterialTheme.colors.GrayTextColor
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
                            // Realtime is checked before canceled, so strikethrough applies only
                            // to canceled trips without realtime data. Color turns gray for any
                            // canceled trip.
                            Text(
                                text = createAnnotatedFirstStringBold(
                                    first = StringResources.getString("departs"),
                                    second = arrival.minutesUntilDeparture
                                ),
                                style = when {
                                    arrival.isRealtime -> MaterialTheme.typography.subtitle2.bold()
                                    arrival.isCanceled -> MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                                    else -> MaterialTheme.typography.subtitle2
                                },
                                color = if (arrival.isCanceled) MaterialTheme.colors.neutralGray60 else MaterialTheme.colors.onSurface,
                            )
                            // Uses the same fixed 114dp indent as NowNoEndingStopColumn for the
                            // late-minutes text.
                            if (arrival.shouldShowLateMinsForRR) {
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Spacer(modifier = Modifier.width(114.dp))
                                    Text(
                                        text = arrival.minutesLateAccessibilityLabel,
                                        modifier = Modifier.semantics {
                                            contentDescription =
                                                arrival.minutesLateAccessibilityLabel
                                        },
                                        style = MaterialTheme.typography.body2,
                                        color = MaterialTheme.colors.GrayTextColor
                                    )
                                }
                            }
                            if (arrival.isCanceled) {
                                Text(
                                    text = StringResources.getString("canceled"),
                                    style = when {
                                        arrival.isRealtime -> MaterialTheme.typography.body4.bold()
                                        else -> MaterialTheme.typography.body4
                                    },
                                    color = MaterialTheme.colors.neutralGray60,
                                )
                            }
                        }

                        // The 4dp spacer is composed together with the indicator, so there is no
                        // gap when neither icon appears.
                        if (arrival.isRealtime && arrival.departure_departed != true) {
                            Spacer(modifier = Modifier.width(4.dp))
                            // The check shows once the next sequence is past the starting stop. A
                            // null next sequence shows the animation. For example, with start 2
                            // and next 3 the check shows.
                            if (arrival.next_stop_sequence != null && (arrival.next_stop_sequence
                                    ?: 0) > (arrival.start_stop_sequence ?: 0)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            } else {
                                LottieAnimation(
                                    composition = composition,
                                    progress = { rtAnimProgress },
                                    modifier = Modifier
                                        .size(20.dp)
                                        .semantics {
                                            // Gives the live animation a fixed spoken description,
                                            // unlike NowNoEndingStopColumn's animation.
                                            contentDescription = "Real Time Polyline"
                                        },
                                )
                            }
                        } else {
                            //departed or already past the starting stop
                            if (arrival.departure_departed == true || (arrival.next_stop_sequence
                                    ?: 0) > (arrival.start_stop_sequence ?: 0)
                            ) {
                                // Not live: the check and its spacer appear if the departure is
                                // marked as departed or the next sequence, defaulting to 0,
                                // exceeds the start.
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
                    // Labeled scheduled arrival time, shown only for realtime regional rail,
                    // mirroring the departure section.
                    if (arrival.isRealtimeRegionalRail()) {
                        Text(
                            text = createAnnotatedFirstStringBold(
                                first = StringResources.getString("scheduled"),
                                second = arrival.scheduledArrivalTimeAsString
                            ),
                            style = MaterialTheme.typography.body4,
                            color = MaterialTheme.colors.GrayTextColor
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
                            // The labeled arrival time is bold for realtime and gray when
                            // canceled, but never struck through.
                            Text(
                                text = createAnnotatedFirstStringBold(
                                    first = StringResources.getString("arrives"),
                                    second = arrival.minutesUntilArrival
                                ),
                                style = when {
                                    arrival.isRealtime -> MaterialTheme.typography.subtitle2.bold()
                                    else -> MaterialTheme.typography.subtitle2
                                },
                                color = when {
                                    arrival.isCanceled -> MaterialTheme.colors.neutralGray60
                                    else -> MaterialTheme.colors.onSurface
                                },
                            )
                            if (arrival.isCanceled) {
                                Text(
                                    text = StringResources.getString("canceled"),
                                    style = when {
                                        arrival.isRealtime -> MaterialTheme.typography.body4.bold()
                                        else -> MaterialTheme.typography.body4
                                    },
                                    color = MaterialTheme.colors.neutralGray60,
                                )
                            }
                        }
                        if (arrival.isRealtime && arrival.arrival_departed != true) {
                            Spacer(modifier = Modifier.width(4.dp))
                            // Live arrival indicator. The check shows once the next sequence
                            // passes the ending stop's sequence. With end 8, next 9 shows the
                            // check and next 8 shows the animation.
                            if (arrival.next_stop_sequence != null && (arrival.next_stop_sequence
                                    ?: 0) > (arrival.end_stop_sequence ?: 0)
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_check),
                                    contentDescription = "Check",
                                    tint = MaterialTheme.colors.neutralGray60
                                )
                            } else {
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
                                // Not live: the check shows if the arrival is marked as departed
                                // or the next sequence, defaulting to 0, exceeds the end sequence.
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
                        first = StringResources.getString("duration"),
                        second = arrival.duration
                    ),
                    style = MaterialTheme.typography.subtitle2,
                    color = MaterialTheme.colors.onSurface,
                )
            }


            //CHEVRON
            if (!arrival.isCanceled) {
                // Takes one eighth of the row beside the 7-weight content. fillMaxHeight over the
                // intrinsic row height centers the chevron vertically.
                Column(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.End
                ) {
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
