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
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.FontUtils.rightAlign

@SuppressLint("ModifierParameter")
class ScheduleResultsNowView : AnalyticsLoggable {
    private val noEndLineWidth = 52.dp
    private val noEndDestinationWidth = 1f
    private val noEndDepartureWidth = 100.dp

    private val endLineWidth = 52.dp
    private val endLineWithBlockIDWidth = 42.dp
    private val endDepartsWeight = 1f
    private val endDurationTextWidth = 60.dp
    private val endDurationWidth = 80.dp
    private val endArrivesWidth = 105.dp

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
        // Density is read once here and passed to every row instead of being read in each item.
        val density = LocalDensity.current
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        // Int.MAX_VALUE iterations keeps the realtime animation looping. One composition and
        // progress are passed to every row, so all rows play the same frame.
        val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
        // The list state is created before the branches, so it survives switching between the
        // error, empty and list layouts, and the effect below can scroll it in any of them.
        val listState = rememberLazyListState()

        // Branch order matters: an error hides the arrivals, and an empty list shows emptyString
        // before the ending stop is even checked.
        if (showError) {
            ErrorView.BuildUI(StringResources.getString("schedules"))
        } else if (arrivals.isEmpty()) {
            // This column builds a fresh Modifier, so the caller's modifier is not applied in the
            // empty state.
            Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 14.dp)) {
                Text(
                    text = emptyString,
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
            }
        } else if (endingStop == null) {
            LazyColumn(modifier = modifier, state = listState) {
                stickyHeader {
                    NowNoEndingStopHeader(route)
                }
                items(arrivals) { arrival ->
                    NowNoEndingStopRow(arrival, route, startingStop, selectedDate, density, composition, progress)
                }
            }
        } else {
            // endingStop is non-null here, so this branch uses the header and rows that have
            // departs, duration and arrives columns.
            LazyColumn(modifier = modifier, state = listState) {
                stickyHeader {
                    NowStopHeader(route, startingStop, endingStop)
                }
                items(arrivals) { arrival ->
                    NowEndingStopRow(arrival, route, startingStop, endingStop, selectedDate, density, composition, progress)
                }
            }
        }

        // Keyed only on arrivalsLoaded, so this runs on first composition and again each time that
        // flag changes. A change to pastCount alone does not scroll again. The sticky header is
        // list index 0, so pastCount is counted with the header included.
        LaunchedEffect(arrivalsLoaded) {
            // Skip past the arrivals that have already left
            listState.scrollToItem(pastCount)
        }
    }

    @Composable
    fun NowStopHeader(
        route: Route,
        startingStop: Stop,
        stop: Stop?,
    ) {
        // The loop check runs before the null check, so shouldShowLoop and NowLoopStopHeader can
        // receive a null stop.
        if (shouldShowLoop(startingStop, stop)) {
            NowLoopStopHeader(route, startingStop, stop)
        } else if(stop == null) {
            NowNoEndingStopHeader(route)
        } else {
            NowEndingStopHeader(route, startingStop, stop)
        }
    }

    @Composable
    fun NowLoopStopHeader(
        route: Route,
        startingStop: Stop,
        stop: Stop?,
    ) {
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
            // With fill = false, the stop name takes only the width it needs, up to its weighted
            // share. Any space it leaves goes to the departs column.
            AutoSizeText(text = startingStop.stopName, fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(1f, false), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3)

            // Departs takes whatever width is left after the fixed 80 dp duration and 105 dp
            // arrives columns.
            AutoSizeText(text = StringResources.getString("departs"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(endDepartsWeight), style = FontUtils.centerAlign(MaterialTheme.typography.body3))
            AutoSizeText(text = StringResources.getString("duration"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endDurationWidth), style = FontUtils.centerAlign(MaterialTheme.typography.body3))
            AutoSizeText(text = StringResources.getString("arrives"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endArrivesWidth), style = MaterialTheme.typography.body3.rightAlign())
        }
    }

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
            AutoSizeText(route.serviceDescription, fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(endLineWidth), color = MaterialTheme.colors.onSurface, textAlign = TextAlign.Center, style = MaterialTheme.typography.body3)
            // The destination fills the space between the fixed 52 dp line column and the 100 dp
            // departure column.
            AutoSizeText(StringResources.getString("destination"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.weight(1f).padding(start = 10.dp), color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.body3)

            AutoSizeText(StringResources.getString("departure"), fontSizeRange = FontSizeRange(11.sp, 12.sp), modifier = Modifier.width(noEndDepartureWidth), style = MaterialTheme.typography.body3.rightAlign())
        }
    }

}
