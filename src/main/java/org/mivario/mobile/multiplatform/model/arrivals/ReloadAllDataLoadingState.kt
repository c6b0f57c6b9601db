package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate

internal class ReloadAllDataLoadingState(
    private val displayStopName: String?,
    private val allGtfsIds: List<String>,
    private val stopLocation: Coordinate?
) : (StopArrivalsViewState) -> StopArrivalsViewState {
    /**
     * Starts a fresh load: clears the shown arrivals and any error so stale data never shows beside
     * the new stop.
     */
    override fun invoke(state: StopArrivalsViewState): StopArrivalsViewState = state.copy(
        isLoading = true,
        error = null,
        name = displayStopName,
        stopIds = allGtfsIds,
        location = stopLocation,
        staticArrivals = emptyList(),
        adjustedArrivals = emptyList(),
        adjustedPastArrivals = emptyList(),
    )
}
