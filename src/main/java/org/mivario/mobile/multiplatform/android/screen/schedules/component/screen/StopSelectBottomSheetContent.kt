/*
 * Renders the bottom-sheet body for picking a stop on a route, either a starting stop or, by
 * default, an ending stop. BuildUI asks the shared StopsVM to load stops for the route and reads
 * its state. It then chooses between the full list for the current direction and, when the route
 * filters end stops and a start is set, only the stops reachable from that start. Each row is
 * built by StopItemLazyItem, which receives the caller's MutableState holders for start, end and
 * direction plus the selectStop callback. When picking an end stop, rows up to the chosen start
 * are made unclickable and the list scrolls to the start.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.stops.StopsVM
import org.mivario.mobile.multiplatform.model.stops.StopsViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class StopSelectBottomSheetContent : AnalyticsLoggable {

    /**
     * Taken from SchedulesState when the instance is created, so every instance shares one view
     * model and its loaded stops.
     */
    private val stopsVM: StopsVM = SchedulesState.stopsVM

    /**
     * selectingStartingStop defaults to false, which means end-stop mode; startingStopId,
     * endingStopId and direction are owned by the caller and are handed down to every row.
     */
    @Composable
    fun BuildUI(
        route: Route,
        startingStopId: MutableState<Int?>,
        endingStopId: MutableState<Int?>,
        selectingStartingStop: Boolean = false,
        direction: MutableState<Direction?>,
        selectStop: (scheduleStopId: Int?) -> Unit,
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val coroutineScope = rememberCoroutineScope()
        // Computed once per composition and passed unchanged to every row.
        val routeStrokeColor = route.strokeColorLightDark()
        val listState = rememberLazyListState()

        // A missing direction is written back into the caller's state as OUTBOUND, so the rows and
        // later reads in this pass see OUTBOUND.
        if (direction.value == null) {
            direction.value = Direction.OUTBOUND
        }

        // The elvis repeats the default because direction.value is a mutable property that can't
        // be smart-cast to non-null after the check above.
        val asDirectionID = (direction.value ?: Direction.OUTBOUND).asDirectionID

        // Keyed on route, so update runs again only when a different route is passed in, not on
        // every recomposition.
        LaunchedEffect(route) {
            stopsVM.update(route)
        }

        // Everything below is derived from this one state snapshot, including the loading flag and
        // the stop lists.
        val stopsState: StopsViewState = stopsVM.state.getState().value

        // For example, on a filtering route in end mode with startingStopId 12, only
        // getEndingStops(route, asDirectionID, 12) is shown; with startingStopId null, or when
        // getEndingStops returns null, the full list for the direction is used.
        val stops = if (!route.showFilteredEndStopList || selectingStartingStop) {
            // show full stops list

            stopsState.getStopsByDirection(direction.value)
        } else {
            // show filtered stops list

            startingStopId.value?.let { startingStopId ->
                with(Stop) {
                    // with(Stop) puts Stop's companion object in scope as receiver, which is what
                    // allows getEndingStops to be called on the list.
                    stopsState.comprehensiveStopList.getEndingStops(
                        route = route,
                        directionId = asDirectionID,
                        startingStopId = startingStopId,
                    )
                }
            }
                // default to the full stops list
                ?: stopsState.getStopsByDirection(direction.value)
        }

        // The header above the list uses the direction opposite to the current one, and the footer
        // below uses the current one; each falls back to the Direction's own string when
        // directionDisplay returns null.
        val directionNorthbound = (stopsState.directionDisplay(route, Direction.oppositeFrom(asDirectionID).asDirectionID) ?: Direction.oppositeFrom(asDirectionID).asString)
        val directionSouthbound = (stopsState.directionDisplay(route, asDirectionID) ?: Direction.from(asDirectionID).asString)

        // True once a starting stop is chosen on an alphabetically sorted route
        val sortedAfterStartingStop = startingStopId.value != null && route.sortStopsAlphabetically

        // Index of the chosen starting stop in the list, or -1 when there is none
        fun getStartingStopIndex(): Int {
            // Returns -1 in start-selection mode, so no row is flagged as the start and none is
            // blocked; indexOfFirst also yields -1 when the start isn't in the list.
            if (startingStopId.value == null || direction.value == null || selectingStartingStop)
                return -1

            return stops.indexOfFirst { stop ->
                stop.stop_id == startingStopId.value
            }
        }

        // False if the stop at this index can't be selected
        fun getIsClickable(stopIndex: Int, startingStopIndex: Int): Boolean =
            selectingStartingStop
                    || direction.value == null
                    || stopIndex > startingStopIndex

        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)
                ) {
                    Spacer(modifier = Modifier.weight(1f))

                    // The weighted Spacer before this icon pushes it to the right edge of the row.
                    Icon(
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                mainActivity.closeBottomSheet()
                            },
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        tint = MaterialTheme.colors.neutralGray60,
                    )
                }

                when {
                    // Loading is checked first, so the empty-list error is not shown while stops
                    // are still being fetched.
                    stopsState.isLoading -> LoadingScreens.LoadingScreen()
                    // Also reached when the filtered ending-stop list is empty.
                    stops.isEmpty() -> ErrorView.BuildUI(StringResources.getString("stops"))
                    else -> {
                        // The direction header is drawn outside the LazyColumn, so list item
                        // indices match positions in stops.
                        if (!route.sortStopsAlphabetically) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 26.dp,
                                        end = 0.dp,
                                        top = 8.dp,
                                        bottom = 22.dp,
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    modifier = Modifier.size(30.dp),
                                    painter = painterResource(id = R.drawable.ic_arrow_north),
                                    contentDescription = "Northbound",
                                    tint = MaterialTheme.colors.neutralGray60,
                                )

                                Spacer(modifier = Modifier.width(14.dp))

                                Text(
                                    text = directionNorthbound,
                                    style = MaterialTheme.typography.h2,
                                    color = MaterialTheme.colors.neutralGray60,
                                )
                            }
                        }

                        // weight(1f) gives the list whatever height is left below the close row
                        // and the header.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        ) {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,

                            ) {
                                // With stops [A, B, C, D] and start C in end mode,
                                // startingStopIndex is 2, so A, B and C are not clickable, D is,
                                // and C is flagged as the starting stop; in start mode every row
                                // is clickable.
                                itemsIndexed(stops) { index, stop ->
                                    val startingStopIndex = getStartingStopIndex()

                                    // False if the stop at this index can't be selected
                                    val isSelectable = getIsClickable(index, startingStopIndex)

                                    // StopItemLazyItem returns something that is invoked here with
                                    // the current item scope, and it also receives this content
                                    // instance.
                                    StopItemLazyItem(
                                        isClickable = isSelectable,
                                        isStartingStop = index == startingStopIndex,
                                        route = route,
                                        index = index,
                                        routeColor = routeStrokeColor,
                                        stopsToDisplay = stops,
                                        selectStop = selectStop,
                                        coroutineScope = coroutineScope,
                                        localActivity = mainActivity,
                                        content = this@StopSelectBottomSheetContent,
                                        startingStopId = startingStopId,
                                        endingStopId = endingStopId,
                                        direction = direction,
                                    )(this)
                                }

                                // The footer is shown only while choosing a starting stop on a
                                // route whose stops are not sorted alphabetically.
                                if (selectingStartingStop && !route.sortStopsAlphabetically) {
                                    item {
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    start = 26.dp,
                                                    end = 0.dp,
                                                    top = 8.dp,
                                                    bottom = 22.dp,
                                                ),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Icon(
                                                modifier = Modifier.let {
                                                    // The south arrow is rotated 180 degrees on routes
                                                    // that filter end stops.
                                                    if (route.showFilteredEndStopList)
                                                        it.rotate(180f)
                                                    else
                                                        it
                                                }
                                                    .size(30.dp),
                                                painter = painterResource(id = R.drawable.ic_arrow_south),
                                                contentDescription = "Southbound",
                                                tint = MaterialTheme.colors.neutralGray60,
                                            )

                                            Spacer(modifier = Modifier.width(14.dp))

                                            Text(
                                                text = directionSouthbound,
                                                style = MaterialTheme.typography.h2,
                                                color = MaterialTheme.colors.neutralGray60,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Computed from the same stops list as the rows, so the scroll target matches the
        // highlighted row.
        val startingStopIndex = getStartingStopIndex()

        // listState is remembered, so this key stays the same and the effect runs once, when the
        // content first enters composition; it uses the index captured then. For example, an index
        // of 5 scrolls to the sixth item, and -1 leaves the list at the top.
        LaunchedEffect(listState) {
            if (startingStopIndex < 0)
                return@LaunchedEffect

            listState.scrollToItem(startingStopIndex)
        }
    }
}
