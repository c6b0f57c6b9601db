/*
 * Shows the trip planner's results screen. BuildUI reads the trip and favorites view model states,
 * builds the top bar with a favorite toggle, sets up location handling and the date and time
 * pickers, and then passes everything to the column content. Whether the current search is already
 * a favorite depends on its search params; one mutable reference holding that match is shared by
 * the toggle, its removal coroutine and the add-favorite bottom sheet. PlannerHeaderContent draws
 * the header. Its Depart at and Arrive by edit icon opens the date picker, and picking a date
 * opens the time picker, so the date is always set first.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.material.icons.rounded.SwapVert
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Ref
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState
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

/**
 * Logs analytics through AnalyticsLoggable; logEvent is called both here and, through the view
 * reference, from the header's click handlers.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TripPlannerResultsView : AnalyticsLoggable {
    /**
     * Recomposes whenever the trip or favorites state changes; every value read below is taken
     * from that recomposition's snapshot of both states.
     */
    @Composable
    fun BuildUI(
        vm: TripVM = viewModel()
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val coroutineScope = rememberCoroutineScope()

        val state = vm.state.getState().value
        // Keyed on Unit, so the effect runs once when the screen enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            TripPlannerResultsViewBuildUI1(vm)(this)
        }

        // Starts on Leave now each time the screen enters composition; the header tabs, the
        // pickers and the header text all read and write this same state.
        val selectedTab = remember { mutableStateOf(ViewTab.LEAVENOW) }

        // Get favorite status
        val favoritesVM = HomeState.favoritesVM
        val favoritesVMState = favoritesVM.state.getState().value
        // Not remembered, so each recomposition creates a new holder and fills it from the latest
        // favorites state. The toggle, the removal coroutine and the bottom sheet keep whichever
        // holder they captured and write into it.
        val favoriteTrip = Ref.ObjectRef<FavoriteTripParams?>()
        // Null when no saved favorite matches the current search params; the first match wins if
        // several do.
        favoriteTrip.element =
            favoritesVMState.favoriteTripObjects.firstOrNull {
                it.asTripSearchParams.equalsExistingFavorite(state.searchParams)
            }

        // The short address of the current location, filled once it is the trip's start.
        val favoriteAddress = remember { mutableStateOf("") }

        // Read once so the top bar and the results header use the same color.
        val primaryColor = MaterialTheme.colors.primary

        // The toggle starts active exactly when a matching favorite was found above, showing the
        // filled heart and the remove text.
        val favoriteToggle = ActionItemToggle(
            baseText = StringResources.getString("markTripAsFavorite"),
            baseIcon = rememberVectorPainter(Icons.Rounded.FavoriteBorder),
            activatedText = StringResources.getString("removeFavorite"),
            activatedIcon = rememberVectorPainter(Icons.Rounded.Favorite),
            initialIsActive = favoriteTrip.element != null,
            coroutineScope = coroutineScope,
            dispatcher = Dispatchers.IO,
            HasFavoriteTrip(favoriteTrip),
            onClick = { _, _ ->
                logEvent(AnalyticsEvent.TRIP_RESULTS_FAVORITE_TAP)
                val trip = favoriteTrip.element
                if (trip != null) {
                    // Removal runs on the IO dispatcher so the screen's thread is not blocked; the
                    // captured trip is the match found when the click happened.
                    coroutineScope.launch(Dispatchers.IO) {
                        removeFavoriteTripEffect(mainActivity, trip, favoriteTrip)
                    }
                } else {
                    // The sheet content must be set before the sheet is shown, or the sheet would
                    // open with whatever content it held before. The sheet receives the
                    // favoriteTrip holder so it can record the new favorite.
                    mainActivity.bottomSheetContent.value = { entry ->
                        FavoriteTripSheetContent(
                            entry,
                            tripState = state,
                            localActivity = mainActivity,
                            favoriteTrip = favoriteTrip
                        )
                    }
                    mainActivity.showBottomSheet()
                }
            }
        )
        // Called after construction so the toggle is in its final state before it is handed to the
        // top bar below.
        favoriteToggle.updateActive()
        // The favorite toggle is the only top bar action on this screen.
        val actions = listOf(favoriteToggle)

        // The route check ties this top bar setup to the trip planner results route.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("tripResults"),
            actions = actions,
            backgroundColor = primaryColor,
            routeCheck = HomeNavigation.Routes.tripPlannerResults,
        )

        // Starts at the default location until the location handler reports a real one.
        val userLocation = remember { mutableStateOf(LocationUtils.defaultLocation) }
        // Remembered so the same handler survives recompositions instead of being rebuilt each
        // time.
        val locationHandler = remember { mutableStateOf(LocationUtils.LocationHandler()) }
        val locationAvailable = remember { mutableStateOf(false) }

        // Without the location the trip starts where the user picks; a fix becomes the start only
        // while none is picked.
        locationHandler.value.BuildLocationHandledUI(
            false,
            TripPlannerResultsViewBuildUI2_1(locationAvailable),
            TripPlannerResultsViewBuildUI3_1(locationAvailable),
            TripPlannerResultsViewBuildUI4_1(locationAvailable),
            TripPlannerResultsViewBuildUI5(userLocation, vm, coroutineScope, locationAvailable, state, context, favoriteAddress)
        )

        // Kept as separate dialog states so the date picker can open the time picker once a date
        // is picked.
        val datePickerState: MaterialDialogState = rememberMaterialDialogState()
        val timePickerState: MaterialDialogState = rememberMaterialDialogState()

        // Maps each tab to its own header string from the trip state; PlannerHeaderContent repeats
        // the same mapping.
        val headerDateText: String = when (selectedTab.value) {
            ViewTab.LEAVENOW -> state.tripResultsHeaderLeaveNowString
            ViewTab.DEPARTAT -> state.tripResultsHeaderDepartAtString
            ViewTab.ARRIVEBY -> state.tripResultsHeaderArriveByString
        }
        // The initial date shown is the state's selected date converted to an Instant.
        PickerDialogs.DatePickerModal(
            state = datePickerState,
            initialDate = with(Utils) { state.selectedDate.getAsInstant() },
            onDateChange = { selectedDate ->
                logEvent(AnalyticsEvent.SCHEDULES_DATE_ADJUSTMENT)
                vm.updateDateTime(
                    date = (with(Utils) { Instant.ofEpochMilli(selectedDate ?: 0L).getToPhillyLocalDate() }).getTripSearchFormatString(),
                    isArriveByTabActive = selectedTab.value == ViewTab.ARRIVEBY
                )
                timePickerState.show()
            },
            validateDate = TripPlannerResultsViewBuildUI7
        )
        // The time picker's handler receives the view model and the selected tab, so the time it
        // sets can depend on the tab.
        PickerDialogs.TimePickerModal(
            timePickerState,
            TripPlannerResultsViewBuildUI8(vm, selectedTab)
        )

        // Loading and loaded are exact opposites here; the content shows results only through this
        // flag.
        val isDoneLoading = !state.isLoading
        // Plans with no legs are dropped, so an empty list means no plan had any legs, not only
        // that the search found nothing.
        val filteredTripPlans = state.tripPlans.filter { it.legs.isNotEmpty() }

        val localDensity = LocalDensity.current
        // Clamped so extreme system settings do not break the layout. For example, a font scale of
        // 2.0 becomes 1.6 and 0.8 becomes 0.85.
        val fontScaleValue = localDensity.fontScale.coerceIn(0.85f, 1.6f)
        // For example, a density of 3.5 is passed on as 3.0, and 0.75 as 1.0.
        val activityDensityValue = localDensity.density.coerceIn(1.0f, 3.0f)

        // Not scrollable and without padding; the content handles its own scrolling and spacing.
        PaddedColumn.PaddedColumn(scrollable = false, disablePadding = true) {
            PaddedColumnContent(
                displayScale = activityDensityValue,
                fontScale = fontScaleValue,
                loaded = isDoneLoading,
                tripState = state,
                tripPlans = filteredTripPlans,
                headerColor = primaryColor,
                view = this@TripPlannerResultsView,
                localActivity = mainActivity,
                tripVM = vm,
                currentViewTab = selectedTab,
                datePickerDialogState = datePickerState,
                tripResultsHeaderString = headerDateText
            )
        }
    }
}

