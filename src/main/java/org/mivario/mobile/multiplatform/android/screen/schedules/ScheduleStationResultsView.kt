/*
 * Shows the arrivals screen for one stop or station, given as semicolon-separated stopIds. It
 * loads StopArrivalsVM for those ids, sets the activity's top bar with a favorite toggle, and
 * fills a padded column with tabs and content. On each recomposition, favorite status comes from
 * matching HomeState's favorites against the ids. A toggle tap passing true opens
 * FavoriteStationSheet in the bottom sheet. Otherwise the matched favorite is removed on the IO
 * dispatcher and the toggle is refreshed.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.navigation.NavigationRoute
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.theme.stationHeaderColor
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * AnalyticsLoggable supplies the logEvent call made when the favorite toggle is tapped.
 */
class ScheduleStationResultsView: AnalyticsLoggable {

    /**
     * The favorites view model is shared through HomeState, so favorites saved or removed
     * elsewhere show up on the next recomposition here.
     */
    private val favoritesVM = HomeState.favoritesVM

    @Composable
    fun BuildUI(
        stopIds: String,
        stopName: String,
        navigationRoute: NavigationRoute,
        vm: StopArrivalsVM = viewModel()
    ) {
        val context = LocalContext.current
        val activity = context.getMainActivity()
        val coroutineScope = rememberCoroutineScope()
        // Overwritten on every recomposition, so it always mirrors the current favorites list; the
        // remove branch reads it when the click happens.
        val currentSavedStation = remember { mutableStateOf<FavoriteStation?>(null) }
        val currentViewTab = rememberSaveable(init = CurrentViewTabInitializer)
        // The holder itself is passed to the bottom sheet and the column so they read live state,
        // while vmState is the delegated value used locally.
        val vmStateHolder = vm.state.collectAsState()
        val vmState by vmStateHolder
        val favoritesData = favoritesVM.state.getState().value
        // The favorite is matched when its gtfsId equals one of the ids in stopIds, and the
        // first such station in the favorites list is used.
        val currentSavedStationObject = favoritesData.favoriteStationObjects.firstOrNull {
            stopIds.split(";").contains(it.gtfsId)
        }
        currentSavedStation.value = currentSavedStationObject

        // For "A;B" this gives "A"; an empty stopIds gives "" because split always returns at
        // least one element.
        val stopId = stopIds.split(";").firstOrNull() ?: ""
        // Captured by the toggle's isActive lambda, so the toggle shows the value from the latest
        // recomposition.
        val isFavorite = currentSavedStation.value != null

        val routeIds = vmState.routes.map { it.route_id }
        // Before the view model loads, routes is empty, so alerts are filtered by the stop ids
        // with an empty route list.
        val serviceAlerts = vmState.alerts.alertsForStop(stopIds, routeIds)

        // Keyed on stopIds, so the load reruns only when the ids change, not on every
        // recomposition.
        LaunchedEffect(stopIds) {
            vm.update(stopIds, stopName)
        }

        // Called on every recomposition, so the toggle is rebuilt each time; the trailing
        // updateActive syncs its icon and text with isFavorite.
        activity.updateTopBar(
            mainText = vmState.name,
            backgroundColor = MaterialTheme.colors.stationHeaderColor,
            textColor = Color.White,
            actions = listOf(
                ActionItemToggle(
                    baseText = StringResources.getString("markStationAsFavorite"),
                    baseIcon = rememberVectorPainter(image = Icons.Rounded.FavoriteBorder),
                    activatedText = StringResources.getString("removeFavorite"),
                    activatedIcon = rememberVectorPainter(image = Icons.Rounded.Favorite),
                    false,
                    coroutineScope = coroutineScope,
                    dispatcher = Dispatchers.IO,
                    isActive = { isFavorite },
                    onClick = { toggleActive, item ->

                        logEvent(AnalyticsEvent.STATION_FAVORITE_TAP)

                        if (toggleActive) {
                            // The sheet is handed the toggle item so it can work with the toggle
                            // after a save.
                            activity.bottomSheetContent.value = { entry ->
                                FavoriteStationSheet(entry, coroutineScope, vmStateHolder, activity, item)
                            }

                            // The content is set before the sheet is shown, so the sheet opens
                            // with this station's content.
                            activity.showBottomSheet()
                        } else {
                            // With no matching favorite this branch does nothing.
                            currentSavedStation.value?.let {
                                // Removal runs off the main thread, and updateActive comes after
                                // it so the icon changes only once removal has finished.
                                coroutineScope.launch(Dispatchers.IO) {
                                    removeFavoriteStation(activity, it)
                                    item.updateActive()
                                }
                            }
                        }
                    }
                ).apply { updateActive() },
            ),
            routeCheck = navigationRoute
        )

        // The tabs and the selected tab's body share currentViewTab, which survives configuration
        // changes.
        PaddedColumn.PaddedColumn(
            modifier = Modifier.background(MaterialTheme.colors.stationHeaderColor),
            scrollable = false,
            disablePadding = true,
            content = {
                ScheduleStationResultsColumnContent(
                    currentViewTab = currentViewTab,
                    alerts = serviceAlerts,
                    stopViewState = vmStateHolder,
                    stopIds = stopIds,
                    stopName = stopName,
                    stopArrivalsVM = vm,
                    navigationRoute = navigationRoute,
                    firstStopOrStation = stopId
                )
            }
        )
    }
}
