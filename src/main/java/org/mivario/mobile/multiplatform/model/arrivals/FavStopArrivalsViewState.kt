/*
 * Screen state for a favourite stop's arrivals: base loading and error flags plus the stop's name,
 * ids, location and static and adjusted arrivals, with routes recomputed on each read.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

import unnamed.AdjustedArrival

data class FavStopArrivalsViewState(
    override val isLoading: Boolean = true,
    override val error: String? = null,
    val name: String? = null,
    val stopIds: List<String> = emptyList(),
    val location: Coordinate? = null,
    val staticArrivals: List<Arrival> = emptyList(),
    val adjustedArrivals: List<AdjustedArrival> = emptyList()
): BaseKMPViewState() {
    // One route per distinct route_id among the static arrivals, skipping unresolved ones
    val routes: List<Route>
        get() = staticArrivals.distinctBy {
            // The first arrival per route_id is kept, so if its fullRoute is null that route is
            // dropped even when a later arrival with the same id has one.
            it.route_id
        }.mapNotNull { it.fullRoute }
}
