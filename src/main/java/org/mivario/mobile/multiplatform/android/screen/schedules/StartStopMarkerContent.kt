/*
 * Wraps the start-stop marker composable for one route as a composable lambda, so the marker
 * content can be handed around as a value.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable

import org.mivario.mobile.multiplatform.android.component.reusable.map.StopMarker
import org.mivario.mobile.multiplatform.api.www3.dto.Route

class StartStopMarkerContent(
    private val route: Route,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        StopMarker.StartStopMarker(
            route = route,
        )
    }
}
