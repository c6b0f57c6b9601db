/*
 * Runs the view model's real-time vehicle location update for the given routes and static arrivals
 * on the IO dispatcher, and passes onComplete through as its completion callback.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route

suspend fun refreshRealTimeVehicleLocations(
    routes: List<Route>,
    staticArrivals: List<Arrival>,
    vm: StopArrivalsVM,
    onComplete: () -> Unit,
) {
    withContext(Dispatchers.IO) {
        vm.getRealTimeVehicleLocationsListUpdate(routes, staticArrivals) {
            onComplete()
        }
    }
}
