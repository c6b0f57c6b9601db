/*
 * Adapts the view model's realtime refresh into a no-argument callback.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal class DataRefreshAction(private val vm: ArrivalsVM) : () -> Unit {
    override fun invoke() {
        vm.refreshRealtimeData()
    }
}
