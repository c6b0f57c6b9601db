/*
 * Wraps the plain StopMarker composable for one route as a composable lambda, beside the start and
 * end variants built the same way.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable

import org.mivario.mobile.multiplatform.android.component.reusable.map.StopMarker
import org.mivario.mobile.multiplatform.api.www3.dto.Route

class StopMarkerContent(
    private val route: Route,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        StopMarker.StopMarker(
            route = route,
        )
    }
}
