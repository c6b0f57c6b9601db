/*
 * Shows one transit trip's stops and arrival times in the main activity's bottom sheet, with the
 * starting stop scrolled into view. MainActivity.exploreTrip sets the sheet content and opens it.
 * BuildProtectedUI then gets the view model and its TripScheduleViewState from the sheet's back
 * stack entry and hands them to BuildUI. BuildUI requests arrivals, draws the close button, header
 * and pull-to-refresh list, and logs analytics events through AnalyticsLoggable. TripArrivalRow
 * draws a single stop, placing it as past, current or future relative to the state's last visited
 * stop. The view state and a saveable tab selection are shared by the header and the list.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import org.mivario.mobile.multiplatform.android.MainActivity
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.GrayTextColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.theme.subheadingText
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleVM
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.ArrivalInterface
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Builds the trip sheet from composables that all read one TripScheduleViewState. It logs taps and
 * refreshes as analytics events through its AnalyticsLoggable logEvent.
 */
class ScheduleExploreTripView : AnalyticsLoggable {

    /**
     * Entry point used by the bottom sheet. It builds the content lambda once per composition,
     * from the arrival, the optional ending stop, the selected date and the starting stop id,
     * before handing it to the container.
     */
    @Composable
    fun BuildProtectedUI(
        arrival: ArrivalInterface,
        selectedDate: String,
        startingStopId: Int,
        endingStop: Stop? = null,
        navBackStack: NavBackStackEntry,
    ) {
        // The sheet's view model and its state come from the sheet's back stack entry; the trip is
        // drawn once its arrival has a full route.
        val content = ProtectedUITripContent(arrival, endingStop, selectedDate, startingStopId)
        // The container gets the back stack entry, the empty action and state, a factory for the
        // TripScheduleVM and the state flow. It calls the trailing lambda with the current state
        // and view model, so the content redraws each time the state changes.
        ComposeUtils.BottomSheetScreenContainer(
            navBackStack,
            ProtectedUIEmptyAction,
            ProtectedUIEmptyState,
            { TripScheduleVMProvider() },
            TripScheduleStateFlow
        ) { viewState: TripScheduleViewState, tripScheduleVM: TripScheduleVM ->
            content(viewState, tripScheduleVM)
        }
    }

    /**
     * Draws the whole sheet for one route and trip. Every refresh path (first display, header tap,
     * pull) goes through the same vm.getTripArrivals call with route, releaseDate, tripId and
     * selectedDate. The list always shows fullArrivals, even when endingStopId is given.
     */
    @Composable
    internal fun BuildUI(route: Route,
                        displayHeader: String,
                        releaseDate: String,
                        selectedDate: String,
                        tripId: String,
                        startingStopId: Int,
                        endingStopId: Int?,
                        tripViewState: TripScheduleViewState,
                        vm: TripScheduleVM) {
        // The activity is read from the composition's context because the close icon's click
        // handler needs it to close the sheet.
        val mainActivity = LocalContext.current.getMainActivity()
        val refreshAction: () -> Unit = { vm.getTripArrivals(route, releaseDate, tripId, selectedDate) }

        // Requests arrivals whenever the state holds a route other than the one being shown, for
        // example on first display. The call runs during composition, so it is issued again on
        // every recomposition until tripViewState.route equals route.
        if (tripViewState.route != route) {
            refreshAction()
        }

        tripViewState.filteredArrivals(startingStopId, endingStopId)
        val fullArrivals = tripViewState.fullArrivals

        // indexOfFirst gives -1 when no arrival has the starting stop's id, and coerceAtLeast
        // turns that into 0. For example, a starting stop at position 7 scrolls to row 7, while a
        // missing stop scrolls to the first row.
        val startIndex = fullArrivals.indexOfFirst { it.stop_id == startingStopId }.coerceAtLeast(0)

        // Saved across configuration changes and starts on the upcoming tab. The same MutableState
        // goes to the header and the list, so a tab change in one is seen by the other.
        val currentViewTab = rememberSaveable {
            mutableStateOf(ExploreTripViewTab.ViewTab.UPCOMING)
        }

        val lastVisitedStop = tripViewState.lastVisitedStop
        // Takes the first realtime vehicle whose trip_id matches this trip. When there is none,
        // vehicleLabel is null.
        val currentVehicle = tripViewState.rtVehicles.firstOrNull { it.trip_id == tripId }
        // Appends the last visited stop when there is one. A vehicle labeled "204" that last
        // visited "Elm" gives "204 leaving Elm", and with no last visited stop it gives just
        // "204".
        val vehicleLabel = currentVehicle?.let {
            it.vehicleLabel + if (lastVisitedStop != null) " leaving ${lastVisitedStop.stop_name}" else ""
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(MaterialTheme.colors.surface)
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .padding(horizontal = 22.dp)
                    .padding(bottom = 22.dp)
            ) {
                //close icon
                Row(
                    modifier = Modifier
                        .padding(vertical = 22.dp)
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // The tap is logged before the sheet is closed.
                                logEvent(AnalyticsEvent.SCHEDULES_TRIP_CLOSE_TAP)
                                mainActivity.closeBottomSheet()
                            },
                        tint = MaterialTheme.colors.neutralGray60
                    )

                }

