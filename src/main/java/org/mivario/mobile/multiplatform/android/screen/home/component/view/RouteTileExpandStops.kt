package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.model.AnalyticsEvent

/**
 * Closure that toggles the intermediate stops list visibility and tracks an analytics event.
 * Extracted from an onClick handler in [TripDetailTiles.RouteTile].
 *
 * @property showingIntermediateStops Mutable state controlling stops display
 */
class RouteTileExpandStops(
    private val showingIntermediateStops: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The event is logged on every tap, whether the tap expands or collapses the stops.
     */
    override fun invoke() {
        TripDetailTiles.logEvent(AnalyticsEvent.TRIP_OVERVIEW_EXPAND_STOPS)
        showingIntermediateStops.value = !showingIntermediateStops.value
    }
}
