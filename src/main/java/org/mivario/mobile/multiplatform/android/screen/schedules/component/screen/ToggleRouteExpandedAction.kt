/*
 * A click callback that flips one route's expanded flag in a shared snapshot map keyed by
 * route_id.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.Unit
import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class ToggleRouteExpandedAction(
    private val expandedRoutes: SnapshotStateMap<String, Boolean>,
    private val line: Route
) : () -> Unit {
    override fun invoke() {
        // A missing entry counts as collapsed, so the first toggle stores true.
        expandedRoutes[line.route_id] = !(expandedRoutes[line.route_id] ?: false)
    }
}
