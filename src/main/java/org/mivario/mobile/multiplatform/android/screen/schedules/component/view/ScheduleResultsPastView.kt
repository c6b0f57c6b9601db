/*
 * Renders a list of adjusted arrivals for one route as a Compose lazy list, plus the error and
 * empty states. The layout depends on two things: whether a stop is given, and the current screen
 * density. BuildUI routes each case to a header composable and a per-arrival composable. The
 * per-arrival composables are either a row (a table with fixed-width and weighted cells) or a
 * column (stacked cells whose labels come from createAnnotatedFirstStringBold). BuildUI loads one
 * looping Lottie composition and one progress state, and passes both to every arrival row that has
 * a stop, so all realtime indicators share that single animation.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.AutoSizeText
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.FontSizeRange
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.FontUtils.rightAlign

/**
 * Holds no mutable state; its only fields are the fixed column widths shared by the header and
 * per-arrival composables, so columns in a header line up with the cells beneath it.
 */
class ScheduleResultsPastView {

    /**
     * Checks showError first, then an empty arrivals list, so an error hides both the list and the
     * emptyString message. A null stop selects the layouts without duration and arrival columns; a
     * non-null stop selects the ones that show them.
     */
    @Composable
    fun BuildUI(
        modifier: Modifier,
        arrivals: List<AdjustedArrival>,
        route: Route,
        stop: Stop?,
        showError: Boolean,
        emptyString:String
    ) {
        // Only the density field of this value is read; it picks between the row layouts and the
        // column layouts below.
        val screenWidth = LocalDensity.current
        // Looping animation used as the realtime indicator
        val animationComposition = rememberLottieComposition(spec = LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        // Created once here rather than inside each row, so every realtime arrival reads the same
        // progress value and the indicators animate in step while the composable stays on screen.
        val progressRow = animateLottieCompositionAsState(
            animationComposition.value,
            iterations = LottieConstants.IterateForever
        )

        // The error view gets the localized "schedules" string; arrivals, route and stop are not
        // used on this path.
        if (showError) {
            ErrorView.BuildUI("${StringResources.getString("schedules")}")
        }
        else if (arrivals.isEmpty()) {
            // This builds its padding from a fresh Modifier instead of the caller's modifier, so
            // the caller's sizing does not apply to the empty message.
            Column(
                modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp),
            ) {
                Text(
                    text = emptyString,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3,
                )
            }
        }
        else {
            // A null stop means no ending stop is known, so only departure information is shown
            // and the animation values are not passed down.
            if (stop == null) {
                LazyColumn(modifier = modifier) {
                    // The range is inclusive at both ends. A density of 2.75 or exactly 3.2 takes
                    // the table branch with a header row; 3.5 falls to the else branch and gets
                    // the stacked column cards.
                    when (screenWidth.density) {
                        in 0f..3.2f -> {
                            item { NowNoEndingStopHeader(route) }
                            // Each arrival becomes one item, and the route passed in is the
                            // fallback when the arrival carries no fullRoute of its own.
                            items(arrivals) { NowNoEndingStopRow(it, route) }
                        }
                        else -> {
                            item { NowNoEndingStopHeader(route) }
                            items(arrivals) { NowNoEndingStopColumn(it, route) }
                        }
                    }
                }
            }
            else {
                // With a stop present, each arrival also shows its duration and arrival time, and
                // realtime arrivals show the shared animation.
                LazyColumn(modifier = modifier) {
                    when (screenWidth.density) {
                        in 0f..3.2f -> {
                            item { NowEndingStopHeader(route ?: return@item) }
                            items(arrivals) {
                                // The composition may still be null while the asset loads; the row
                                // hands it straight to LottieAnimation, and the progress Float is
                                // the one shared state read here for every row.
                                NowEndingStopRow(
                                    arrival = it,
                                    route = route ?: return@items,
                                    //Pass the animation composition and progress to each row
                                    composition = animationComposition.value,
                                    progress = progressRow.progress
                                )
                            }
                        }
                        else -> {
                            item {}
                            items(arrivals) {
                                // The stacked card labels each value inline, so it is readable
                                // without a column header.
                                NowEndingStopColumn(
                                    arrival = it,
                                    route = route ?: return@items,
                                    //Pass the animation composition and progress to each row
                                    composition = animationComposition.value,
                                    progress = progressRow.progress
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This width must match the tile column of NowNoEndingStopRow and NowNoEndingStopColumn so the
     * header's service label sits above the tiles.
     */
    private val noEndLineWidth = 52.dp
    /**
     * A layout weight rather than a dp size: the destination cell takes whatever width the fixed
     * line and departure cells leave over.
     */
    private val noEndDestinationWidth =1f
    /**
     * The departure column of the header and of each row share this fixed width, so the
     * right-aligned times line up under the right-aligned header label.
     */
    private val noEndDepartureWidth = 100.dp

    @Composable
    fun NowNoEndingStopHeader(route: Route) {
        // The header uses the same surface background as the rows, and its three cells mirror the
        // row cells: fixed line width, weighted destination, fixed departure width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface)
                .padding(top = 18.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // AutoSizeText is limited to 11 to 12 sp here, which keeps the three header labels the
            // same small size while letting long service descriptions shrink slightly.
            AutoSizeText(
                text = route.serviceDescription,
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier.width(noEndLineWidth),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3
            )
            // The weight(1f) lets the destination label absorb the remaining width, and
            // single-line ellipsis keeps the header one line tall whatever the translated string
            // length.
            AutoSizeText(
                text = StringResources.getString("destination"),
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                color= MaterialTheme.colors.onSurface,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body3
            )
            // rightAlign() makes this label end-aligned so it sits over the row times, which use
            // Arrangement.End in a cell of the same width.
            AutoSizeText(
                text = StringResources.getString("departure"),
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier.width(noEndDepartureWidth),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3.rightAlign()
            )
        }
    }

    @Composable
    internal fun NowNoEndingStopRow(arrival: AdjustedArrival, route: Route) {
        // The minimum height of 38 dp, the bottom border drawn by drawBorder and the 20 dp
        // vertical padding make each arrival a separated band in the table.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 38.dp)
                .background(MaterialTheme.colors.surface)
                .drawBorder(MaterialTheme.colors.neutralGray20, bottom = 1.dp)
                .padding(vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile and the block number stack in one cell; the 8 dp end padding separates them
            // from the destination text.
            Column(
                modifier = Modifier
                    .padding(end = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The arrival's own fullRoute wins over the screen's route, so an arrival on a
                // different route shows its own tile.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.width(noEndLineWidth)
                )
                {
                    (arrival.fullRoute ?: route).GenerateTile(height = 28, width = 28, border = false)
                }
                // The visible text carries a leading '#', while the semantics description holds
                // only block_id, so screen readers do not announce the symbol.
                Text(
                    text = "#${arrival.block_id}",
                    modifier = Modifier.semantics { contentDescription = "${arrival.block_id}" },
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.GrayTextColor,
                    style = MaterialTheme.typography.body2
                )
            }
            // The headsign shares the weighted width with the header's destination label and may
            // wrap, because no maxLines is set.
            Text(
                text = arrival.trip_headsign,
                modifier = Modifier.weight(noEndDestinationWidth),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )
            Row(
                modifier = Modifier.width(noEndDepartureWidth),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    // A canceled departure keeps its time visible but struck through, so the user
                    // still sees which trip was dropped.
                    val textStyle = if (arrival.isCanceled){
                        MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                    } else MaterialTheme.typography.subtitle2

                    val textColor = if (arrival.isCanceled){
                        MaterialTheme.colors.neutralGray60
                    } else MaterialTheme.colors.onSurface

                    Text(
                        text = arrival.departureTimeAsString,
                        color = textColor,
                        textAlign = TextAlign.End,
                        style = textStyle
                    )

                    // The label appears only for canceled arrivals; it is bold when the arrival is
                    // also realtime, and plain body4 otherwise.
                    if (arrival.isCanceled) {
                        Text(
                            text = StringResources.getString("canceled"),
                            color = MaterialTheme.colors.neutralGray60,
                            style = run {
                                if (arrival.isRealtime) MaterialTheme.typography.body4.bold()
                                else MaterialTheme.typography.body4
                            }
                        )
                    }
                }
            }

            // Trailing gap so the end-aligned time does not touch the screen edge.
            Spacer(Modifier.width(6.dp))
        }
    }

    @Composable
    fun NowNoEndingStopColumn(arrival: AdjustedArrival, route: Route){
        // IntrinsicSize.Max sizes the row to its tallest child, so the card's height follows the
        // tallest cell when text wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(MaterialTheme.colors.surface)
                .drawBorder(MaterialTheme.colors.neutralGray20, bottom = 1.dp)
                .padding(vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight fills the row's width, since this column is the row's only child.
            Column(modifier = Modifier
                .weight(7F)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The tile is 50 dp inside a 52 dp cell aligned to its start, so the block
                    // number follows right after it.
                    Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.width(noEndLineWidth)) {
                        (arrival.fullRoute ?: route).GenerateTile(height = 50, width = 50, border = false)
                    }
                    Text(
                        text = "#${arrival.block_id}",
                        modifier = Modifier.semantics { contentDescription = "${arrival.block_id}" },
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.GrayTextColor,
                        style = MaterialTheme.typography.body2
                    )
                }
                // createAnnotatedFirstStringBold pairs the localized label with the headsign,
                // replacing the header this layout does not draw.
                Text(
                    text = createAnnotatedFirstStringBold(
                        first = StringResources.getString("destination"),
                        second = arrival.trip_headsign
                    ),
                    modifier = Modifier.weight(noEndDestinationWidth),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2
                )
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically) {
                    Column{
                        // The realtime check comes first, so an arrival that is both realtime and
                        // canceled gets bold text without strikethrough. The color check below
                        // still makes it gray, because color is decided only by isCanceled.
                        val textStyle = when {
                            arrival.isRealtime -> MaterialTheme.typography.subtitle2.bold()
                            arrival.isCanceled -> MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                            else -> MaterialTheme.typography.subtitle2
                        }

                        val textColor = if (arrival.isCanceled){
                            MaterialTheme.colors.neutralGray60
                        } else MaterialTheme.colors.onSurface



                        // The departure label and time form one annotated string, so the label is
                        // part of the text the line shows.
                        Text(
                            text = createAnnotatedFirstStringBold(
                                first = StringResources.getString("departure"),
                                second = arrival.departureTimeAsString
                            ),
                            color = textColor,
                            style = textStyle
                        )

                        // The same cancellation label as the table row, bolded for realtime
                        // arrivals.
                        if (arrival.isCanceled) {
                            Text(
                                text = StringResources.getString("canceled"),
                                color = MaterialTheme.colors.neutralGray60,
                                style = run {
                                    if (arrival.isRealtime) MaterialTheme.typography.body4.bold()
                                    else MaterialTheme.typography.body4
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /// Header to print when splitting a result to an ending stop.
    @Composable
    internal fun NowEndingStopHeader(route: Route) {
        // Four header cells, matching NowEndingStopRow's order: line, departure (weighted),
        // duration (60 dp) and arrival (90 dp, right-aligned).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface)
                .padding(top = 18.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AutoSizeText(
                text = route.serviceDescription,
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier.width(endLineWidth),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body3
            )
            AutoSizeText(
                text = StringResources.getString("departure"),
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier
                    .weight(endDepartsWidth),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3
            )
            AutoSizeText(
                text = StringResources.getString("duration"),
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier.width(endDurationWidth),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3
            )
            AutoSizeText(
                text = StringResources.getString("arrival"),
                fontSizeRange = FontSizeRange(11.sp, 12.sp),
                modifier = Modifier.width(endArrivesWidth),
                style = MaterialTheme.typography.body3.rightAlign(),
                color = MaterialTheme.colors.onSurface
            )
        }
    }

    /**
     * The header's line cell width; the table rows size their tile cell with
     * endLineWithBlockIDWidth instead.
     */
    private val endLineWidth = 52.dp
    private val endLineWithBlockIDWidth = 42.dp
    /**
     * A weight, not a dp value: the departure column takes the width left after the fixed line,
     * duration and arrival cells.
     */
    private val endDepartsWidth = 1f
    private val endDurationWidth = 60.dp
    /**
     * This width must leave room for a 20 dp animation, a 3 dp gap, the arrival text and a 6 dp
     * trailing spacer.
     */
    private val endArrivesWidth = 90.dp


    @Composable
    internal fun NowEndingStopRow(arrival: AdjustedArrival, route: Route, composition: LottieComposition?, progress: Float) {
        // Same band styling as NowNoEndingStopRow: minimum 38 dp height, bottom border and 20 dp
        // vertical padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 38.dp)
                .background(MaterialTheme.colors.surface)
                .drawBorder(MaterialTheme.colors.neutralGray20, bottom = 1.dp)
                .padding(vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tile and block number stack centered in a 42 dp wide cell.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier.width(endLineWithBlockIDWidth)
                )
                {
                    (arrival.fullRoute ?: route).GenerateTile(height = 28, width = 28, border = false)
                }
                Text(
                    text = "#${arrival.block_id}",
                    modifier = Modifier.semantics { contentDescription = "${arrival.block_id}" },
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.GrayTextColor,
                    style = MaterialTheme.typography.body2
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(endDepartsWidth)
            ) {
                Column {
                    // The departure time here is never struck through; a cancellation shows only
                    // through the label beneath it.
                    Text(
                        text = arrival.departureTimeAsString,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.subtitle2
                    )

                    if (arrival.isCanceled) {
                        Text(
                            text = StringResources.getString("canceled"),
                            color = MaterialTheme.colors.neutralGray60,
                            style = run {
                                if (arrival.isRealtime) MaterialTheme.typography.body4.bold()
                                else MaterialTheme.typography.body4
                            }
                        )
                    }
                }
            }
            // The duration string is shown as given, in a fixed 60 dp cell that matches the
            // header's duration label.
            Text(
                text = arrival.duration,
                modifier = Modifier.width(endDurationWidth),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2
            )
            Row(
                modifier = Modifier.width(endArrivesWidth),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only realtime arrivals get the animated indicator; other arrivals leave that
                // space to the weighted spacer.
                if (arrival.isRealtime) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                }
                // This spacer takes all free width in the 90 dp cell, pushing the arrival text to
                // the end whether or not the animation is present.
                Spacer(modifier = Modifier.weight(1f))
                // The realtime check wins over cancellation, so a realtime canceled arrival is
                // bold and gray and not struck through; a scheduled canceled one is struck through
                // and gray.
                val textStyle = when {
                    arrival.isRealtime -> MaterialTheme.typography.subtitle2.bold()
                    arrival.isCanceled -> MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                    else -> MaterialTheme.typography.subtitle2
                }
                val textColor = if (arrival.isCanceled){
                    MaterialTheme.colors.neutralGray60
                } else MaterialTheme.colors.onSurface

                // This shows minutesUntilArrival, while the departure cell shows
                // departureTimeAsString, so the two columns can use different time formats.
                Text(
                    text = arrival.minutesUntilArrival,
                    color = textColor,
                    textAlign = TextAlign.End,
                    style = textStyle
                )
                Spacer(Modifier.width(6.dp))
            }
        }
    }

    @Composable
    private fun NowEndingStopColumn(arrival: AdjustedArrival, route: Route, composition: LottieComposition?, progress: Float) {
        // Alignment.Top keeps the stacked content at the top edge when IntrinsicSize.Max makes the
        // row taller than the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .background(MaterialTheme.colors.surface)
                .drawBorder(MaterialTheme.colors.neutralGray20, bottom = 1.dp)
                .padding(vertical = 20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // All values for one arrival stack in this single weighted column: tile and block,
            // departure, duration, indicator and arrival.
            Column(modifier = Modifier.weight(7F)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.width(endLineWidth)) {
                        (arrival.fullRoute ?: route).GenerateTile(height = 50, width = 50, border = false)
                    }
                    Text(
                        text = "#${arrival.block_id}",
                        modifier = Modifier.semantics { contentDescription = "${arrival.block_id}" },
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colors.GrayTextColor,
                        style = MaterialTheme.typography.body2
                    )
                }

                Column {
                    // This layout shows minutesUntilDeparture, unlike the table row, which shows
                    // departureTimeAsString; fillMaxWidth gives the line the full card width.
                    Text(
                        text = createAnnotatedFirstStringBold(
                            first = StringResources.getString("departure"),
                            second = arrival.minutesUntilDeparture
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // The cancellation label sits directly under the departure line, bold for
                    // realtime arrivals.
                    if (arrival.isCanceled) {
                        Text(
                            text = StringResources.getString("canceled"),
                            color = MaterialTheme.colors.neutralGray60,
                            style = run {
                                if (arrival.isRealtime) MaterialTheme.typography.body4.bold()
                                else MaterialTheme.typography.body4
                            }
                        )
                    }
                }

                // The duration is labeled inline because this layout draws no header.
                Text(
                    text = createAnnotatedFirstStringBold(
                        first = StringResources.getString("duration"),
                        second = arrival.duration
                    ),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2
                )

                // The indicator is larger here (35 dp versus 20 dp in the table row) and sits on
                // its own line above the arrival text.
                if (arrival.isRealtime) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.size(35.dp)
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                }
                // Same precedence as the table row: realtime gives bold, otherwise canceled gives
                // strikethrough, and color turns gray on cancellation alone.
                val textStyle = when {
                    arrival.isRealtime -> MaterialTheme.typography.subtitle2.bold()
                    arrival.isCanceled -> MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
                    else -> MaterialTheme.typography.subtitle2
                }
                val textColor = if (arrival.isCanceled){
                    MaterialTheme.colors.neutralGray60
                } else MaterialTheme.colors.onSurface

                // The label and minutesUntilArrival form one annotated string, so the chosen style
                // and color apply to both parts.
                Text(
                    text = createAnnotatedFirstStringBold(
                        first = StringResources.getString("arrival"),
                        second = arrival.minutesUntilArrival
                    ),
                    color = textColor,
                    style = textStyle
                )
            }
        }
    }
}
