/*
 * Holds one refresh's results from construction until run: the current and past arrival lists, the
 * late-night schedule map and the realtime vehicles. run wraps all four in
 * ArrivalsStateWithVehicleLocations for the view model and only then calls onComplete. The
 * instance keeps its inputs, so every call to run passes the same values.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import unnamed.AdjustedArrival

internal class ArrivalsVehicleLocationsUpdate(
    private val vm: ArrivalsVM,
    private val onComplete: () -> Unit,
    private val sortedArrivals: List<AdjustedArrival>,
    private val sortedPastArrivals: List<AdjustedArrival>,
    private val lateNightScheduleMap: Map<String, List<AdjustedArrival>>,
    private val rtVehicles: List<RealtimeVehicle>,
) {
    fun run() {
        // All four fields go in through one reducer, so the state never shows new arrivals
        // alongside old vehicles.
        vm.setState(
            ArrivalsStateWithVehicleLocations(
                sortedArrivals = sortedArrivals,
                sortedPastArrivals = sortedPastArrivals,
                lateNightScheduleMap = lateNightScheduleMap,
                rtVehicles = rtVehicles
            )
        )
        // Runs only after setState, so the callback observes the updated arrivals.
        onComplete()
    }
}
