package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.base.Utils
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

internal class ReloadAllDataMain(
    private val allGtfsIds: List<String>,
    private val vm: StopArrivalsVM
) {
    suspend fun run() {
        val list = ArrayList<String>()
        // Calendar is looked up by today's date string; when missing, loaders get no service ids
        // and a null release name.
        val calendar = RemoteConfigVM.currentState.calendars[dateTimeUtils.currentDateString]

        // Every GTFS id's loader appends headers into the shared list; processing below reads it,
        // so this must finish first.
        Utils.asyncMap<String>(
            allGtfsIds,
            gtfsIdLoader(
                vm,
                serviceIdList = calendar?.service_id ?: listOf(),
                releaseName = calendar?.release_name,
                allHeaders = list,
            )
        )

        withContext(Dispatchers.Default) {
            processArrivals(arrivalsHeaders = list, vm = vm)
        }

        // Realtime reload starts only after scheduled arrivals are processed.
        vm.reloadRealtimeData(realtimeDoneCallback(vm))
    }
}
