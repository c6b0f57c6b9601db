/*
 * Shows the bus route picker for schedules. On each composition it refreshes the shared schedules
 * state and sets the main activity's top bar to a "schedules: bus" title on the primary colour. It
 * then reads the bus routes from the shared routes view model and passes them to
 * ScheduleSelectView with search turned on. The route whose route_id equals selectedRouteId
 * becomes the preselected route, and gtfsIds is passed on unchanged.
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

class ScheduleSelectBusView {
  /**
   * Read from SchedulesState once, when this object is constructed, so every BuildUI call on the
   * same instance reads the same view model.
   */
  private val routesVM = SchedulesState.routesVM

  @Composable
  fun BuildUI(selectedRouteId: String = "", gtfsIds: String) {
    val mainActivity: MainActivity = LocalContext.current.getMainActivity()
    SchedulesState.refreshSchedulesState()
    val primary: Color = MaterialTheme.colors.primary

    // This runs during composition, so the top bar is set again on every recomposition of this
    // screen.
    mainActivity.updateTopBar(
      mainText = "${StringResources.getString("schedules")}: ${StringResources.getString("bus")}",
      backgroundColor = primary,
      routeCheck = SchedulesNavigation.Routes.bus,
    )

    PaddedColumn.PaddedColumn(
      modifier = Modifier.background(color = MaterialTheme.colors.primary),
      subheader = {},
    ) {
      // The cast throws ClassCastException unless the view model's current state is a
      // RoutesViewState.
      val busRoutes: List<Route> =
        (routesVM.state.getState().value as RoutesViewState).busRoutes
      // With the default empty selectedRouteId, or an id missing from busRoutes, this is null and
      // no route is preselected.
      val route: Route? = busRoutes.firstOrNull { it.route_id == selectedRouteId }

      ScheduleSelectView()
        .BuildUI(
          routes = busRoutes,
          routeType = RouteType.BUS,
          showRouteRowBackground = false,
          showRouteSearch = true,
          routeSearchPlaceholder = StringResources.getString("searchBusRoutes"),
          routeSearchUpperText = StringResources.getString("busRoute"),
          routeListHeader = StringResources.getString("allBusRoutes"),
          selectedRoute = route,
          gtfsIds = gtfsIds,
        )
    }
  }
}
