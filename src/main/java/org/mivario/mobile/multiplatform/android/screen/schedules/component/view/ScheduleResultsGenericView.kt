/*
 * Renders the schedule results for a route from a starting stop, choosing between an error view,
 * an empty-state message and one of four lazy list layouts. BuildUI is the entry point. It checks
 * showError first, then an empty arrival list, then whether an ending stop was given, and finally
 * the device font scale: row layouts up to a scale of 1.5, stacked layouts above it. Each layout
 * draws one tappable entry per Arrival, with the route tile, headsign, times and an optional
 * round-robin run number. A tap passes the arrival, selected date and starting stop id, plus the
 * ending stop when present, to the main activity's exploreTrip; only the entries without an ending
 * stop log SCHEDULES_TRIP_TAP first.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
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
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.theme.caption2
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray20
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.createAnnotatedFirstStringBold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implementing AnalyticsLoggable is what lets the no-ending-stop entries call logEvent without a
 * receiver.
 */
class ScheduleResultsGenericView : AnalyticsLoggable {

    /**
     * Fixed width of the box that holds the route tile in both no-ending-stop layouts. It leaves
     * 52dp around a 28dp tile in the row layout and around a 50dp tile in the column layout.
     */
    private val noEndLineWidth = 52.dp
    /**
     * Used as a layout weight, not a width. In the row layout it lets the headsign take whatever
     * width the fixed-size tile, departure and icon leave over.
     */
    private val noEndDestinationWidth = 1f
    /**
     * Fixed width reserved for the right-aligned departure text in the no-ending-stop row layout,
     * so departures line up from row to row whatever the length of the headsign.
     */
    private val noEndDepartureWidth = 84.dp

