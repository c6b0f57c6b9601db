/*
 * Shows the home screen's favorites, read from the favorites view model's state: an empty view
 * when there are none, otherwise a pull-to-refresh column of tiles that can be scrolled. Each
 * favorite is matched by its runtime type to a trip, schedule or station tile. A tap logs an
 * analytics event and then navigates through HomeNavigation using the favorite's ids. One boolean
 * state, flipped on every pull, goes to each tile as its refresh key and also restarts an effect
 * that returns the pull indicator to its default state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.component.reusable.view.RefreshIndicatorState
import org.mivario.mobile.multiplatform.android.component.reusable.view.rememberPullToRefreshState
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.home.component.view.FavoriteScheduleTile
import org.mivario.mobile.multiplatform.android.screen.home.component.view.FavoriteStationTile
import org.mivario.mobile.multiplatform.android.screen.home.component.view.FavoriteTripTile
import org.mivario.mobile.multiplatform.android.screen.home.component.view.FavoritesEmptyView
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class FavoritesView : AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        // The context is captured during composition, so the tap lambdas below use the activity
        // found at composition time rather than looking it up when the tap happens.
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val favoritesVM = HomeState.favoritesVM
        // The list is read through a property delegate, so every read during composition sees the
        // latest value that getState exposes for the view model's state.
        val favoritesState by favoritesVM.state.getState()
        // Flipped on each pull-to-refresh so the tiles reset their wait times
        val refreshFavs = remember { mutableStateOf(false) }
        val pullToRefreshState = rememberPullToRefreshState()
        // Keyed on the flag's value, this effect runs once on first composition and again on every
        // flip, for example false to true after a pull. Because onRefresh flips the flag right
        // away, the indicator returns to Default without waiting for any tile to finish reloading.
        LaunchedEffect(refreshFavs.value) {
            pullToRefreshState.updateRefreshState(RefreshIndicatorState.Default)
        }

        Column(
            modifier = Modifier.background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no favorites the pull-to-refresh layout is never composed, so a refresh cannot
            // be triggered from the empty view.
            if (favoritesState.favorites.isEmpty()) {
                FavoritesEmptyView().BuildUI()
            } else {
                PullToRefreshLayout(
                    modifier = Modifier.fillMaxSize(),
                    state = pullToRefreshState,
                    onRefresh = {
                        logEvent(AnalyticsEvent.FAVORITES_REFRESH)
                        refreshFavs.value = !refreshFavs.value
                    }
                ) {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                    )
                    {
                        // Tiles appear in the same order as the favorites list. The when is a
                        // statement with no else branch, so a favorite of any other type produces
                        // no tile.
                        for (favorite in favoritesState.favorites) {
                            when (favorite) {
                                is FavoriteTripParams -> {
                                    // A new tile object is built on each recomposition. On tap,
                                    // the favorite is stored in TripPlannerState before
                                    // navigating, and the results screen is opened with only the
                                    // activity as an argument.
                                    FavoriteTripTile()
                                        .BuildUI(
                                            favoriteTripParams = favorite,
                                            resetWaitTimes = refreshFavs.value,
                                            action = {
                                                logEvent(AnalyticsEvent.FAVORITE_TRIP_TILE_TAP)
                                                TripPlannerState.setSelectedFavorite(favorite)
                                                HomeNavigation.tripPlannerResults(context = mainActivity)
                                            }
                                        )
                                }

                                is FavoriteSchedule -> {
                                    // The route type is read from the favorite when the tap
                                    // happens, not when the tile is composed. The ending stop is
                                    // optional, so endingStopID is null when the favorite has no
                                    // ending stop.
                                    FavoriteScheduleTile
                                        .BuildUI(
                                            favorite = favorite,
                                            refreshKey = refreshFavs.value,
                                            onClick = {
                                                val routeType = favorite.route.routeTypeEnum
                                                logEvent(AnalyticsEvent.FAVORITE_SCHEDULE_TILE_TAP)
                                                HomeNavigation.results(
                                                    context = mainActivity,
                                                    routeType = routeType,
                                                    routeID = favorite.route.route_id,
                                                    stopID = favorite.startingStop.stop_id,
                                                    directionID = favorite.direction,
                                                    endingStopID = favorite.endingStop?.stop_id,
                                                )
                                            },
                                        )
                                }

                                is FavoriteStation -> {
                                    // The station results screen is opened with the favorite's
                                    // gtfsId and name, which are read from the favorite captured
                                    // for this loop iteration.
                                    FavoriteStationTile()
                                        .BuildUI(
                                            favorite = favorite,
                                            refreshKey = refreshFavs.value,
                                            onClick = {
                                                logEvent(AnalyticsEvent.FAVORITE_STATION_TILE_TAP)
                                                HomeNavigation
                                                    .stationResultsView(
                                                        mainActivity = mainActivity,
                                                        stationId = favorite.gtfsId,
                                                        stationName = favorite.name
                                                    )
                                            }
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
