/*
 * Keeps a view and route so that the ending-stop header can later be drawn inside a lazy list
 * item.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.api.www3.dto.Route

private class EndingStopStickyHeader(
  private val view: ScheduleResultsNowView,
  private val route: Route,
) {
  /**
   * The operator extension lets code inside a LazyItemScope call an instance like a function.
   */
  @Composable
  operator fun LazyItemScope.invoke() {
    view.NowEndingStopHeader(route = route)
  }
}
