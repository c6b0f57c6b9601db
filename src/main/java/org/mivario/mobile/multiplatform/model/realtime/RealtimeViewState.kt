/*
 * Immutable realtime view state holding the watched route ids and a map of vehicle lists from the
 * latest fetch, empty and idle by default.
 */
package org.mivario.mobile.multiplatform.model.realtime

import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.base.BaseKMPViewState

data class RealtimeViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val routeIds: List<String> = listOf(),
    val realtimeVehicles: Map<String, List<RealtimeVehicle>> = emptyMap(),
) : BaseKMPViewState()
