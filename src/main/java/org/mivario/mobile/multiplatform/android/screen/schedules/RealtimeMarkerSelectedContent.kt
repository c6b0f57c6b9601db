/*
 * A composable lambda that draws the realtime marker in the given route color, in its selected
 * look.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import org.mivario.mobile.multiplatform.android.component.reusable.map.RealtimeMarker

class RealtimeMarkerSelectedContent(
    private val routeColor: Color,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // This matches RealtimeMarkerContent except for this flag, so the two differ only in
        // selection state.
        RealtimeMarker.RealtimeMarker(
            routeColor = routeColor,
            selected = true,
        )
    }
}
