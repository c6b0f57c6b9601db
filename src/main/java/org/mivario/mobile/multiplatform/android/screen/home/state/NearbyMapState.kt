package org.mivario.mobile.multiplatform.android.screen.home.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import org.mivario.mobile.multiplatform.model.RouteType

/** Class for managing nearby map filters. */
object NearbyMapState {
    /** Structure representing the filters for the nearby map. */
    data class FilterData(
        /** Filters for RouteTypes to show on the map. */
        val modes: List<RouteType> = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
        /** Time range to allow walking distance filters. */
        val walkTime: Int = 20,
    )

    /** The current filters for displaying data (e.g., RRs and Metros, 20 minute walk). */
    val currentFilter: MutableState<FilterData> = mutableStateOf(FilterData())
}