    /**
     * The emptyString text is supplied by the caller, so the message for an empty day is chosen
     * outside this view. The same applies to the Modifier, which is passed straight to whichever
     * list layout is chosen.
     */
    @Composable
    fun BuildUI(
        modifier: Modifier,
        arrivals: List<Arrival>,
        route: Route,
        startingStop: Stop,
        endingStop: Stop? = null,
        selectedDate: String,
        showError: Boolean,
        emptyString: String,
    ) {
        // The density is read once here; its fontScale picks between the row and column layouts
        // when an ending stop is given.
        val density = LocalDensity.current

        // Branch order matters. With showError true, the error view wins even when arrivals is
        // non-empty, and an empty list never reaches the layouts, so the layouts can assume at
        // least one arrival.
        when {
            showError -> {
                // The error view gets only the localized "schedules" string; the arrivals and
                // stops are ignored in this state.
                ErrorView.BuildUI(
                    StringResources.getString("schedules")
                )
            }

            arrivals.isEmpty() -> {
                // Padding is applied to a new Modifier, so the caller's modifier affects only the
                // list layouts, not this empty-state column.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 22.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The text is not given full width, so TextAlign.Center only centers wrapped
                    // lines within the text's own width. A single-line message still sits at the
                    // start edge of the column.
                    Text(
                        text = emptyString,
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h3
                    )
                }
            }

            else -> {
                // Without an ending stop, the font-scale choice is made per item inside
                // GenericRowViewNoEndStop instead of here.
                if (endingStop == null) {
                    // The modifier is passed through to the LazyColumn inside, so callers size and
                    // place the whole list with it.
                    GenericRowViewNoEndStop(
                        modifier, arrivals, route, startingStop, selectedDate
                    )
                } else {
                    // Large font scales switch to the stacked column layout
                    if (density.fontScale <= 1.5) {
                        // Scale 1.5 itself still uses the row layout, since the test is "<=". For
                        // example, a scale of 1.3 or 1.5 lands here, while 1.6 goes to
                        // GenericColumnView.
                        GenericRowView(
                            modifier, arrivals, route, startingStop, endingStop, selectedDate
                        )
                    } else {
                        // The stacked layout gives the headsign and duration their own lines, so
                        // they have room to wrap at large text sizes.
                        GenericColumnView(
                            modifier, arrivals, route, startingStop, endingStop, selectedDate
                        )
                    }
                }
            }
        }
    }

    /**
     * Lists arrivals when no ending stop is known. Each entry's tap opens the trip with only the
     * starting stop id.
     */
    @Composable
    fun GenericRowViewNoEndStop(
        modifier: Modifier,
        arrivals: List<Arrival>,
        route: Route,
        startingStop: Stop,
        selectedDate: String
    ) {
        // Read outside the LazyColumn builder so that every item lambda shares the same font scale
        // value.
        val density = LocalDensity.current

        // The caller's modifier sizes this list. Each entry draws its own bottom border and
        // background, so the list adds no dividers.
        LazyColumn(modifier = modifier) {
            // Each row is keyed by its index and the arrival's hashCode, so equal arrivals still
            // get distinct keys; keys also change whenever any field of an arrival changes, which
            // resets that row's state.
            itemsIndexed(items = arrivals, key = { index, arrival -> "$index:${arrival.hashCode()}" }) { _, it ->
                if (density.fontScale <= 1.5) {
                    // The argument order is (arrival, startingStop, route, date), which matches
                    // this function's signature. It differs from NowNoEndingStopColumn, which
                    // takes route before startingStop.
                    NowNoEndingStopRow(
                        it, startingStop, route, selectedDate
                    )
                } else {
                    // The same 1.5 threshold as BuildUI; above it the entry switches to the
                    // stacked layout with bold labels and a larger tile.
                    NowNoEndingStopColumn(
                        it, route, startingStop, selectedDate
                    )
                }
            }
        }
    }

    /**
     * Two-line entry layout for trips with both stops known. The top line shows the times,
     * headsign and chevron; the bottom line shows the route tile, optional run id and duration. A
     * divider closes each entry.
     */
    @Composable
    fun GenericRowView(
        modifier: Modifier,
        arrivals: List<Arrival>,
        route: Route,
        startingStop: Stop,
        endingStop: Stop,
        selectedDate: String
    ) {
        // The context is read here, during composition, because the click lambdas below run
        // outside composition and cannot read LocalContext themselves.
        val context = LocalContext.current
        // The resolved activity is captured by every item's click lambda and is used to open the
        // selected trip.
        val mainActivity = context.getMainActivity()

        // Minimum entry height. Because heightIn comes before the 16dp vertical padding, the 55dp
        // includes the padding, which leaves at least 23dp for the content (55 − 2 × 16).
        val rowHeight = 55.dp

        LazyColumn(modifier = modifier) {
            // Height of the top cell in the 64dp leading column, which holds the departure time in
            // h1.
            val numRowHeight = 24.dp
            // Shared width of the leading column on both lines, so the departure time and the
            // route tile below it stay in the same column.
            val leadingWidth = 64.dp
            // Height of the cell under the departure time that holds the gray arrival time.
            val timeRowHeight = 20.dp

            // The 16dp vertical padding puts space above and below each divider, inside the
            // entry's clickable column.
            val bottomDividerModifier = Modifier.padding(vertical = 16.dp)

            // Keys combine the list index with hashCode, so equal arrivals still get distinct
            // keys; LazyColumn requires every key to be unique.
            itemsIndexed(items = arrivals, key = { index, arrival -> "$index:${arrival.hashCode()}" }) { _, arrival ->

                // The headline and subhead describe the row's trip.
                val headline = "${
                    arrival.departureDisplay
                } ${StringResources.getString("from")} ${startingStop.stop_name}"
                // Built the same way as the headline, from the arrival display and the ending
                // stop's name, with the localized "to" between them.
                val subhead = "${
                    arrival.arrivalDisplay
                } ${StringResources.getString("to")} ${endingStop.stop_name}"

                // Modifier order matters here. The surface background is painted over the full
                // height, including the padding. Because clickable comes after padding, the ripple
                // and hit area cover the padded content, divider included.
                val nestedColumnModifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = rowHeight)
                    .background(MaterialTheme.colors.surface)
                    .padding(vertical = 16.dp)
                    .clickable {
                        // Unlike the no-end-stop rows, this tap logs no analytics event.
                        mainActivity.exploreTrip(arrival, selectedDate, startingStop.stop_id, endingStop)
                    }

                // The column stacks the two information lines and the divider, so the whole entry,
                // including its divider, responds to a single tap.
                Column(
                    modifier = nestedColumnModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Top line: the leading time column, the weighted headsign and the chevron.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The departure and arrival cells have fixed heights (24dp + 20dp), so
                        // this column is 44dp tall whatever text is inside it.
                        Column(
                            modifier = Modifier.width(leadingWidth),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The fixed 24dp height keeps the h1 departure text in the same spot
                            // on every entry.
                            Row(
                                modifier = Modifier.height(numRowHeight),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The departure is the most prominent value in this layout.
                                Text(
                                    text = arrival.departureDisplay,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.h1
                                )
                            }
                            // The arrival time sits under the departure in smaller gray caption
                            // text.
                            Row(
                                modifier = Modifier.height(timeRowHeight),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The arrival uses the theme's gray text color, set apart from the
                                // onSurface headline text.
                                Text(
                                    text = arrival.arrivalDisplay,
                                    color = MaterialTheme.colors.GrayTextColor,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.caption2
                                )
                            }
                        }
                        // Weight 1f gives the headsign all the width left after the 64dp leading
                        // column and the chevron. Its 16dp horizontal padding separates it from
                        // both neighbors.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The headsign may wrap to several lines. The Row centers its children
                            // vertically, so the times and chevron stay centered against it.
                            Text(
                                text = arrival.trip_headsign,
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Start,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }

                        // IntrinsicSize.Max sizes this column to its content's largest intrinsic
                        // height, which here is the icon's.
                        Column(
                            modifier = Modifier.height(IntrinsicSize.Max),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The chevron signals that tapping the entry opens the trip.
                            Icon(
                                painterResource(id = R.drawable.ic_chevron_right),
                                contentDescription = "Arrow Right",
                                tint = MaterialTheme.colors.onSurface
                            )
                        }
                    }

                    // Bottom line: the route tile and optional run id under the leading column,
                    // then the duration.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same 64dp width as the time column above, so the tile is centered
                        // under the departure time.
                        Box(Modifier.width(leadingWidth), contentAlignment = Alignment.Center) {
                            // The column stacks the tile and, when shown, the run id centered
                            // beneath it.
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The arrival's own route is preferred when present, so a trip can
                                // show a different line's tile from the screen's route; otherwise
                                // the route passed in is used.
                                val rota = arrival.fullRoute ?: route
                                // The tile is 28×28 here, the same size as in the no-ending-stop
                                // row layout.
                                rota.GenerateTile(width = 28, height = 28)

                                // The run number is shown only when the arrival's
                                // shouldShowBlockIdForRR flag is set.
                                if (arrival.shouldShowBlockIdForRR) {
                                    // The visible label is the block id prefixed with "#".
                                    Text(
                                        text = "#${arrival.block_id}",
                                        modifier = Modifier.semantics {
                                            // The semantics modifier gives screen readers a spoken
                                            // label for the run id.
                                            contentDescription =
                                                "Round Robin modifier run id ${
                                                    arrival.block_id.toCharArray().joinToString("")
                                                }"
                                        },
                                        color = MaterialTheme.colors.GrayTextColor,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.body2
                                    )
                                }
                            }
                        }


                        // A Spacer with no size but 16dp start padding takes up 16dp of width,
                        // matching the headsign's start padding on the line above.
                        Spacer(Modifier.padding(start = 16.dp))
                        // Weight 1f fills the rest of the line after the 64dp column and the 16dp
                        // spacer.
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The duration is shown as provided by the arrival, with no formatting
                            // here.
                            Text(
                                text = arrival.durationDisplay,
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }

                    // The divider is part of the entry's column, so it sits after both lines and
                    // scrolls with the entry.
                    Divider(
                        modifier = bottomDividerModifier, color = MaterialTheme.colors.neutralGray20
                    )
                }
            }
        }
    }

    /**
     * Stacked layout for large font scales when both stops are known. The departure time sits
     * alone on the left; the headsign, duration and chevron go on the right, above a labeled line
     * with the arrival time.
     */
    @Composable
    fun GenericColumnView(
        modifier: Modifier,
        arrivals: List<Arrival>,
        route: Route,
        startingStop: Stop,
        endingStop: Stop,
        selectedDate: String
    ) {
        // As in GenericRowView, the context is resolved during composition so that the click
        // lambdas can use the activity later.
        val context = LocalContext.current
        // Every item's click lambda captures this one activity reference.
        val mainActivity = context.getMainActivity()

        // The caller's modifier sizes the list; the entries have no horizontal padding of their
        // own.
        LazyColumn(modifier = modifier) {
            // The 55dp minimum includes the 16dp vertical padding that follows heightIn in the
            // entry modifier.
            val rowHeight = 55.dp
            // Width of the column that holds the h1 departure time on the left of each entry.
            val leadingWidth = 64.dp

            // The divider in this layout sits outside the clickable row, so the space around it
            // does not respond to taps.
            val bottomDividerModifier = Modifier.padding(vertical = 16.dp)

            // Same index and hashCode keying as the row layout, so duplicate arrivals get distinct
            // keys here too.
            itemsIndexed(items = arrivals, key = { index, arrival -> "$index:${arrival.hashCode()}" }) { _, arrival ->

                // The headline and subhead describe the row's trip, as in GenericRowView.
                val headline = "${
                    arrival.departureDisplay
                } ${StringResources.getString("from")} ${startingStop.stop_name}"

                // This is the counterpart of the headline, built from the arrival time and the
                // ending stop's name.
                val subhead = "${
                    arrival.arrivalDisplay
                } ${StringResources.getString("to")} ${endingStop.stop_name}"

                // The same modifier chain as in GenericRowView: full width, 55dp minimum including
                // padding, surface background, then a tap target inside the padding.
                val nestedColumnModifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = rowHeight)
                    .background(MaterialTheme.colors.surface)
                    .padding(vertical = 16.dp)
                    .clickable {
                        // The ending stop is passed along, so the trip view knows both stops.
                        mainActivity.exploreTrip(arrival, selectedDate, startingStop.stop_id, endingStop)
                    }

                // Alignment.Top keeps the departure time level with the headsign when the
                // right-hand content wraps over several lines.
                Row(
                    modifier = nestedColumnModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 64dp fixed width keeps the departure column the same width on every
                    // entry.
                    Column(
                        modifier = Modifier.width(leadingWidth),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The departure time stands alone here, without the arrival under it as in
                        // the row layout.
                        Text(
                            text = arrival.departureDisplay,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h1
                        )
                    }

                    // This 16dp gap separates the departure column from the details column.
                    Spacer(modifier = Modifier.width(16.dp))

                    // fillMaxWidth here takes the width left after the 64dp column and the 16dp
                    // spacer.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The headsign and duration share a line with the chevron, which sits to
                        // their right.
                        Row {
                            // Weight 1f lets the text take the line's width minus the chevron box,
                            // so long headsigns wrap instead of pushing the icon off screen.
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.weight(1f)
                            ) {
                                // At large font scales the headsign may take several lines; the
                                // duration follows below it.
                                Text(
                                    text = arrival.trip_headsign,
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.subtitle2,

                                )
                                // This spacer adds a 16dp gap between the headsign and the
                                // duration.
                                Spacer(modifier = Modifier.height(16.dp))
                                // The duration uses the same subtitle2 style as the headsign.
                                Text(
                                    text = arrival.durationDisplay,
                                    color = MaterialTheme.colors.onSurface,
                                    textAlign = TextAlign.Start,
                                    style = MaterialTheme.typography.subtitle2,
                                )
                            }

                            // The 6dp end padding keeps the chevron away from the screen edge.
                            Box(
                                modifier = Modifier.padding(end = 6.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The same chevron as in the other layouts marks the entry as
                                // tappable.
                                Icon(
                                    painterResource(id = R.drawable.ic_chevron_right),
                                    contentDescription = "Arrow Right",
                                    tint = MaterialTheme.colors.onSurface
                                )
                            }
                        }

                        // A 16dp gap separates the text block from the labeled arrival line below
                        // it.
                        Spacer(modifier = Modifier.height(16.dp))

                        // This line shows a localized label followed by the arrival display, both
                        // in gray caption text.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label text is looked up by its key from StringResources.
                            Text(
                                text = StringResources.getString("departureInParentheses"),
                                color = MaterialTheme.colors.GrayTextColor,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.caption2
                            )
                            // A 10dp gap separates the label from the time.
                            Spacer(modifier = Modifier.width(10.dp))
                            // The arrival time appears only on this line in this layout.
                            Text(
                                text = arrival.arrivalDisplay,
                                color = MaterialTheme.colors.GrayTextColor,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.caption2
                            )
                        }
                    }
                }

                // The divider is emitted after the clickable row, as a sibling in the same list
                // item.
                Divider(
                    modifier = bottomDividerModifier, color = MaterialTheme.colors.neutralGray20
                )
            }
        }
    }

    /**
     * One entry of the no-ending-stop list at normal font scales, laid out in a single row: tile
     * and optional run id, headsign, right-aligned departure and chevron. Inside the let block
     * below, `it` means the Modifier and shadows the Arrival parameter. In the click lambda, which
     * takes no arguments, `it` again means the Arrival.
     */
    @Composable
    private fun NowNoEndingStopRow(
        it: Arrival, startingStop: Stop, route: Route, selectedDate: String,
    ) {
        // The context is read during composition because the click handler runs later, outside
        // composition.
        val context = LocalContext.current
        // The main activity is resolved here and captured by the click handler below.
        val mainActivity = context.getMainActivity()

        // The bottom border is drawn before the padding, so it spans the full entry height.
        // Because of the 20dp top and bottom padding, each entry is at least 40dp tall even with
        // the 38dp minimum.
        val nestedColumnModifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 38.dp)
            .background(MaterialTheme.colors.surface)
            .let {
                // drawBorder is used through with(ComposeUtils), so it is an extension declared
                // inside ComposeUtils and needs that object as the dispatch receiver to be called
                // on the Modifier.
                with(ComposeUtils) {
                    // It draws only a 1dp bottom border in neutralGray20; this border serves as
                    // the entry separator instead of a Divider.
                    it.drawBorder(
                        color = MaterialTheme.colors.neutralGray20,
                        bottom = 1.dp,
                    )
                }
            }
            .padding(vertical = 20.dp)
            .clickable {
                // The tap is logged before the trip's sheet opens.
                logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                // This call passes three arguments and no ending stop, unlike the calls in the
                // ending-stop layouts.
                mainActivity.exploreTrip(it, selectedDate, startingStop.stop_id)
            }
        // Children are laid out in order: tile column, weighted headsign, 84dp departure, 6dp
        // spacer and icon. The headsign gets the remaining width.
        Row(
            modifier = nestedColumnModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 8dp end padding separates the tile column from the headsign.
            Column(
                modifier = Modifier
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 28dp tile is centered in the 52dp box, so the tiles line up in a column from
                // entry to entry.
                Box(
                    Modifier.width(noEndLineWidth), contentAlignment = Alignment.Center
                ) {
                    // The arrival's own route wins when present; otherwise the screen's route is
                    // used.
                    val rota = it.fullRoute ?: route
                    // The tile here is 28×28, smaller than the 50×50 tile in the stacked layout.
                    rota.GenerateTile(width = 28, height = 28)
                }
                // The run number appears under the tile only when the arrival's flag is set.
                if (it.shouldShowBlockIdForRR) {
                    // The visible label has a "#" prefix; the semantics below set the spoken label
                    // separately.
                    Text(
                        text = "#${it.block_id}",
                        modifier = Modifier.semantics {
                            // The accessibility label is built from the block id characters joined
                            // with no separator.
                            contentDescription =
                                "Round Robin modifier run id ${
                                    it.block_id.toCharArray().joinToString("")
                                }"
                        },
                        color = MaterialTheme.colors.GrayTextColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
            // Weight 1f gives the headsign the leftover width. For example, on a 360dp row: 52 + 8
            // + 84 + 6 + 24 (default icon size) = 174dp of fixed parts, so the headsign gets
            // 186dp.
            Text(
                text = it.trip_headsign,
                modifier = Modifier.weight(noEndDestinationWidth),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2,
            )
            // A fixed 84dp width with End arrangement keeps departures right-aligned against the
            // chevron on every entry.
            Row(
                modifier = Modifier.width(noEndDepartureWidth),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // TextAlign.End also right-aligns the departure if it wraps inside the 84dp cell.
                Text(
                    text = it.departureDisplay,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.subtitle2,
                )
            }
            // This spacer adds a 6dp gap between the departure and the chevron.
            Spacer(modifier = Modifier.width(6.dp))
            // The chevron marks the entry as tappable.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = "Arrow Right",
                tint = MaterialTheme.colors.onSurface
            )
        }
    }

    /**
     * Stacked version of the no-ending-stop entry for font scales above 1.5. The left part (weight
     * 7) holds the tile, optional run id, and labeled destination and departure texts; the right
     * part (weight 1) holds a vertically centered chevron.
     */
    @Composable
    fun NowNoEndingStopColumn(
        it: Arrival, route: Route, startingStop: Stop, selectedDate: String,
    ) {
        // As in the row layout, the context is captured during composition for use in the click
        // handler.
        val context = LocalContext.current
        // The activity reference used by this entry's tap handler.
        val mainActivity = context.getMainActivity()

        // IntrinsicSize.Max makes the row as tall as its tallest child, which lets the chevron
        // column's fillMaxHeight stretch to the full entry height.
        val nestedColumnModifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(MaterialTheme.colors.surface)
            .let {
                // drawBorder is reached through with(ComposeUtils), in the same way as in
                // NowNoEndingStopRow.
                with(ComposeUtils) {
                    // As in the row layout, a 1dp bottom border in neutralGray20 separates the
                    // entries.
                    it.drawBorder(
                        color = MaterialTheme.colors.neutralGray20,
                        bottom = 1.dp,
                    )
                }
            }
            .padding(vertical = 20.dp)
            .clickable {
                // The tap is logged before the trip opens, just as in the row variant.
                logEvent(AnalyticsEvent.SCHEDULES_TRIP_TAP)
                // As in NowNoEndingStopRow, only the starting stop id is sent.
                mainActivity.exploreTrip(it, selectedDate, startingStop.stop_id)
            }
        // The 7:1 weights split the full width. For example, on 320dp the details get 280dp and
        // the chevron column gets 40dp.
        Row(
            modifier = nestedColumnModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 7 gives the details seven eighths of the row.
            Column(
                modifier = Modifier
                     .weight(7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tile and the optional run id sit side by side here, whereas in the row
                // layout the run id sits below the tile.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The 50dp tile sits at the start of the 52dp box, leaving 2dp before the run
                    // id.
                    Box(
                        Modifier.width(noEndLineWidth), contentAlignment = Alignment.CenterStart
                    ) {
                        // The arrival's own route is used when present, otherwise the route passed
                        // in.
                        val rota = it.fullRoute ?: route
                        // The tile is larger here than the 28dp one used at normal font scales.
                        rota.GenerateTile(width = 50, height = 50)
                    }
                    // The run id is shown only when shouldShowBlockIdForRR is set.
                    if (it.shouldShowBlockIdForRR) {
                        // As elsewhere, the visible text is "#" followed by the block id, with a
                        // separate spoken label.
                        Text(
                            text = "#${it.block_id}",
                            modifier = Modifier.semantics {
                                // This is the spoken label for the run id, read in place of the
                                // "#" text.
                                contentDescription =
                                    "Round Robin modifier run id ${
                                        it.block_id.toCharArray().joinToString("")
                                    }"
                            },
                            color = MaterialTheme.colors.GrayTextColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                // The annotated text is built from the localized "destination" label and the
                // headsign, so the label travels with the value at large font sizes.
                Text(
                    text = createAnnotatedFirstStringBold(
                        first = StringResources.getString("destination"),
                        second = it.trip_headsign
                    ),
                    modifier = Modifier.weight(noEndDestinationWidth),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2,
                )
                // This row wraps only its content, so End arrangement has no spare width to push
                // into; the departure starts at the left like the text above it.
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The departure value gets the localized "departure" label, built the same way
                    // as the destination text.
                    Text(
                        text = createAnnotatedFirstStringBold(
                            first = StringResources.getString("departure"),
                            second = it.departureDisplay
                        ),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )
                }
            }
            // Weight 1 and fillMaxHeight make this column span the entry's full height, so the
            // chevron stays vertically centered however many lines the details take.
            Column(            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End){
                // The chevron sits at the end edge of its column.
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = "Arrow Right",
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
    }
}
