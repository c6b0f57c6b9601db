/*
 * Shows a route's tile at height 24, centered horizontally in a column, as the station marker on a
 * map.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route

object StationMarker {
    /**
     * Display the station marker for a [Route]
     */
    @Composable
    fun StationMarker(route: Route) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // run makes ComposeUtils the receiver, so its GenerateTile extension on Route can be
            // called here.
            ComposeUtils.run { route.GenerateTile(height = 24) }
        }
    }
}
