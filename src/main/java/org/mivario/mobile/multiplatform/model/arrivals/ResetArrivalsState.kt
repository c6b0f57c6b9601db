package org.mivario.mobile.multiplatform.model.arrivals

/**
 * Sets the loading flag and empties every list and the error, so nothing stale shows while new
 * data loads.
 */
private val resetArrivalsState: (ArrivalsViewState.() -> ArrivalsViewState) =
    {
        copy(
            isLoading = true,
            error = null,
            arrivalsList = emptyList(),
            vehicleList = emptyList(),
            scheduleList = emptyList(),
            lastDeparturesByDay = hashMapOf(),
        )
    }
