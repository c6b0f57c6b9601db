/*
 * Navigates a NavHostController to the stationResultsFromSearch destination, using a route built
 * from the constructor's argument map.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.navigation.NavHostController
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation.Routes

internal class StationResultsNavigation(private val args: Map<String, String>) : (NavHostController) -> Unit {

	override fun invoke(it: NavHostController) {
		// Passing args to generateRouteWithValues builds the concrete route used for navigation.
		it.navigate(
			Routes.stationResultsFromSearch.generateRouteWithValues(args)
		)
	}

}
