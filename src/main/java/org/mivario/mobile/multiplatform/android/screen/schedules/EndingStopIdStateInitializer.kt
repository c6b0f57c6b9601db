/*
 * Creates a new Compose mutable state seeded with the ending stop ID given at construction, which
 * may be null; each call returns a separate holder.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Lambda used to initialize [ScheduleResultsView]'s ending stop ID state.
 */
internal class EndingStopIdStateInitializer(
    endingStopIdValue: Int?
) : () -> MutableState<Int?> {
    private val endingStopIdValue: Int? = endingStopIdValue

    override fun invoke(): MutableState<Int?> {
        return mutableStateOf(this.endingStopIdValue)
    }
}
