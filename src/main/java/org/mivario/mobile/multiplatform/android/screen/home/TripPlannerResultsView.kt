package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.PickerDialogs
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSchedulingViewTab
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSchedulingViewTab.ViewTab
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.LocationUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.DataUtils.getTripSearchFormatString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class TripPlannerResultsView : AnalyticsLoggable {
    @Composable
    fun BuildUI(
        vm: TripVM = viewModel()
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val coroutineScope = rememberCoroutineScope()

        val state = vm.state.getState().value
        // Keyed on Unit, so results load once when the screen enters composition; later reloads
        // come only from the refresh button.
        LaunchedEffect(Unit) {
            vm.loadTripResults()
        }

        val selectedTab = remember { mutableStateOf(ViewTab.LEAVENOW) }

        // Get favorite status
        val favoritesVM = HomeState.favoritesVM
        val favoritesVMState = favoritesVM.state.getState().value
        var favoriteTrip: FavoriteTripParams? =
            favoritesVMState.favoriteTripObjects.firstOrNull {
                // Recomputed on every recomposition: a trip counts as a favorite only when its
                // search params match the current search, so changing the search (for example a
                // new start location) can flip the toggle.
                it.asTripSearchParams.equalsExistingFavorite(state.searchParams)
            }

        var userLocationName by remember { mutableStateOf<String?>(null) }

        val primaryColor = MaterialTheme.colors.primary

        val favoriteToggle = ActionItemToggle(
            baseText = StringResources.getString("markTripAsFavorite"),
            baseIcon = rememberVectorPainter(Icons.Rounded.FavoriteBorder),
            activatedText = StringResources.getString("removeFavorite"),
            activatedIcon = rememberVectorPainter(Icons.Rounded.Favorite),
            initialIsActive = favoriteTrip != null,
            coroutineScope = coroutineScope,
            dispatcher = Dispatchers.IO,
            { favoriteTrip != null },
            onClick = { _, _ ->
                logEvent(AnalyticsEvent.TRIP_RESULTS_FAVORITE_TAP)
                val trip = favoriteTrip
                if (trip != null) {
                    // Removal runs off the main thread; favoriteTrip is cleared afterwards so
                    // later taps and the isActive lambda treat the trip as no longer saved.
                    coroutineScope.launch(Dispatchers.IO) {
                        mainActivity.removeFavoriteTrip(trip)
                        favoriteTrip = null
                    }
                } else {
                    // No favorite matches yet, so the tap opens the bottom sheet to save one
                    // instead of toggling directly; favoriteTrip is null on this branch.
                    mainActivity.bottomSheetContent.value = {
                        BottomSheet.tripPlannerBottomSheet(
                            tripState = state,
                            mainActivity = mainActivity,
                            favoriteTrip = favoriteTrip
                        )
                    }
                    mainActivity.showBottomSheet()
                }
            }
        )
        // Resyncs the toggle with favoriteTrip each recomposition, since initialIsActive only
        // covers the first build and the favorites list can change after it.
        favoriteToggle.updateActive()
        val actions = listOf(favoriteToggle)

        // Called during composition, so the top bar is refreshed with the current favorite toggle
        // every time this screen recomposes.
        mainActivity.updateTopBar(
            title = StringResources.getString("tripResults"),
            actions = actions,
            backgroundColor = primaryColor,
            route = HomeNavigation.Routes.tripPlannerResults,
        )

        // The handler and location are remembered so the permission flow and last fix survive
        // recomposition instead of restarting.
        val userLocation = remember { mutableStateOf(LocationUtils.defaultLocation) }
        val locationHandler = remember { mutableStateOf(LocationUtils.LocationHandler()) }
        var isLocationLoading by remember { mutableStateOf(false) }

        // The callbacks are remembered so the handler receives the same instances on every
        // recomposition.
        val onLocationRequested: () -> Unit = remember { { isLocationLoading = true } }
        val onLocationDenied: () -> Unit = remember { { isLocationLoading = false } }
        val onLocationFailed: () -> Unit = remember { { isLocationLoading = false } }
        locationHandler.value.BuildLocationHandledUI(
            false,
            onLocationRequested,
            onLocationDenied,
            onLocationFailed,
        ) { location ->
            userLocation.value = location
            // A received location ends loading before the start location is resolved, so the
            // spinner does not wait on the name lookup.
            isLocationLoading = false
            coroutineScope.launch {
                // The new start location replaces the search origin; the returned name is kept for
                // display.
                userLocationName = vm.updateStartLocation(context, location, state.searchParams)
            }
        }

        val datePickerState: MaterialDialogState = rememberMaterialDialogState()
        val timePickerState: MaterialDialogState = rememberMaterialDialogState()

        // Each tab has its own header text, so switching tabs changes the header without reloading
        // results.
        val headerDateText: String = when (selectedTab.value) {
            ViewTab.LEAVENOW -> state.tripResultsHeaderLeaveNowString
            ViewTab.DEPARTAT -> state.tripResultsHeaderDepartAtString
            ViewTab.ARRIVEBY -> state.tripResultsHeaderArriveByString
        }
        PickerDialogs.DatePickerModal(
            state = datePickerState,
            defaultDate = with(Utils) { state.selectedDate.asInstant },
            onDismissRequest = {},
            onDateSelected = { selectedDate ->
                logEvent(AnalyticsEvent.SCHEDULES_DATE_ADJUSTMENT)
                vm.updateDateTime(
                    dateString = (with(Utils) { Instant.ofEpochMilli(selectedDate ?: 0L).toPhillyLocalDate }).getTripSearchFormatString(),
                    isArriveBy = selectedTab.value == ViewTab.ARRIVEBY
                )
                timePickerState.show()
            }
        )
        // The time picker only updates the time; the date was set by the date picker that opened
        // it.
        PickerDialogs.TimePickerModal(
            state = timePickerState,
            onTimeDetermined = { selectedTime ->
                vm.updateDateTime(
                    timeString = DataUtils.getTripSearchTimeFormatString(selectedTime),
                    isArriveBy = selectedTab.value == ViewTab.ARRIVEBY
                )
            }
        )

        val isDoneLoading = !state.isLoading
        // Plans without legs are dropped, so a response made up only of empty plans shows the
        // no-results message.
        val filteredTripPlans = state.tripPlans.filter { it.legs.isNotEmpty() }

        val localDensity = LocalDensity.current
        // Clamped so extreme accessibility settings keep the result rows readable; for example a
        // font scale of 2.0 becomes 1.6 and a density of 4.0 becomes 3.0.
        val fontScaleValue = localDensity.fontScale.coerceIn(0.85f, 1.6f)
        val activityDensityValue = localDensity.density.coerceIn(1.0f, 3.0f)

        PaddedColumn.PaddedColumn(isScrollable = false, fillMaxHeight = true) {
            // Tab bar
            TripPlannerSchedulingViewTab(
                actions = listOf(
                    { logEvent(AnalyticsEvent.TRIP_RESULTS_SEGMENT_LEAVE_NOW_TAP) },
                    { logEvent(AnalyticsEvent.TRIP_RESULTS_SEGMENT_DEPART_AT_TAP) },
                    { logEvent(AnalyticsEvent.TRIP_RESULTS_SEGMENT_ARRIVE_BY_TAP) }
                ),
                tabIndex = selectedTab.value,
                updateTabIndex = { selectedTab.value = it },
            )
            // Header row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = spacedBy(5.dp, Alignment.CenterHorizontally),
            ) {
                Text(
                    text = headerDateText,
                    fontSize = scaleTextSize(16.sp),
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold
                    ),
                )
                // Leave Now shows the live clock time; the other tabs show an edit icon that opens
                // the date picker.
                if (selectedTab.value == ViewTab.LEAVENOW) {
                    Text(
                        text = DataUtils.getTimestamp(
                            raptorClockTime = state.timerClockTime
                        ),
                        fontSize = scaleTextSize(16.sp),
                    )
                } else {
                    Image(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = headerDateText,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(25.dp)
                            .clickable(
                                onClick = {
                                    logEvent(AnalyticsEvent.SCHEDULES_DATE_ADJUSTMENT_EDIT_TAP)
                                    datePickerState.show()
                                }
                            ),
                        colorFilter = ColorFilter.tint(
                            MaterialTheme.colors.onSurface
                        ),
                    )
                }
                Image(
                    imageVector = Icons.Rounded.Refresh,
                    contentDescription = StringResources.getString("refresh"),
                    modifier = Modifier
                        .size(45.dp)
                        .clickable {
                            // Depart At and Arrive By share the schedules refresh event; only
                            // Leave Now logs the trip planner one.
                            logEvent(
                                when (selectedTab.value) {
                                    ViewTab.LEAVENOW -> AnalyticsEvent.TRIP_PLANNER_REFRESH_TAP
                                    ViewTab.DEPARTAT -> AnalyticsEvent.SCHEDULES_REFRESH_TAP
                                    ViewTab.ARRIVEBY -> AnalyticsEvent.SCHEDULES_REFRESH_TAP
                                }
                            )
                            vm.loadTripResults()
                        },
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                )

            }

            // Results are hidden while loading, so stale plans never show beside the spinner.
            if (isDoneLoading && filteredTripPlans.isNotEmpty()) {

                // Trip plans scrollable area
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1.0f),
                    verticalArrangement = spacedBy(4.dp)
                ) {
                    TripPlannerResultsList(
                        tripState = state,
                        mainActivity = mainActivity,
                        vm = vm,
                        selectedTab = selectedTab,
                        isArriveAtDateOpen = datePickerState,
                        localDensity = activityDensityValue,
                        fontScale = fontScaleValue,
                    )
                }
            }

            // Loading Indicator
            if (state.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = primaryColor
                    )
                }
            }

            // No trip results
            if (filteredTripPlans.isEmpty() && isDoneLoading) {

                // No results message
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = StringResources.getString("tripResultsNoResults"),
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold
                    ),
                    textAlign = TextAlign.Center,
                )

                // Edit search button
                MivarioButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onAction = {
                        logEvent(AnalyticsEvent.TRIP_RESULTS_EDIT_SEARCH_TAP)
                        mainActivity.bottomSheetContent.value = {
                            BottomSheet.tripPlannerBottomSheet(tripState = state, mainActivity = mainActivity)
                        }
                        mainActivity.showBottomSheet()
                    },
                    icon = Icons.Rounded.Edit,
                    content = StringResources.getString("editSearch")
                )

            }
        }
    }
}
