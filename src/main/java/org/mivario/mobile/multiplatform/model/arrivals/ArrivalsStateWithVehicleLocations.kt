/*
 * A reducer that ArrivalsVehicleLocationsUpdate passes to the view model's setState. In one copy
 * it swaps in the current and past arrivals, the late-night schedule map (stored under
 * lateNightScheduleMAp) and the realtime vehicles, and keeps every other field of the state.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import unnamed.AdjustedArrival

internal class ArrivalsStateWithVehicleLocations(
    private val sortedArrivals: List<AdjustedArrival>,
    private val sortedPastArrivals: List<AdjustedArrival>,
    private val lateNightScheduleMap: Map<String, List<AdjustedArrival>>,
    private val rtVehicles: List<RealtimeVehicle>,
) : ((ArrivalsViewState) -> ArrivalsViewState) {
    /**
     * The arrival lists are copied with toList, so later changes to the source lists do not reach
     * the state; the map and vehicles are passed as they are.
     */
    override fun invoke(it: ArrivalsViewState): ArrivalsViewState = it.copy(
        adjustedArrivals = sortedArrivals.toList(),
        adjustedPastArrivals = sortedPastArrivals.toList(),
        lateNightScheduleMAp = lateNightScheduleMap,
        rtVehicles = rtVehicles
    )
}
