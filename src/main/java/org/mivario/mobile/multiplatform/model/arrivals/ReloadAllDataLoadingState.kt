package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate

private class ReloadAllDataLoadingState(
    private val displayStopName: String,
    private val allGtfsIds: List<String>,
    private val stopLocation: Coordinate
) : (StopArrivalsViewState) -> StopArrivalsViewState {
    /**
     * Starts a fresh load: clears the shown arrivals, untracked vehicles, warnings and any error
     * so stale data never shows beside the new stop.
     */
    override fun invoke(state: StopArrivalsViewState): StopArrivalsViewState = state.copy(
        isLoading = true,
        isError = null,
        displayName = displayStopName,
        validServiceIds = allGtfsIds,
        location = stopLocation,
        currentlyViewedRoute = emptyList(),
        realTimeUntrackedVehicles = emptyList(),
        warnings = emptyList(),
    )
}
