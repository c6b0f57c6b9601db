/*
 * Fetches scheduled arrivals for a route between two stops on the IO dispatcher. A failed response
 * or thrown exception becomes an error state plus an empty list. The sorted, de-duplicated list is
 * then published and a realtime refresh is started on the main thread.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.reportString

internal suspend fun ArrivalsVM.loadArrivals(route: Route, startStop: Stop, endStop: Stop?) {
    withContext(Dispatchers.IO) {
        val staticArrivals: List<Arrival> = try {
            when (val result = WWW3ServiceImpl.getArrivals(
                route = route,
                startStop = startStop,
                endStop = endStop
            )) {
                is Response.Success -> {
                    log("SUCCESS")
                    result.data
                }

                is Response.Error -> {
                    logERR(result.message)
                    // State is only changed on the main dispatcher; after the error is set,
                    // execution still reaches the final publish, with an empty list.
                    withContext(Dispatchers.Main) {
                        setState { copy(isLoading = false, error = result.message) }
                    }
                    emptyList()
                }
            }
        } catch (e: Exception) {
            logERR("CATCH: ${e.reportString()}")
            withContext(Dispatchers.Main) {
                setState { copy(isLoading = false, error = e.reportString()) }
            }
            emptyList()
        }.sortedBy { it.departureLong }.distinct()
        log("staticArrivals: ${staticArrivals.size}")
        withContext(Dispatchers.Main) {
            setState(arrivalsStateWithStaticArrivals(staticArrivals))
            refreshRealtimeData { clearLoadingStateAction() }
        }
    }
}
