/*
 * Navigates a NavHostController to the stationResultsFromMapView destination, using a route built
 * from the constructor's argument map.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.navigation.NavHostController
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation.Routes

internal class StationResultsFromMapViewNavigation(private val args: Map<String, String>) : (NavHostController) -> Unit {

	override fun invoke(it: NavHostController) {
		// navigate fails unless this built route matches a registered destination.
		it.navigate(
			Routes.stationResultsFromMapView.generateRouteWithValues(args)
		)
	}

}
