/*
 * Draws a full-screen interactive map of nearby transit stops, with mode filter toggles, a
 * redo-search button and a tile for the stop the user taps. BuildUI reads the nearby view state
 * from HomeState and the saved mode filter from NearbyMapState, and writes back to both when the
 * user changes filters or asks for a new search at the camera centre. Marker icons for the user
 * and for realtime vehicles are rendered off-screen into bitmaps through
 * ComposeUtils.CaptureBitmap and then handed to Google Maps markers. Tapping a stop selects it,
 * draws its routes that pass the filter as polylines and captures vehicle icons for its routes;
 * tapping the map, or receiving a new stop list, clears the selection.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerInfoWindowContent
import com.google.maps.android.compose.MarkerState
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.map.ConsolidatedStationMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.RealtimeMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.RouteLinePolyline
import org.mivario.mobile.multiplatform.android.component.reusable.map.GoogleMapView
import org.mivario.mobile.multiplatform.android.component.reusable.map.UserLocationMarker
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.RoundedSelectionToggleSet
import org.mivario.mobile.multiplatform.android.screen.home.component.view.NearbyStopTile
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.screen.home.state.NearbyMapState
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.nearby.NearbyViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import java.time.Instant
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.replaceAll

/**
 * Implements AnalyticsLoggable, which supplies the logEvent calls made by the redo-search,
 * shrink-map and stop-tile handlers.
 */
class NearbyExpandedMapView: AnalyticsLoggable {

	/**
	 * The initial coordinates are both the starting camera centre and the fixed spot of the user
	 * marker, which stays there even after the camera is panned.
	 */
	@Composable
	fun BuildUI(initialLatitude: Double, initialLongitude: Double) {
		val context = LocalContext.current
		val mainActivity = context.getMainActivity()
		// Runs on every recomposition, so the top bar is kept in step with the expanded-map route
		// while this screen is shown.
		mainActivity.updateTopBar(routeCheck = HomeNavigation.Routes.nearbyExpandedMap)


		// Remember state for latitude and longitude in case they're modified later
		val locationAvailable = HomeState.locationAvailable

		// These follow the camera centre through onMove, so a redo search or filter change queries
		// around where the user panned to rather than the initial point.
		var latitude by remember { mutableStateOf(initialLatitude) }
		var longitude by remember { mutableStateOf(initialLongitude) }

		// Set to true by any camera move and back to false once the redo button is tapped, so the
		// button reappears only after the next pan.
		var showRedoSearch by remember { mutableStateOf(false) }
		// Persistent settings
		val currentFilter = NearbyMapState.currentFilter
		// Snapshot of the saved filter taken at first composition; when toggles change, only its
		// modes are replaced and the copy is written back to currentFilter, so its other fields
		// keep their first-composition values.
		var filter by remember { mutableStateOf(currentFilter.value) }
		// The view model state is cast to NearbyViewState below; any other state type makes the
		// cast throw ClassCastException.
		val vm = HomeState.nearbyVM.state.getState()
		val state = vm.value as NearbyViewState

		// Prep user location bitmap (may not be used)
		var selfBitmap: Bitmap by remember { mutableStateOf(Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)) }
		// selfBitmap starts as the 1x1 placeholder above; when this capture calls back, the bitmap
		// is replaced and the user marker recomposes with the real icon.
		ComposeUtils.CaptureBitmap(
			onBitmapCaptured = { selfBitmap = it },
			content = { UserLocationMarker.UserLocationMarker() }
		)

		// Selected nearby stop
		var selectedStop:  NearbyStop? by remember { mutableStateOf(null) }

		// Filter toggle options
		val toggleItems = listOf(
			RoundedSelectionToggleSet.ToggleItem(
				text = StringResources.getString("bus"),
				value = RouteType.BUS,
				icon = painterResource(R.drawable.ic_route_bus),
				analyticsEvent = AnalyticsEvent.NEARBY_BUS_FILTER_TAP
			),
			RoundedSelectionToggleSet.ToggleItem(
				text = StringResources.getString("metro"),
				value = RouteType.METRO,
				icon = painterResource(R.drawable.ic_route_metro),
				analyticsEvent = AnalyticsEvent.NEARBY_METRO_FILTER_TAP
			),
			RoundedSelectionToggleSet.ToggleItem(
				text = StringResources.getString("regionalRail"),
				value = RouteType.RR,
				icon = painterResource(R.drawable.ic_route_regional_rail),
				analyticsEvent = AnalyticsEvent.NEARBY_RR_FILTER_TAP
			),
		)
		// Seeded once from the saved filter modes; because remember has no keys, later changes to
		// the saved filter made elsewhere are not picked up while this screen stays composed.
		val selectedOptions = remember { mutableStateListOf(*RoundedSelectionToggleSet.mapSelectionsToOptions(filter.modes, toggleItems).toTypedArray()) }

