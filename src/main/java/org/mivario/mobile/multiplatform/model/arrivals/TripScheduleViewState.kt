package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.AdjustedTripScheduleArrival
import org.mivario.mobile.multiplatform.api.flatS3.dto.TripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

/**
 * Immutable state for the trip schedule screen. [fullArrivals], [filteredArrivals], and
 * [pastArrivals] are derived from [adjustedTripArrivals].
 */
data class TripScheduleViewState(
    override val isLoading: Boolean = true,
    override val error: String? = null,

    internal val tripId: String? = null,
    internal val releaseName: String? = null,
    internal val selectedDate: String? = null,

    val tripArrivals: List<TripScheduleArrival> = emptyList(),
    val adjustedTripArrivals: List<AdjustedTripScheduleArrival> = emptyList(),
    val pastAdjustedTripArrivals: List<AdjustedTripScheduleArrival> = emptyList(),
    val rtVehicles: List<RealtimeVehicle> = emptyList(),
    val lastVisitedStop: AdjustedTripScheduleArrival? = null,

    /** The [Route] to which this trip belongs. */
    val route: Route? = null,
) : BaseKMPViewState() {

    /** Convenience: all adjusted arrivals (used before filtering for a specific stop). */
    val fullArrivals: List<AdjustedTripScheduleArrival>
        get() = adjustedTripArrivals

    /**
     * Arrivals filtered to the segment between [startStopId] and [endStopId].
     */
    fun filteredArrivals(startStopId: Int, endStopId: Int?): List<AdjustedTripScheduleArrival> =
        with(AdjustedTripScheduleArrival) { adjustedTripArrivals.filteredFor(startStopId, endStopId) }

    /**
     * Past arrivals relative to [startStopId].
     */
    fun pastArrivals(startStopId: Int): List<AdjustedTripScheduleArrival> =
        with(AdjustedTripScheduleArrival) { adjustedTripArrivals.pastFor(startStopId) }
}
