/*
 * Shows the metro route picker for schedules. Each composition refreshes the shared schedules
 * state and sets the top bar to a "schedules: metro" title on the primary colour. It then reads
 * the metro routes from the shared routes view model and passes them to ScheduleSelectView. The
 * route whose route_id matches selectedRouteId is preselected.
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

class ScheduleSelectMetroView {
  /**
   * Taken from SchedulesState when this object is built and reused by every BuildUI call on it.
   */
  private val routesVM = SchedulesState.routesVM

  @Composable
  fun BuildUI(selectedRouteId: String = "", gtfsIds: String) {
    val mainActivity: MainActivity = LocalContext.current.getMainActivity()
    SchedulesState.refreshSchedulesState()
    val primary: Color = MaterialTheme.colors.primary

    mainActivity.updateTopBar(
      mainText = "${StringResources.getString("schedules")}: ${StringResources.getString("metro")}",
      backgroundColor = primary,
      routeCheck = SchedulesNavigation.Routes.metro,
    )

    PaddedColumn.PaddedColumn(
      modifier = Modifier.background(color = primary),
      subheader = {},
    ) {
      // The cast throws ClassCastException unless the current state is a RoutesViewState.
      val metroRoutes: List<Route> =
        (routesVM.state.getState().value as RoutesViewState).metroRoutes
      // This is null when selectedRouteId is the default empty string or matches no metro route.
      val route: Route? = metroRoutes.firstOrNull { it.route_id == selectedRouteId }

      // Only the routes, type, selection and gtfsIds are passed. Search, row background and header
      // text are left at ScheduleSelectView's defaults, unlike on the bus and rail screens.
      ScheduleSelectView()
        .BuildUI(
          routes = metroRoutes,
          routeType = RouteType.METRO,
          selectedRoute = route,
          gtfsIds = gtfsIds,
        )
    }
  }
}
