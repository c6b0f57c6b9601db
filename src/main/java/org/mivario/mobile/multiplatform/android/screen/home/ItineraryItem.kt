package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerResultTile
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

/**
 * Tile for one itinerary, looked up by index in the shared list.
 */
internal class ItineraryItem(
    private val items: List<Any>,
    private val view: TripPlannerResultsView,
    private val state: TripViewState,
    private val activity: MainActivity
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) = with((items[i] as Itinerary)) {
        TripPlannerResultTile().BuildUI(
            this,
            onClick = ItineraryTapAction(view, state, activity, this)
        )
    }
}