		val stops = state.nearbyStops
		// A new stop list, such as one after a redo search or filter change, may not contain the
		// old selection, so the selection is dropped whenever the list changes.
		LaunchedEffect(stops) {
			selectedStop = null
		}

		// Data Bitmaps
		val realtimeIconBitmaps = remember { mutableStateListOf<Triple<RealtimeVehicle, Route, Bitmap>>() }

		// Load data bitmaps
		if(!state.realtimeLoading) {
			// The list is emptied and refilled on every recomposition while realtime data is not
			// loading. Each capture is keyed with Instant.now(), so icons are captured afresh each
			// time; for example, a selected stop with one route carrying three vehicles and
			// another carrying one issues four captures and ends with four triples, added in
			// callback order.
			realtimeIconBitmaps.clear()
			// Only the selected stop's routes are used, and all of them rather than just the
			// filtered ones; routes with no entry in realtimeVehicles add nothing.
			selectedStop?.routes?.forEach { route ->
				state.realtimeVehicles[route.route_id]?.forEach { vehicle ->
					ComposeUtils.CaptureBitmap(
						captureRequestKey = Instant.now(), // Provide fresh data to force re-render
						onBitmapCaptured = { bitmap ->
							realtimeIconBitmaps.add(Triple(vehicle, route, bitmap))
						},
						content = {
							RealtimeMarker.RealtimeMarker(
								routeColor = route.strokeColorLightDark(),
								selected = false
							)
						}
					)
				}
			}
		}

		// Polylines
		val displayRoutes = remember { mutableStateListOf<Route>() }

		// Actual Map view
		GoogleMapView.GoogleMapView(
			modifier = Modifier.fillMaxSize(),
			cameraCenterLat = initialLatitude,
			cameraCenterLong = initialLongitude,
			cameraZoom = 16f,
			initialBounds = null,
			interactable = true,
			onMapClick = {
				selectedStop = null
				displayRoutes.clear()
				return@GoogleMapView
			},
			onMove = { cameraPosition ->
				latitude = cameraPosition.target.latitude
				longitude = cameraPosition.target.longitude
				showRedoSearch = true
			},
			content = {

				// User Location - Always show the original (GPS) location, not the "virtual" location
				if (locationAvailable) Marker(
					state = MarkerState(LatLng(initialLatitude, initialLongitude)),
					icon = BitmapDescriptorFactory.fromBitmap(selfBitmap),
					anchor = with(MapDisplayUtils) { Offset.center },
					zIndex = 1f
				)

				// Transit Markers
				state.nearbyStops.forEach { stop ->
					val stopLat = stop.lat
					val stopLon = stop.lon
					val stopRoutes = stop.routes
					// Stops lacking a latitude, longitude or route list get no marker. The marker
					// keys combine the position with the selection flag, so selecting or
					// deselecting a stop forces its marker content to be rebuilt.
					if(stopLat != null && stopLon != null && stopRoutes != null) { MarkerComposable(
						// Force new marker on changed property
						keys = arrayOf("$stopLat$stopLon", (selectedStop == stop).toString()),
						state = MarkerState(LatLng(stopLat, stopLon)),
						onClick = { _  ->
							displayRoutes.clear()
							displayRoutes.addAll(stop.routes!!.filter {
								// Only routes whose type is among the active toggles are drawn;
								// for example, with just BUS selected, a stop served by bus and
								// metro draws only its bus polylines. Toggle values that are null
								// are dropped by mapNotNull.
								selectedOptions.mapNotNull { option -> option.value }.contains(it.routeTypeEnum) })
							selectedStop = stop
							true
						}, zIndex = if (selectedStop == stop) 4f else 2f
					) {
						// All of the stop's routes are passed together with the active modes,
						// leaving the marker to decide how to show routes outside the filter.
						ConsolidatedStationMarker.ConsolidatedStationMarker(routes = stopRoutes,
							selectedRoutes = selectedOptions.mapNotNull { option -> option.value },
							isSelected = selectedStop == stop)
					} }
				}

				// Realtime Markers
				realtimeIconBitmaps.forEach { (data, route, iconBitmap) ->
					val vLat = data.lat?.toDoubleOrNull()
					val vLon = data.lon?.toDoubleOrNull()
					val vHeading = data.heading

					// A vehicle is drawn only when its latitude and longitude parse as numbers and
					// its heading is present; a heading that does not parse gives a rotation of 0.
					if(listOf(vLat, vLon, vHeading).all { it != null }) MarkerInfoWindowContent(
						state = MarkerState(LatLng(data.lat?.toDoubleOrNull()!!, data.lon?.toDoubleOrNull()!!)),
						anchor = with(MapDisplayUtils) { Offset.center },
						flat = true,
						icon = BitmapDescriptorFactory.fromBitmap(iconBitmap),
						rotation = data.heading!!.toFloatOrNull() ?: 0f,
						onClick = { marker ->
							marker.showInfoWindow()
							true
						},
						infoWindowAnchor = with(MapDisplayUtils) { Offset.center },
						zIndex = 3f,
						content = { marker ->
							RealtimeMarker.RtMarkerInfoWindow(
								vehicle = data,
								route = route
							)
						})
				}

				// Polylines
				displayRoutes.forEach {
					// displayRoutes is filled by a stop tap and emptied by a map tap, so polylines
					// appear only while a stop is selected.
					RouteLinePolyline.RouteLinePolyline(
						route = it,
					)
				}
			}
		)

