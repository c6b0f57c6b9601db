/*
 * Reducer that restarts a load: it sets isLoading, clears error, and empties the adjusted
 * arrivals, vehicles, arrivals and lateNightScheduleMAp, while copy keeps every other field.
 */
package org.mivario.mobile.multiplatform.model.arrivals

internal val resetArrivalsState: (ArrivalsViewState.() -> ArrivalsViewState) =
    {
        copy(
            isLoading = true,
            error = null,
            adjustedArrivals = emptyList(),
            rtVehicles = emptyList(),
            arrivals = emptyList(),
            lateNightScheduleMAp = hashMapOf(),
        )
    }
