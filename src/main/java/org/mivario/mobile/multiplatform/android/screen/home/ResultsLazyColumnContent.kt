/*
 * Fills the trip results lazy column with a single header item first and then one tile per
 * itinerary, in tripPlans order. Each tile is built by ItineraryItem, and tapping it runs an
 * ItineraryTapAction.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyListScope
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal class ResultsLazyColumnContent(
    private val tripPlans: List<Itinerary>,
    private val headerString: String,
    private val view: TripPlannerResultsView,
    private val state: TripViewState,
    private val activity: MainActivity
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header takes the first slot, so three itineraries give a column of four entries. The
        // items block still indexes tripPlans from 0.
        scope.item(content = ResultsHeaderItem(headerString))
        // One tile per itinerary; no item keys, content type is always null
        scope.items(
            count = tripPlans.size,
            key = null,
            contentType = ItemTypeLookup(NullItemKey, tripPlans),
            itemContent = ItineraryItem(tripPlans, view, state, activity)
        )
    }
}
