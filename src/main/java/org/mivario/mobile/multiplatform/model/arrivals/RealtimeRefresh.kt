/*
 * A callable object that calls reloadRealtimeData on the held view model each time it is invoked.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal class RealtimeRefresh(
    private val vm: StopArrivalsVM,
): () -> Unit {
    override fun invoke() {
        vm.reloadRealtimeData()
    }
}