/**
 * The results' header: the start and destination (each opens the place search), their swap, the
 * leave now / depart at / arrive by tabs, the time searched for, its refresh and the preferences.
 */
@Composable
internal fun PlannerHeaderContent(
    headerColor: Color,
    tripState: TripViewState,
    view: TripPlannerResultsView,
    localActivity: MainActivity,
    tripVM: TripVM,
    currentViewTab: MutableState<ViewTab>,
    datePickerDialogState: MaterialDialogState,
) {
    val selectedTab = currentViewTab
    val state = tripState
    // Same tab-to-string mapping as in BuildUI, read from the same selected tab state, so both
    // show the same text.
    val headerDateText: String = when (selectedTab.value) {
        ViewTab.LEAVENOW -> state.tripResultsHeaderLeaveNowString
        ViewTab.DEPARTAT -> state.tripResultsHeaderDepartAtString
        ViewTab.ARRIVEBY -> state.tripResultsHeaderArriveByString
    }
    // The header is drawn on the color passed in, which BuildUI sets to the same primary color as
    // the top bar.
    Column(modifier = Modifier.fillMaxWidth().background(headerColor).padding(horizontal = 20.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the two fields take all the width left over after the swap icon's
            // fixed 32 dp plus 10 dp of padding.
            Column(modifier = Modifier.weight(1f)) {
                // A missing start point shows as an empty field rather than failing.
                TextFields.StandardTextFieldAsButton(
                    value = tripState.from?.addressOrName ?: "",
                    label = StringResources.getString("startingPoint"),
                    onClick = TripPlannerResultsViewBuildUI9_1_1_1_1(view, localActivity)
                )
                // A missing destination also shows as an empty field.
                TextFields.StandardTextFieldAsButton(
                    value = tripState.to?.addressOrName ?: "",
                    label = StringResources.getString("destination"),
                    onClick = TripPlannerResultsViewBuildUI9_1_1_1_2(view, localActivity)
                )
            }
            // The swap handler gets the view model, so the swap goes through the view model rather
            // than changing this composable's inputs.
            Image(
                imageVector = Icons.Rounded.SwapVert,
                contentDescription = "Swap",
                modifier = Modifier.padding(start = 10.dp).size(32.dp).clickable(onClick = TripPlannerResultsViewBuildUI9_1_1_2(view, tripVM)),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
            )
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = spacedBy(8.dp)) {
            // All three tabs share currentViewTab. Only the Leave now handler gets the view model
            // and the tab state.
            TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTab(
                TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTabItem.Leavenow, currentViewTab,
                TripPlannerResultsViewBuildUI9_1_2_1_1_1(tripVM, currentViewTab)
            )
            // The Depart at handler receives only the date picker state.
            TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTab(
                TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTabItem.Departat, currentViewTab,
                TripPlannerResultsViewBuildUI9_1_2_1_1_2(datePickerDialogState)
            )
            // The Arrive by handler also receives only the date picker state; the tab is read
            // later from the shared state, when the picked date is applied.
            TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTab(
                TripPlannerSchedulingViewTab.TripPlannerSchedulingViewTabItem.Arriveby, currentViewTab,
                TripPlannerResultsViewBuildUI9_1_2_1_1_3(datePickerDialogState)
            )
        }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = spacedBy(5.dp, Alignment.CenterHorizontally),
            ) {
                Text(
                    text = headerDateText,
                    fontSize = 16.sp,
                    style = TextStyle(
                        fontWeight = FontWeight.SemiBold
                    ),
                )
                // Leave now shows the selected time as plain text; the other tabs show an edit
                // icon instead, because their time is chosen by the user.
                if (selectedTab.value == ViewTab.LEAVENOW) {
                    Text(
                        text = DateTimeUtilsBase.getHumanReadableTime(state.selectedTime),
                        fontSize = 16.sp,
                    )
                } else {
                    // The icon's content description reuses the header text, so screen readers
                    // announce the mode being edited.
                    Image(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = headerDateText,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(25.dp)
                            .clickable(
                                onClick = {
                                    view.logEvent(AnalyticsEvent.SCHEDULES_DATE_ADJUSTMENT_EDIT_TAP)
                                    datePickerDialogState.show()
                                }
                            ),
                        colorFilter = ColorFilter.tint(
                            MaterialTheme.colors.onSurface
                        ),
                    )
                }
                // Shown on every tab, next to either the time text or the edit icon.
                Image(
                    imageVector = Icons.Rounded.Refresh,
                    contentDescription = StringResources.getString("refresh"),
                    modifier = Modifier
                        .size(45.dp)
                        .clickable {
                            // The logged event depends on the tab. Depart at and Arrive by both
                            // log the same schedules event, while Leave now logs the trip planner
                            // event.
                            view.logEvent(
                                when (selectedTab.value) {
                                    ViewTab.LEAVENOW -> AnalyticsEvent.TRIP_PLANNER_REFRESH_TAP
                                    ViewTab.DEPARTAT -> AnalyticsEvent.SCHEDULES_REFRESH_TAP
                                    ViewTab.ARRIVEBY -> AnalyticsEvent.SCHEDULES_REFRESH_TAP
                                }
                            )
                            // Called with no arguments, unlike the date picker callback, which
                            // passes a date and the Arrive by flag.
                            tripVM.updateDateTime()
                        },
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                )

            }

        // The preferences action receives the view, the activity, the trip state and the view
        // model; its text is tinted for the primary-colored header.
        Buttons.SecondaryOutlineAltButton(
            text = StringResources.getString("preferences"),
            textColor = MaterialTheme.colors.onPrimary,
            onClick = PreferencesTapAction(view, localActivity, tripState, tripVM)
        )
    }
}
