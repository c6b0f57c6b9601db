/*
 * Renders the trip schedule for one arrival by passing its route, headsign, release name and trip
 * id to a new ScheduleExploreTripView. The selected date, stop ids, view state and view model
 * supplied by the caller go along with them.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.runtime.Composable

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleVM
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState

import unnamed.ArrivalInterface

/**
 * Builds the trip schedule for [arrival], only when it has a full route
 */
internal class ProtectedUITripContent(
    private val arrival: ArrivalInterface,
    private val endingStop: Stop?,
    private val selectedDate: String,
    private val startingStopId: Int
) {

    @Composable
    operator fun invoke(viewState: TripScheduleViewState, vm: TripScheduleVM) {
        // When fullRoute is null, nothing is composed, so neither a header nor a schedule appears.
        arrival.fullRoute?.let { currentRoute ->
            val scheduleExploreTripView = ScheduleExploreTripView()

            // If an ending stop is given, its name is used as the header instead of the trip
            // headsign.
            scheduleExploreTripView.BuildUI(
                route = currentRoute,
                displayHeader = endingStop?.stop_name ?: arrival.trip_headsign,
                releaseDate = arrival.release_name,
                selectedDate = selectedDate,
                tripId = arrival.trip_id,
                startingStopId = startingStopId,
                endingStopId = endingStop?.stop_id,
                tripViewState = viewState,
                vm = vm
            )
        }
    }
}
