/*
 * Builds a combined list of static arrivals across the given stop ids using Utils.asyncMap. Each
 * stop fills its own list first, and that list is then appended to a shared list. The shared list
 * goes to sortAndDistinctStaticArrivals on the Default dispatcher, and a real-time reload follows.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

internal class ReloadAllDataMain(
    private val allGtfsIds: List<String>,
    private val vm: StopArrivalsVM
) {
    suspend fun run() {
        val list = ArrayList<Arrival>()
        val listMutex = Mutex()
        // If there is no calendar for today, an empty service-id list and a null release are
        // passed instead.
        val calendar = RemoteConfigVM.currentState.calendars[dateTimeUtils.getCurrentDateString()]

        with(Utils) {
            allGtfsIds.asyncMap { stopId ->
                val stopArrivals = ArrayList<Arrival>()
                reloadReleaseArrivals(
                    stopId,
                    vm,
                    validServiceIds = calendar?.service_id ?: listOf(),
                    releaseToObserve = calendar?.release_name,
                    staticArrivals = stopArrivals,
                )
                // The shared ArrayList is not thread-safe, so every append goes through listMutex.
                listMutex.withLock { list.addAll(stopArrivals) }
            }
        }

        withContext(Dispatchers.Default) {
            sortAndDistinctStaticArrivals(staticArrivals = list, vm = vm)
        }

        // This runs only after sorting finishes, with ReloadAllDataClearLoading as the completion
        // callback.
        vm.reloadRealtimeData(ReloadAllDataClearLoading(vm))
    }
}
