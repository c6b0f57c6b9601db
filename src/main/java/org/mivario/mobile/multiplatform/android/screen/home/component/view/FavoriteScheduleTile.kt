/*
 * Renders a home-screen card for one saved favorite schedule. The left side shows the stop pair,
 * or a cardinal heading when the favorite has no ending stop. The right side shows upcoming
 * departures or a status message. BuildUI first has its FavArrivalsVM fetch arrivals in a
 * LaunchedEffect, then collects that view model's state and reduces it to one of four tile states
 * that pick the right-hand content. The view model is keyed by the favorite's unique identifier,
 * so each favorite gets its own arrivals state, and taps are forwarded only while that state is
 * not flagged as an error.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import org.mivario.mobile.multiplatform.android.component.reusable.tile.TileWithTextBadge
import org.mivario.mobile.multiplatform.android.component.reusable.view.ColoredEdgeCard
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.FavArrivalsVM
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTileState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources

import unnamed.AdjustedArrival
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Holds the tile composable and its preview; it keeps no fields, so all per-tile state lives in
 * the keyed view model.
 */
object FavoriteScheduleTile : AnalyticsLoggable {

    /**
     * refreshKey follows the defaulted arrivalsVM parameter, so callers that rely on the default
     * must pass it by name. Flipping its value, true to false or back, relaunches the effect below
     * and fetches again.
     */
    @Composable
    fun BuildUI(
        favorite: FavoriteSchedule,
        arrivalsVM: FavArrivalsVM = viewModel(key = favorite.uniqueIdentifier),
        refreshKey: Boolean,
        onClick: () -> Unit = {},
    ) {
        // Refresh arrivals whenever the favorite or the refresh key changes
        LaunchedEffect(favorite, refreshKey) {
            // Fetch schedules
            arrivalsVM.update(
                route = favorite.route,
                startStop = favorite.startingStop,
                endStop = favorite.endingStop
            )
        }

        // Determine the variable details for the tile
        val state by arrivalsVM.state.collectAsState()
        // At most two arrivals are used: the first becomes the badge and the second the "&" line.
        // An empty list leads to the EMPTY state unless loading or an error takes precedence.
        val itemDetails = state.adjustedArrivals.take(2)

        // Derived from the route and passed to the card as a single-colour list for its edge.
        val strokeColor = favorite.route.strokeColorLightDark()
        // With start "Main St" and end "Elm St" this gives "Main St " followed by the localized
        // toLocationLowercase string formatted with "Elm St". Without an ending stop it is just
        // "Main St".
        val title = buildString {
            append(favorite.startingStop.stop_name)
            favorite.endingStop?.let { endingStop ->
                append(" ")
                append(StringResources.getString("toLocationLowercase", endingStop.stop_name))
            }
        }

        // A heading is looked up only for single-stop favorites, using the route and its direction
        // id. A missing heading, or any favorite with an ending stop, yields an empty string, so
        // the second left-hand line renders blank.
        val subtitle =
            if (favorite.endingStop == null) { // Fetch the directional heading if there is no ending stop
                val direction = favorite.direction

                val cardinalDirection = RemoteConfigVM.currentState.cardinalDirection(
                    route = favorite.route,
                    directionId = direction.asDirectionID
                )
                cardinalDirection ?: ""
            } else ""

        // Set the UI state
        val tileUiState = when {
            // Order matters: loading outranks error, and error outranks results. If isLoading and
            // showError are both true, the spinner shows. RESULTS needs neither flag and at least
            // one arrival.
            state.isLoading -> FavoriteTileState.LOADING
            state.showError -> FavoriteTileState.ERROR
            itemDetails.isNotEmpty() -> FavoriteTileState.RESULTS
            else -> FavoriteTileState.EMPTY
        }

        // The click lambda reads state.showError at tap time, so taps are dropped whenever that
        // flag is set, whatever tile state is displayed.
        ColoredEdgeCard.ColoredEdgeCard(
            colors = listOf(strokeColor),
            savedFavorite = favorite,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 14.dp
                )
                .clickable(onClick = {
                    if (!state.showError) onClick()
                }),
            leftContent = {
                CappedText(
                    text = title,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                CappedText(
                    text = subtitle,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body4,
                    modifier = Modifier.padding(top = 4.dp)
                )
            },
            rightContent = {
                when (tileUiState) {
                    // Only the spinner icon is shown here; the left-hand title and subtitle stay
                    // visible.
                    FavoriteTileState.LOADING -> {
                        // LOADING UI
                        LoadingScreens.LoadingIconOnly()
                    }

                    // Reached only when not loading and showError is set; this shows the
                    // "unavailable" heading and a try-again-later line.
                    FavoriteTileState.ERROR -> {
                        // ERROR UI
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End,
                        ) {
                            // Title text
                            CappedText(
                                text = StringResources.getString("unavailable"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body3.bold(),
                                modifier = Modifier.padding(bottom = 6.dp),
                            )

                            // Subtitle text
                            Spacer(Modifier.height(4.dp))
                            // The Spacer above and the bottom padding on the title together
                            // separate the two lines.
                            CappedText(
                                text = StringResources.getString("tryAgainLater"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body4,
                                modifier = Modifier.padding(bottom = 6.dp),
                            )
                        }
                    }

                    // Reached only with at least one arrival, so the firstOrNull check below
                    // always passes in this branch.
                    FavoriteTileState.RESULTS -> {
                        // RESULTS UI
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End,
                        ) {
                            // Title text
                            CappedText(
                                text = StringResources.getString("next"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body3.bold(),
                                modifier = Modifier.padding(bottom = 6.dp),
                            )

                            // Detail content for first result
                            if (itemDetails.firstOrNull() != null) {
                                // Uses the arrival's own route when it has one and falls back to
                                // the favorite's route otherwise. The realtime and canceled flags
                                // pass through to the badge, so a canceled first arrival is still
                                // shown.
                                TileWithTextBadge.TileWithTextBadge(
                                    route = itemDetails.first().fullRoute
                                        ?: favorite.route,
                                    text = itemDetails.first().minutesUntilDeparture,
                                    isRealtime = itemDetails.first().isRealtime,
                                    isCanceled = itemDetails.first().isCanceled
                                )
                            }

                            // Detail content for second result
                            if (itemDetails.size >= 2 && !itemDetails[1].isCanceled) {
                                // The second arrival appears only if it exists and is not
                                // canceled, and is prefixed with an ampersand; a
                                // minutesUntilDeparture of "12" yields "& 12".
                                CappedText(
                                    text = "& ${itemDetails[1].minutesUntilDeparture}",
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.body4,
                                    modifier = Modifier.padding(top = 6.dp)
                                )
                            }
                        }
                    }

                    // Reached when loading has finished without an error and no arrivals came
                    // back.
                    FavoriteTileState.EMPTY -> {
                        // EMPTY UI
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End,
                        ) {
                            // Title text
                            CappedText(
                                text = StringResources.getString("noMoreTrips"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body3.bold(),
                                modifier = Modifier.padding(bottom = 6.dp),
                            )

                            // Subtitle text
                            Spacer(Modifier.height(4.dp))
                            // Mirrors the error layout, with the check-again message as the second
                            // line.
                            CappedText(
                                text = StringResources.getString("checkAgain"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body4,
                                modifier = Modifier.padding(bottom = 6.dp),
                            )
                        }
                    }
                }
            },
        )
    }

    @Preview(showBackground = true)
    @Composable
    fun BuildUIPreview() {
        // Uses the mock favorite with the default keyed view model; refreshKey is named because it
        // follows a defaulted parameter.
        BuildUI(FavoriteSchedule.mock, refreshKey = false)
    }
}
