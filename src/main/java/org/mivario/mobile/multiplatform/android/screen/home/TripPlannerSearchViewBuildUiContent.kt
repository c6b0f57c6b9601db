/*
 * Renders trip-planner search results into a lazy list: a stops-and-stations section, then a
 * locations section, each with a header shown only when it has entries. An instance is a
 * `LazyListScope` function, so it can be passed wherever the list's content lambda is expected.
 * Tapping any tile logs an analytics event, builds a `SearchPlace`, writes it into
 * `TripPlannerState`, and then navigates.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.view.SearchResultTiles
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Parent Composable: TripPlannerSearchView()
 */
internal class TripPlannerSearchViewBuildUiContent(
	private val stopsResults: List<ACFeature>,
	private val locationResults: List<ACFeature>,
	private val view: TripPlannerSearchView,
	private val initialLaunch: Boolean,
	private val setDestination: Boolean,
	private val localActivity: MainActivity,
	private val query: MutableState<String>,
) : Function1<LazyListScope, Unit> {
	/**
	 * Emits items in a fixed order: stops header, stop tiles, an optional spacer, locations
	 * header, location tiles, then a trailing empty box.
	 */
	override fun invoke(lazyColumn: LazyListScope) {
		if (stopsResults.isNotEmpty()) {
			lazyColumn.item(content = ResultsHeaderItem(StringResources.getString("stopsStations")))
		}
		// Every tile whose feature is unequal to the list's last element draws a bottom border, so
		// the final tile has none.
		lazyColumn.items(stopsResults) { featureItem ->
			SearchResultTiles.StopStationTile(
				heading = featureItem.headerDisplay,
				subtitle = featureItem.shortHandDisplay,
				routes = featureItem.routesToDisplay,
				icon = featureItem.displayRouteType,
				additionalRoutesText = featureItem.routeDisplayAdditionalText,
				bottomBorder = featureItem != stopsResults.last(),
				onClick = {
					// Analytics Log Event
					view.logEvent(
						event = AnalyticsEvent.TRIP_SEARCH_RESULT_TAP,
						parameters = AnalyticsEvent.tripSearchResultParams(
							query = query.value,
							resultName = featureItem.properties!!.name!!
						)
					)

					// Create Search Place
					val searchPlace = SearchPlace(
						lat = featureItem.geometry!!.coordinates[1].toDouble(),
						lon = featureItem.geometry!!.coordinates[0].toDouble(),
						addressOrName = featureItem.properties!!.name!!
					)
					when {
						// Only on the initial launch are the stored points reset before the new
						// endpoint is set, so the tapped place starts a fresh trip.
						initialLaunch -> TripPlannerState.resetPoints()
					}
					when {
						// With setDestination the place becomes the destination; otherwise it goes
						// in setEndpoints' first parameter. The tap throws if geometry or
						// properties.name is null. Coordinates are read longitude first, so
						// [-122.4, 37.8] gives lat 37.8, lon -122.4.
						setDestination -> TripPlannerState.setEndpoints(destination = searchPlace)
						else -> TripPlannerState.setEndpoints(searchPlace)
					}
					when {
						// The initial launch moves forward to the results screen; later searches
						// pop back to the screen that opened the search.
						initialLaunch -> HomeNavigation.tripPlannerResults(localActivity)
						else -> localActivity.navigateUp()
					}
				}
			)
		}
		// The 20dp spacer appears only when both sections are shown.
		if (stopsResults.isNotEmpty() && locationResults.isNotEmpty()) {
			lazyColumn.item { Spacer(Modifier.height(20.dp)) }
		}
		if (locationResults.isNotEmpty()) {
			lazyColumn.item(content = ResultsHeaderItem(StringResources.getString("locations")))
		}
		// Location taps run the same log, store and navigate sequence as stop taps.
		lazyColumn.items(locationResults) { featureItem ->
			SearchResultTiles.BasicResultTile(
				heading = featureItem.headerDisplay,
				address = featureItem.addressDisplay,
				bottomBorder = featureItem != locationResults.last(),
				onClick = {
					// Analytics Log Event
					view.logEvent(
						event = AnalyticsEvent.TRIP_SEARCH_RESULT_TAP,
						parameters = AnalyticsEvent.tripSearchResultParams(
							query = query.value,
							resultName = featureItem.properties!!.name!!
						)
					)

					// Create Search Place
					val searchPlace = SearchPlace(
						lat = featureItem.geometry!!.coordinates[1].toDouble(),
						lon = featureItem.geometry!!.coordinates[0].toDouble(),
						addressOrName = featureItem.properties!!.name!!
					)
					when {
						initialLaunch -> TripPlannerState.resetPoints()
					}
					when {
						setDestination -> TripPlannerState.setEndpoints(destination = searchPlace)
						else -> TripPlannerState.setEndpoints(searchPlace)
					}
					when {
						initialLaunch -> HomeNavigation.tripPlannerResults(localActivity)
						else -> localActivity.navigateUp()
					}
				}
			)
		}
		// Always appended, even when both lists are empty, leaving 100dp of blank space after the
		// last row.
		lazyColumn.item { Box(modifier = Modifier.size(100.dp)) }
	}
}
