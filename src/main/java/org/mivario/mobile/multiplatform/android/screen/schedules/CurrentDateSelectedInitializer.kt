package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.Instant

/**
 * Lambda used to initialize [ScheduleResultsView]'s current date selected state.
 */
internal object CurrentDateSelectedInitializer : () -> MutableState<Instant> {
    override fun invoke(): MutableState<Instant> {
        // The time is read on each call, so every new state starts at the moment it was created.
        return mutableStateOf(Instant.now())
    }
}