		// Content
		Box(modifier = Modifier.fillMaxSize()) {

			// Top Bar
			Row(modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = 24.dp,
					top = 30.dp,
					end = 24.dp
				)
				.align(Alignment.TopCenter),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {

				// Redo Search
				if(state.nearbyLoading) Card(
					modifier = Modifier.defaultMinSize(minWidth = 32.dp),
					shape = RoundedCornerShape(4.dp),
					backgroundColor = MaterialTheme.colors.surface,
					elevation = 4.dp,
				) { }
				else if(showRedoSearch) { Buttons.SecondaryAltButton(
					text = StringResources.getString("redoSearch"),
					icon = painterResource(R.drawable.ic_refresh),
					onClick = {
						logEvent(AnalyticsEvent.NEARBY_REDO_SEARCH_TAP)
						showRedoSearch = false
						HomeState.updateNearby(latitude, longitude)
					}
				) }

				// Spacing packer
				Spacer(modifier = Modifier.weight(1f))

				// Shrink Map
				Buttons.SecondaryAltButton(text = StringResources.getString("shrinkMap"),
					icon = painterResource(R.drawable.ic_shrink),
					onClick = {
						logEvent(AnalyticsEvent.NEARBY_SHRINK_MAP_TAP)
						mainActivity.navigateUp() })

				// Padding
				Spacer(modifier = Modifier.width(8.dp))
			}

			// Bottom Content
			Row(modifier = Modifier
				.fillMaxWidth()
				.padding(
					start = 24.dp,
					end = 24.dp,
					bottom = 30.dp
				)
				.align(Alignment.BottomCenter),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				// Filter Toggles
				RoundedSelectionToggleSet.RoundedSelectionToggleSet(
					toggleItems = toggleItems,
					selectedItems = selectedOptions.toList(),
					onSelectionUpdated = { options ->
						selectedOptions.replaceAll(options)
						currentFilter.value = filter.copy(modes = selectedOptions.mapNotNull { it.value })
						HomeState.updateNearby(latitude, longitude)
					})
			}

			// Nearby Stop
			selectedStop?.let { stop ->
				Box(modifier = Modifier.align(Alignment.BottomCenter)) {
					// The tile gets the same active modes as the stop marker; because it is
					// declared after the filter row inside the same Box, it is drawn on top of the
					// toggles at the bottom. Tapping it opens station results using the stop's
					// gtfsId and name.
					NearbyStopTile().BuildUI(
						nearbyStop = stop,
						filteredModes = selectedOptions.mapNotNull { it.value },
						true,
						onClick = {
							logEvent(AnalyticsEvent.NEARBY_MAP_TILE_TAP)
							HomeNavigation.stationResultsView(
								mainActivity = mainActivity,
								stationId = stop.gtfsId,
								stationName = stop.name
							)
						}
					)
				}

			}
		}
	}
}
