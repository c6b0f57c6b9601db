/*
 * Starts the trip search when the results view is built: a selected favorite is searched directly
 * through the trip view model, and otherwise the shared from and to endpoints are handed to it.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import kotlinx.coroutines.CoroutineScope
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM

internal class TripPlannerResultsViewBuildUI1(
    private val tripVM: TripVM,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        TripPlannerState.selectedFavorite.value?.let { currentTripParams ->
            tripVM.searchFromFavorite(
                currentTripParams
            )
        } ?: run {
            // Both endpoints are read from the shared TripPlannerState at call time, not captured
            // earlier.
            val to = TripPlannerState.to.value
            val from = TripPlannerState.from.value
            tripVM.setEndpoints(from, to)
        }
    }
}
