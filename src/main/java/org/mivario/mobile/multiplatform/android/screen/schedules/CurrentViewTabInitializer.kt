/*
 * Creates a new Compose mutable state starting on the TRIPS view tab. Each call returns a separate
 * state holder, so changing one holder does not affect any other.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab

/**
 * Lambda used to initialize [ScheduleResultsView]'s current view tab state.
 */
internal object CurrentViewTabInitializer : () -> MutableState<ScheduleResultsViewTab.ViewTab> {
    override fun invoke(): MutableState<ScheduleResultsViewTab.ViewTab> {
        return mutableStateOf(ScheduleResultsViewTab.ViewTab.TRIPS)
    }
}