                // The error appears only once loading has finished with no arrivals. While a first
                // load is still running with an empty list, the header and the refreshing list are
                // shown instead.
                if (fullArrivals.isEmpty() && !tripViewState.isLoading) {
                    ErrorView.BuildUI(StringResources.getString("trip"))
                } else {
                    // The header's refresh callback logs a tap event. Pulling the list logs
                    // SCHEDULES_TRIP_REFRESH instead, so the two ways of refreshing can be told
                    // apart in analytics.
                    ExploreTripHeader(
                        route,
                        displayHeader,
                        vehicleLabel,
                        currentViewTab,
                        {
                            logEvent(AnalyticsEvent.SCHEDULES_TRIP_REFRESH_TAP)
                            refreshAction()
                        }
                    )

                    // The layout's loading indicator follows tripViewState.isLoading, so it stays
                    // shown until the view model clears that flag.
                    PullToRefreshLayout(
                        modifier = Modifier.fillMaxSize(),
                        isLoading = tripViewState.isLoading,
                        onRefresh = {
                            logEvent(AnalyticsEvent.SCHEDULES_TRIP_REFRESH)
                            refreshAction()
                        }
                    ) {
                        // This instance is passed on as view so the list content can use this
                        // class's composables and analytics logging.
                        buildUIContent(
                            currentViewTab,
                            startIndex,
                            fullArrivals,
                            startingStopId,
                            endingStopId,
                            this@ScheduleExploreTripView,
                            route,
                            tripViewState
                        )
                    }
                }
            }
        }
    }

    /** The trip's stops; once they have loaded, the list scrolls to the starting stop once. */
    @Composable
    private fun buildUIContent(
        currentViewTab: MutableState<ExploreTripViewTab.ViewTab>,
        startIndex: Int,
        fullArrivals: List<AdjustedTripScheduleArrival>,
        startingStopId: Int,
        endingStopId: Int?,
        view: ScheduleExploreTripView,
        route: Route,
        tripViewState: TripScheduleViewState
    ) {
        // The list state is remembered here so the scroll effect and the LazyColumn act on the
        // same scroll position.
        val listState = rememberLazyListState()
        // Remembered for as long as this composable stays in the composition, so a later reload
        // cannot trigger the starting-stop scroll again.
        val scrolledOnce = remember(calculation = ScrolledOnceStateFactory)
        // Keyed on a Boolean, so the effect restarts only when the list goes between empty and
        // non-empty, not each time a refresh replaces the arrivals. On the first launch the list
        // is usually still empty, so the scroll waits for the restart that follows the data.
        LaunchedEffect(fullArrivals.isNotEmpty()) {
            if (fullArrivals.isNotEmpty()) scrollToItemOnce(listState, startIndex, scrolledOnce)
        }
        LazyColumn(
            state = listState,
            content = ArrivalsLazyColumnContent(fullArrivals, startingStopId, endingStopId, view, route, tripViewState)
        )
    }

    /**
     * Draws one stop: a marker on the route line, the stop name, the scheduled time and a second
     * line that depends on where the row sits relative to the vehicle. index must be this
     * arrival's position in filteredArrivals, because the row compares it with an index computed
     * from that same list.
     */
    @Composable
    fun TripArrivalRow(
        currentArrival: AdjustedTripScheduleArrival,
        arrivalIsAStop: Boolean,
        index: Int,
        route:  Route,
        filteredArrivals: List<AdjustedTripScheduleArrival>,
        isEndStop: Boolean,
        tripViewState: TripScheduleViewState,
    ) {
        // With no arrivals there is nothing to compare index against, so the row draws nothing.
        if (filteredArrivals.isEmpty()) {
            return
        }

        val lastVisitedStop = tripViewState.lastVisitedStop
        val lastVisitedStopName = lastVisitedStop?.stop_name

        // Stops are matched by name, not id, so the first arrival with a duplicate name wins. With
        // no last visited stop the name is null and no stop_name equals it, which gives -1.
        val lastVisitedStopIndex = filteredArrivals.indexOfFirst { it.stop_name == lastVisitedStopName }

        // the stop after the last visited one is the current stop
        val currentStopIndex = if (lastVisitedStopIndex == -1) {
            // No match makes the first row current, so no row is drawn as past.
            0
        } else if (lastVisitedStopIndex - 1 < filteredArrivals.size) {
            // The row after the last visited one is current. If the last visited stop is at index
            // 2, then rows 0 to 2 are past, row 3 is current and rows from 4 on are future. If it
            // is the final row, the current index equals the list size, so every row is drawn as
            // past.
            lastVisitedStopIndex + 1
        } else {
            lastVisitedStopIndex
        }

        val isCurrentStop = index == currentStopIndex
        val isPastStop = index < currentStopIndex
        val isFutureStop = index > currentStopIndex

        // Canceled arrivals are greyed out. Every other arrival uses the subheading color.
        val arrivalDisplayColor = if (currentArrival.isCanceled) {
            MaterialTheme.colors.neutralGray60
        } else {
            MaterialTheme.colors.subheadingText
        }

        // Realtime is checked first, so a canceled realtime arrival is shown bold rather than
        // struck through. Its grey color still applies.
        val arrivalDisplayTextStyle = if (currentArrival.isRealtime) {
            MaterialTheme.typography.subtitle2.bold()
        } else if (currentArrival.isCanceled) {
            MaterialTheme.typography.subtitle2.copy(textDecoration = TextDecoration.LineThrough)
        } else {
            MaterialTheme.typography.subtitle2
        }

        // Rows marked as stops get a bold name, and other rows keep the plain subtitle style.
        val stopTextMaterialStyle = MaterialTheme.typography.subtitle2.let {
            if (arrivalIsAStop) {
                it.bold()
            } else {
                it
            }
        }

        val stopIconBackground = R.drawable.endstopbackground
        val stopIconEnd = R.drawable.endstop
        val stopCircle = R.drawable.start_stop_thick
        val endStopSpaceAmount = 6.dp
        val endStopSize = 22.dp

        // Both animations are loaded and loop forever in every row, whether or not the row shows
        // them. This one marks realtime times in the time column.
        val composition = rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        val progress by animateLottieCompositionAsState(composition.value, iterations = LottieConstants.IterateForever)

        // The arrow animation is drawn over the current stop's marker when its arrival is
        // realtime.
        val realtimeCompositon = rememberLottieComposition(LottieCompositionSpec.Asset("realtime_arrow.json"))
        val progressRealtime by animateLottieCompositionAsState(realtimeCompositon.value, iterations = LottieConstants.IterateForever)

        val density = LocalDensity.current
        // The raw number scales with the font setting. At font scale 1.3 it gives 18.2, which
        // becomes an 18.2 dp minimum height for the spacer under regional rail rows.
        val scaledHeight = 14 * density.fontScale

        // The row is at least 36 dp tall. stopCircleView gets the row's index and the last index,
        // so it can draw the route line and stop marker for first, middle and last rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(min = 36.dp)
                .background(MaterialTheme.colors.surface)
                .stopCircleView(index, route, route.strokeColorLightDark(), filteredArrivals.lastIndex, arrivalIsAStop, true)
        ) {
             // A past end stop gets the same filled background disc as any other past stop.
             if (isEndStop && isPastStop) {
                Icon(
                    painter = painterResource(stopIconBackground),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = endStopSpaceAmount)
                        .size(endStopSize)
                        .align(Alignment.CenterStart),
                    tint = route.strokeColorLightDark()
                )

            } else if (isEndStop) {
                // A 0 dp icon with no padding, so an end stop that has not been passed shows no
                // marker of its own here.
                Icon(
                    painter = painterResource(stopIconEnd),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 0.dp)
                        .size(0.dp)
                        .align(Alignment.CenterStart),
                    tint = route.strokeColorLightDark()
                )
            } else if (isCurrentStop) {
                // The current stop gets a 20 dp circle. The realtime arrow or a blank 20 dp spacer
                // goes in the same box.
                Icon(
                    painter = painterResource(stopCircle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = endStopSpaceAmount)
                        .size(20.dp)
                        .align(Alignment.CenterStart),
                    tint = route.strokeColorLightDark()
                )
                if (currentArrival.isRealtime) {
                    LottieAnimation(
                        composition = realtimeCompositon.value,
                        progress = { progressRealtime },
                        modifier = Modifier.size(20.dp)
                    )
                } else {
                    Spacer(modifier = Modifier.height(20.dp))
                }
            } else if (isPastStop) {
                Icon(
                    painter = painterResource(stopIconBackground),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = endStopSpaceAmount)
                        .size(endStopSize)
                        .align(Alignment.CenterStart),
                    tint = route.strokeColorLightDark()
                )
            }

            //stop name and arrival times
            Box(
                modifier = Modifier
                    .padding(start = 46.dp, top = 4.dp, end = 4.dp, bottom = 4.dp)
                    .align(Alignment.CenterStart)
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = currentArrival.stop_name,
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colors.subheadingText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = stopTextMaterialStyle
                    )

                    Spacer(Modifier.width(12.dp))

                    Column(
                        horizontalAlignment = Alignment.End
                    ) {
                        // The scheduled time is always shown first, whatever the row's position.
                        // Its semantics block sets what accessibility services read for this
                        // arrival.
                        Text(
                            text = currentArrival.scheduledArrivalDisplay,
                            modifier = Modifier
                                .widthIn(min = 60.dp)
                                .semantics {
                                    tripArrivalSemantics(currentArrival)
                                },
                            color = MaterialTheme.colors.GrayTextColor,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body4
                        )

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The second line depends on position. The current stop shows "now"
                            // with an animation when realtime, or the scheduled time again
                            // otherwise. Past stops show a tick and the arrival time. Future stops
                            // show a second line only when realtime.
                            if (isCurrentStop) {
                                if (currentArrival.isRealtime) {
                                    LottieAnimation(
                                        composition = composition.value,
                                        progress = { progress },
                                        modifier = Modifier
                                            .size(20.dp)
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    Text(
                                        text =  stringResource(id = org.mivario.mobile.multiplatform.android.R.string.now_text),
                                        color = arrivalDisplayColor,
                                        style = arrivalDisplayTextStyle
                                    )
                                } else {
                                    Text(
                                        text = currentArrival.scheduledArrivalDisplay,
                                        color = arrivalDisplayColor,
                                        style = arrivalDisplayTextStyle
                                    )
                                }
                            } else if (isPastStop) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_past_stop_tick),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = endStopSpaceAmount)
                                        .size(endStopSize),
                                    tint = route.strokeColorLightDark()
                                )
                                Text(
                                    text = currentArrival.arrivalDisplay,
                                    color = arrivalDisplayColor,
                                    style = arrivalDisplayTextStyle
                                )
                            } else if (isFutureStop) {
                                if (currentArrival.isRealtime) {
                                    LottieAnimation(
                                        composition = composition.value,
                                        progress = { progress },
                                        modifier = Modifier
                                            .size(20.dp)
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    Text(
                                        text = currentArrival.arrivalDisplay,
                                        color = arrivalDisplayColor,
                                        style = arrivalDisplayTextStyle
                                    )
                                }
                            } else {
                                // A canceled arrival shows the canceled label here, bold when the
                                // arrival is realtime.
                                if (currentArrival.isCanceled) {
                                    Text(
                                        text = StringResources.getString("canceled"),
                                        color = MaterialTheme.colors.neutralGray60,
                                        style = if (currentArrival.isRealtime) MaterialTheme.typography.body4.bold() else MaterialTheme.typography.body4
                                    )
                                } else {
                                    Text(
                                        text = currentArrival.arrivalDisplay,
                                        color = arrivalDisplayColor,
                                        style = arrivalDisplayTextStyle
                                    )
                                }
                            }
                        }

                        // Regional rail rows with realtime data get extra height that grows with
                        // the font scale, so the row leaves room for that text at large font
                        // sizes.
                        if (currentArrival.isRealtimeRegionalRail) {
                            Spacer(Modifier.heightIn(min = scaledHeight.dp))
                        }
                    }

                }
            }
        }
    }

}

/** Opens one trip (ScheduleExploreTripView) in the bottom sheet, seen from its starting stop. */
internal fun MainActivity.exploreTrip(
    arrival: ArrivalInterface,
    selectedDate: String,
    startingStopId: Int,
    endingStop: Stop? = null
) {
    // The content is stored as a lambda that takes the sheet's back stack entry, and
    // BuildProtectedUI gets its view model from that entry. A new ScheduleExploreTripView is
    // created each time the lambda runs.
    bottomSheetContent.value = { entry ->
        ScheduleExploreTripView().BuildProtectedUI(arrival, selectedDate, startingStopId, endingStop, entry)
    }
    // Called after the content is set, so the sheet opens with this trip rather than whatever it
    // held before.
    showBottomSheet()
}
