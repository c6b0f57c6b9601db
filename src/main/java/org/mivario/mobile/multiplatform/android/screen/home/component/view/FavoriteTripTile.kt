/*
 * Shows one saved trip as a card: the left side names the favourite and its endpoints, and the
 * right side summarises a freshly planned trip. A TripVM, one per favourite through its unique
 * identifier, is asked to search when the tile enters composition or its inputs change. The tile
 * then reads the VM's state flow and keeps only plans with legs. From those it derives a single
 * tile state and a summary string, and hands them, with the shortest plan and alert figures, to
 * FavoriteTripTileBuildUIContent.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.mivario.mobile.multiplatform.android.component.reusable.view.ColoredEdgeCard
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTileState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * A saved trip on the Favorites tab: its name and places, and the trip planned for now (the
 * shortest of the options, how many there are and their alerts), planned again on each refresh.
 */
class FavoriteTripTile : AnalyticsLoggable {
    /**
     * The default VM is keyed by favoriteTripParams.uniqueIdentifier. Tiles for different
     * favourites under the same owner therefore get separate TripVM instances, so their searches
     * and results don't overwrite each other.
     */
    @Composable
    fun BuildUI(
        favoriteTripParams: FavoriteTripParams,
        tripVM: TripVM = viewModel(key = favoriteTripParams.uniqueIdentifier),
        resetWaitTimes: Boolean,
        action: () -> Unit = {},
    ) {
        // The effect is keyed on both arguments. Flipping resetWaitTimes, even with identical
        // params, cancels and relaunches it, and that is how a caller forces a fresh search.
        LaunchedEffect(favoriteTripParams, resetWaitTimes) {
            tripVM.searchFromFavorite(favoriteTripParams)
        }

        val state by tripVM.state.collectAsState()
        // Plans with no legs are dropped first. They count toward neither the results state, the
        // summary count nor the shortest and alert figures.
        val plans = state.tripPlans.filter { it.legs.isNotEmpty() }
        // The order of the branches sets precedence: loading beats everything, and usable plans
        // beat an error. For example, isLoading false, two plans with legs and a non-null error
        // gives RESULTS. Only legless plans and no error gives EMPTY.
        val tileState = when {
            state.isLoading -> FavoriteTileState.LOADING
            plans.isNotEmpty() -> FavoriteTileState.RESULTS
            state.error != null -> FavoriteTileState.ERROR
            else -> FavoriteTileState.EMPTY
        }
        // Exactly one plan uses the single form. Any other count, zero included, goes through the
        // multiple form with the count; for example, 3 plans gives tripSummaryMultiple formatted
        // with 3.
        val tripSummaryDisplay = if (plans.size == 1) {
            StringResources.getString("tripSummarySingle")
        } else {
            StringResources.getString("tripSummaryMultiple", plans.size)
        }

        ColoredEdgeCard.ColoredEdgeCard(
            colors = listOf(MaterialTheme.colors.secondary),
            savedFavorite = favoriteTripParams,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 14.dp)
                .clickable { action() },
            leftContent = {
                CappedText(
                    text = favoriteTripParams.favoriteData.name,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                CappedText(
                    text = StringResources.getString(
                        "locationToLocationLowercase",
                        favoriteTripParams.from.addressOrName,
                        favoriteTripParams.to.addressOrName
                    ),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body4,
                    modifier = Modifier.padding(top = 4.dp)
                )
            },
            rightContent = {
                with(Itinerary) {
                    // shortestTrip, numberOfPlansWithAlerts and alertDisplayText are not List
                    // members. They resolve only inside this with(Itinerary) block, which supplies
                    // Itinerary as the receiver.
                    FavoriteTripTileBuildUIContent(
                        tileState = tileState,
                        tripSummaryDisplay = tripSummaryDisplay,
                        shortestTripPlan = plans.shortestTrip,
                        numberOfPlansWithAlerts = plans.numberOfPlansWithAlerts,
                        alertDisplayText = plans.alertDisplayText
                    )
                }
            }
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun BuildUIPreview() {
    Column(modifier = Modifier.background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The preview builds a TripVM directly instead of through viewModel and pairs it with the
        // mock params and resetWaitTimes false.
        FavoriteTripTile().BuildUI(FavoriteTripParams.mock, TripVM(), false)
    }
}
