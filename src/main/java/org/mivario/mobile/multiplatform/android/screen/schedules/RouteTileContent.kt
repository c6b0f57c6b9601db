/*
 * Draws the route's tile at height 24 when a route is present and draws nothing when the route is
 * null. The Tiles argument passed to invoke is never used.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * Lambda content used for the route tile in the schedule page's top bar.
 */
internal class RouteTileContent(
    private val route: Route?,
) : @Composable (Tiles) -> Unit {
    @Composable
    override fun invoke(tiles: Tiles) {
        if (route != null) {
            with(ComposeUtils) {
                route.GenerateTile(
                    height = 24
                )
            }
        }
    }
}
