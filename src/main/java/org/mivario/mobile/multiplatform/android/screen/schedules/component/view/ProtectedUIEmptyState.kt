package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import org.mivario.mobile.multiplatform.model.arrivals.TripScheduleViewState

/**
 * Object that returns an empty TripScheduleViewState initializer
 */
internal object ProtectedUIEmptyState : (Unit) -> TripScheduleViewState {

    /**
     * Ignores its Unit argument and returns a fresh default TripScheduleViewState on each call.
     */
    override fun invoke(unit: Unit) = TripScheduleViewState()
}
