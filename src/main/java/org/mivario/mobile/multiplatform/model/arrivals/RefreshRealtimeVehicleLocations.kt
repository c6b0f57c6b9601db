/*
 * Refreshes vehicle locations by delegating to getRealTimeVehicleLocationsList with onComplete
 * unchanged.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal suspend fun ArrivalsVM.refreshRealtimeVehicleLocations(onComplete: () -> Unit) {
    getRealTimeVehicleLocationsList(onComplete)
}
