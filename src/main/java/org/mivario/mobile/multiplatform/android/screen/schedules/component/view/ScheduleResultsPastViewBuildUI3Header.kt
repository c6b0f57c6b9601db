/*
 * Supplies the content of one lazy-list item, the ending-stop header for the route, by passing the
 * route to the view and ignoring the item scope.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class ScheduleResultsPastViewBuildUI3Header(
    private val view: ScheduleResultsPastView,
    private val route: Route,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
    ) {
        view.NowEndingStopHeader(route)
    }
}
