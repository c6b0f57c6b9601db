/*
 * A callable object that reruns reloadAllData on the view model with the stored stop ids and stop
 * name. Either of these may be null.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal class UpdateStopCallback(
    private val vm: StopArrivalsVM,
    private val stopIds: String?,
    private val stopName: String?,
): () -> Unit {
    override fun invoke() {
        vm.reloadAllData(
            stopIds = stopIds,
            stopName = stopName
        )
    }
}
