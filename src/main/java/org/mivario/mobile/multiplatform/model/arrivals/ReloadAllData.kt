/*
 * Runs ReloadAllDataMain with the same stop ids and view model, but switches to the IO dispatcher
 * first and suspends until that work finishes.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReloadAllData(
    private val allGtfsIds: List<String>,
    private val vm: StopArrivalsVM,
) {
    suspend fun run() {
        withContext(Dispatchers.IO){
            ReloadAllDataMain(allGtfsIds, vm).run()
        }
    }
}
