/*
 * Adds ten composable destinations to a NavGraphBuilder, pairing each route from
 * SchedulesNavigation.Routes with a content lambda held by
 * ComposableSingletonsSchedulesNavigation. The class is itself a function of NavGraphBuilder, so
 * an instance can be passed wherever a graph-building block is expected. StationResultsNavigation
 * and StationResultsFromMapViewNavigation navigate to routes registered here, so these
 * destinations must be registered before those calls can resolve.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import org.mivario.mobile.multiplatform.android.screen.schedules.SchedulesNavigation.Routes

// Registers every schedules destination on the nested navigation graph.
internal class SchedulesNavigationGraph : (NavGraphBuilder) -> Unit {

	override fun invoke(navGraph: NavGraphBuilder) {

		// The with scope makes the builder the receiver, so each composable extension call adds to
		// this graph.
		with(navGraph) {

			// The base and realTimeMap entries pass no arguments, so the library's default empty
			// argument list applies.
			composable(
				route = Routes.base.route,
				content = ComposableSingletonsSchedulesNavigation.lambda1
			)

			composable(
				route = Routes.realTimeMap.route,
				content = ComposableSingletonsSchedulesNavigation.lambda2
			)

			// Every later entry supplies its route's declared arguments, which are parsed from the
			// route when it is navigated to.
			composable(
				route = Routes.routeMap.route,
				arguments = Routes.routeMap.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda3
			)

			composable(
				route = Routes.metro.route,
				arguments = Routes.metro.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda4
			)

			composable(
				route = Routes.bus.route,
				arguments = Routes.bus.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda5
			)

			composable(
				route = Routes.regionalrail.route,
				arguments = Routes.regionalrail.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda6
			)

			composable(
				route = Routes.results.route,
				arguments = Routes.results.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda7
			)

			composable(
				route = Routes.map.route,
				arguments = Routes.map.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda8
			)

			// Station results are registered as two separate destinations, one for the map view
			// and one for search.
			composable(
				route = Routes.stationResultsFromMapView.route,
				arguments = Routes.stationResultsFromMapView.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda9
			)

			composable(
				route = Routes.stationResultsFromSearch.route,
				arguments = Routes.stationResultsFromSearch.arguments,
				content = ComposableSingletonsSchedulesNavigation.lambda10
			)

		}

	}

}
