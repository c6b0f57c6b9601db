/*
 * A row-click callback that reports the route's id to selectRoute and then closes the activity's
 * bottom sheet, in that order.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import kotlin.Unit
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class SelectRouteAndCloseAction(
    private val selectRoute: (String) -> Unit,
    private val line: Route,
    private val localActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        selectRoute(line.route_id)
        localActivity.closeBottomSheet()
    }
}
