/*
 * Produces the starting tab state for the schedule results tabs: each invoke returns a new Compose
 * MutableState set to ViewTab.TRIPS.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.ScheduleResultsViewTab.ViewTab

internal object CurrentViewTabInitializer : () -> MutableState<ViewTab> {
    override fun invoke(): MutableState<ViewTab> {
        return mutableStateOf(ViewTab.TRIPS)
    }
}
