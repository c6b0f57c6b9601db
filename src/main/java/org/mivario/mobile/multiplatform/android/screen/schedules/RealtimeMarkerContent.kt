/*
 * A composable lambda that draws the realtime marker in the given route color, in its unselected
 * look.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import org.mivario.mobile.multiplatform.android.component.reusable.map.RealtimeMarker

class RealtimeMarkerContent(
    private val routeColor: Color,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Selected is fixed to false here; RealtimeMarkerSelectedContent makes the same call with
        // true.
        RealtimeMarker.RealtimeMarker(
            routeColor = routeColor,
            selected = false,
        )
    }
}
