/*
 * Shows the regional rail line picker for schedules. On each composition it refreshes the shared
 * schedules state and titles the top bar "schedules: regional rail" on the primary colour. It then
 * reads the rail routes from the shared routes view model and hands them to ScheduleSelectView,
 * with search, rail-specific labels and no row background. The matching selectedRouteId picks the
 * preselected line, and gtfsIds is passed through.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.ScheduleSelectView
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.routes.RoutesViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class ScheduleSelectRRView {
  /**
   * Captured from SchedulesState at construction, so every BuildUI call on this instance reads the
   * same view model.
   */
  private val routesVM = SchedulesState.routesVM

  @Composable
  fun BuildUI(selectedRouteId: String = "", gtfsIds: String) {
    val mainActivity: MainActivity = LocalContext.current.getMainActivity()
    SchedulesState.refreshSchedulesState()
    val primary: Color = MaterialTheme.colors.primary

    // This is called during composition and repeats on every recomposition.
    mainActivity.updateTopBar(
      mainText = "${StringResources.getString("schedules")}: ${StringResources.getString("regionalRail")}",
      backgroundColor = primary,
      routeCheck = SchedulesNavigation.Routes.regionalrail,
    )

    PaddedColumn.PaddedColumn(
      modifier = Modifier.background(color = primary),
      subheader = {},
    ) {
      // The cast throws ClassCastException unless the current state is a RoutesViewState.
      val rrRoutes: List<Route> =
        (routesVM.state.getState().value as RoutesViewState).rrRoutes
      // For example, if rrRoutes holds ids "A" and "B" and selectedRouteId is "B", the second
      // route is preselected. With the default "", the result is null.
      val route: Route? = rrRoutes.firstOrNull() { it.route_id == selectedRouteId }

      ScheduleSelectView()
        .BuildUI(
          routes = rrRoutes,
          routeType = RouteType.RR,
          showRouteRowBackground = false,
          showRouteSearch = true,
          routeSearchPlaceholder = StringResources.getString("searchRailLines"),
          routeSearchUpperText = StringResources.getString("railLine"),
          routeListHeader = StringResources.getString("regionalRailLines"),
          selectedRoute = route,
          gtfsIds = gtfsIds,
        )
    }
  }
}
