package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

import unnamed.AdjustedArrival

/**
 * Immutable state for the stop arrivals screen.
 */
data class StopArrivalsViewState(
    override val isLoading: Boolean = true,
    override val error: String? = null,
    val name: String? = null,
    val stopIds: List<String> = emptyList(),
    val location: Coordinate? = null,

    val staticArrivals: List<Arrival> = emptyList(),
    val adjustedArrivals: List<AdjustedArrival> = emptyList(),
    val adjustedPastArrivals: List<AdjustedArrival> = emptyList(),
    val alerts: AlertData = AlertData.empty,
    val detours: DetourData = DetourData.empty,
) : BaseKMPViewState() {

    /** Distinct routes derived from static arrivals (stable order). */
    val routes: List<Route>
        get() {
            // Nullable element type so arrivals with a null route_id still go through the set: the
            // first null is kept and later nulls are dropped like any repeated id.
            val seenIds = mutableSetOf<String?>()
            // Set.add returns false for an id already seen, so only the first arrival per route_id
            // survives, in the original list order; e.g. ids A, B, A, C keep A, B, C.
            val deduped = staticArrivals.filter { seenIds.add(it.route_id) }
            return deduped.mapNotNull { it.fullRoute }
        }

    /** Route type counts derived from [routes]. */
    val routeTypes: Triple<Int, Int, Int>
        get() = with(RoutesShared) { routes.sizesByType() }

    /**
     * Evaluated on every read, so the flag reflects the remote config at that moment rather than
     * when this state was built.
     */
    companion object {
        /** Read from the current remote config feature flags; false when unavailable. */
        val showStationPlanTrip: Boolean
            get() = RemoteConfigVM.currentState.config?.featureFlags?.showStationPlanTrip ?: false
    }

    /** All stop IDs joined into a single ';'-separated string. */
    val stopIdsString: String get() = stopIds.joinToString(";")
}
