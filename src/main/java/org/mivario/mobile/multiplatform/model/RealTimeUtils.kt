/*
 * Fetches realtime vehicles, alerts and detours through WWW3ServiceImpl and turns each Response
 * into a plain value. Each Response.Error is logged through logERR under this object's log
 * identifier and replaced with an empty list, map or wrapper, so these methods hand callers no
 * error. The two vehicle methods make separate service calls for the same route ids, and the
 * mapping variant builds its map with the mapped property that the RealtimeVehicle companion
 * brings into scope.
 */
package org.mivario.mobile.multiplatform.model

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.www3.WWW3ServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle

object RealTimeUtils : AnalyticsLoggable {
    suspend fun getVehicleLocationsList(routeIds: List<String>): List<RealtimeVehicle> {
        // The when has no else branch, so Success and Error must cover every Response, and an
        // error yields an empty list.
        return when (val response = WWW3ServiceImpl.getRealtimeVehicles(routeIds)) {
            is Response.Success -> response.data
            is Response.Error -> {
                logERR(response.message)
                emptyList()
            }
        }
    }

    suspend fun getVehicleLocationsMapping(routeIds: List<String>): Map<String, List<RealtimeVehicle>> {
        return when (val response = WWW3ServiceImpl.getRealtimeVehicles(routeIds)) {
            is Response.Success -> with(RealtimeVehicle) { response.data.mapped }
            is Response.Error -> {
                logERR(response.message)
                emptyMap()
            }
        }
    }

    suspend fun getRealTimeAlerts(): AlertData =
        when (val response = WWW3ServiceImpl.getAlertsData()) {
            is Response.Success -> AlertData(response.data)
            is Response.Error -> AlertData(emptyList()).run {
                // run logs the failure tagged "getAlerts", then returns the empty AlertData itself
                // as the result.
                logERR("getAlerts", response.message)
                this
            }
        }

    suspend fun getRealTimeDetours(): DetourData =
        when (val response = WWW3ServiceImpl.getDetours()) {
            is Response.Success -> DetourData(response.data)
            is Response.Error -> DetourData(emptyList()).run {
                logERR("getDetours", response.message)
                this
            }
        }
}
