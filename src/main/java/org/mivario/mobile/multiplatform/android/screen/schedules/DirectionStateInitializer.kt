/*
 * Creates a new Compose mutable state seeded with the direction given at construction. Writes to a
 * returned state do not change the stored value, so every call starts from that same direction.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.mivario.mobile.multiplatform.model.Direction

/**
 * Lambda used to initialize [ScheduleResultsView]'s direction state.
 */
internal class DirectionStateInitializer(
    directionValue: Direction
) : () -> MutableState<Direction> {
    private val directionValue: Direction = directionValue

    override fun invoke(): MutableState<Direction> {
        return mutableStateOf(this.directionValue)
    }
}
