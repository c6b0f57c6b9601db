/*
 * Builds the lazy-list content for one itinerary tile. Given an index, it casts that element of
 * items to Itinerary, so every element must be an Itinerary. It then renders the element with
 * TripPlannerResultTile and sets the tile's tap handler to an ItineraryTapAction holding that same
 * itinerary.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerResultTile
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal fun ItineraryItem(
    items: List<Any>,
    view: TripPlannerResultsView,
    state: TripViewState,
    activity: MainActivity
): @Composable (LazyItemScope, Int) -> Unit = { scope: LazyItemScope, i: Int ->
    with((items[i] as Itinerary)) {
        TripPlannerResultTile().BuildUI(
            this,
            onClick = ItineraryTapAction(view, state, activity, this)
        )
    }
}
