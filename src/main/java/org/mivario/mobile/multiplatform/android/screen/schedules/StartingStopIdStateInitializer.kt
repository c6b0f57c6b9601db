/*
 * Creates a new Compose mutable state seeded with the starting stop ID given at construction,
 * which may be null; each call returns a separate holder.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Lambda used to initialize [ScheduleResultsView]'s starting stop ID state.
 */
internal class StartingStopIdStateInitializer(
    startingStopIdValue: Int?
) : () -> MutableState<Int?> {
    private val startingStopIdValue: Int? = startingStopIdValue

    override fun invoke(): MutableState<Int?> {
        return mutableStateOf(this.startingStopIdValue)
    }
}
