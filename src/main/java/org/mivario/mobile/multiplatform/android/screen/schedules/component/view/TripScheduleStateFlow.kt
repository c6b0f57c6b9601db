/*
 * Maps a TripScheduleVM to its state flow of TripScheduleViewState, as a named function object
 * rather than a lambda.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import kotlinx.coroutines.flow.Flow

import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleVM
import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState

/**
 * State object of [TripScheduleVM.state]
 */
internal object TripScheduleStateFlow : (TripScheduleVM) -> Flow<TripScheduleViewState> {

    override fun invoke(vm: TripScheduleVM) = vm.state
}
