/*
 * Refreshes real-time detours by delegating to getRealTimeDetours with onComplete unchanged.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal suspend fun ArrivalsVM.refreshRealtimeDetours(onComplete: () -> Unit) {
    getRealTimeDetours(onComplete)
}
