/*
 * Renders the nearby screen: a map with the user's position and stop markers sits above a
 * pull-to-refresh area listing nearby stops. Each recomposition reads the nearby state from
 * HomeState.nearbyVM. Stop markers are composables turned into bitmaps through
 * ComposeUtils.CaptureBitmap and kept in a remembered list, which is rebuilt only when the stop
 * coordinates stop matching it. The lower area shows a location prompt, an empty-result message or
 * the stop tiles. Expand and tile taps log an analytics event and then navigate through
 * HomeNavigation with the main activity, while a pull refresh calls HomeState.refreshNearby with
 * the current coordinates.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import android.graphics.Bitmap
import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.map.ConsolidatedStationMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.GoogleMapView
import org.mivario.mobile.multiplatform.android.component.reusable.map.UserLocationMarker
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.screen.home.component.view.NearbyStopTile
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.LocationUtils
import org.mivario.mobile.multiplatform.android.util.MapDisplayUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable, and the click and refresh handlers in BuildUI call logEvent
 * unqualified on this instance before they navigate or refresh.
 */
class NearbyView: AnalyticsLoggable {

    /**
     * The map camera and the refresh request always use userLocation, even when locationAvailable
     * is false. That flag only decides whether the user marker is drawn and whether the lower area
     * shows the enable-location prompt.
     */
    @Composable
    fun BuildUI(
        locationAvailable: Boolean,
        userLocation: Location,
    ) {
        // The context is resolved once per composition so the navigation lambdas below can capture
        // the activity rather than look it up at click time.
        val context = LocalContext.current
        val activity = context.getMainActivity()
        // Reading the state value here subscribes this composable to it, so any change to the
        // stops, the loading flag or the search params recomposes the whole view.
        val screenState = HomeState.nearbyVM.state.getState().value
        val nearbyStops = screenState.nearbyStops
        val loading = screenState.isLoading
        // Keeping the handler in remembered state lets the enable-location button swap in a fresh
        // LocationUtils.LocationHandler instance without creating a new one on every
        // recomposition.
        val locationHandler = remember { mutableStateOf(LocationUtils.LocationHandler()) }
        // Holds one position and bitmap pair per drawn stop marker, and it survives recomposition.
        // Entries are appended as capture callbacks fire, so their order is the callback order.
        val stopMarkers = remember { mutableStateListOf<Pair<LatLng, Bitmap>>() }

        // True when the captured markers no longer match the current stops
        fun stopsNeedRedrawn(nearbyStops: List<NearbyStop>, stopMarkers: SnapshotStateList<Pair<LatLng, Bitmap>>): Boolean {
            // A size mismatch means the list must be rebuilt. For example, 3 valid stops against 2
            // stored markers returns true, as does any count of stops against an empty list on
            // first load.
            if (nearbyStops.size != stopMarkers.size) {
                return true
            }
            // Compares pairs by index using exact Double equality on latitude and longitude only.
            // The same stops in a different order count as changed. A stop whose routes changed
            // but whose position did not counts as unchanged, so its marker bitmap is kept.
            nearbyStops.indices.forEach { index ->
                if (nearbyStops[index].lat == stopMarkers[index].first.latitude &&
                    nearbyStops[index].lon == stopMarkers[index].first.longitude) {
                    // Good
                } else {
                    // The first mismatched coordinate is enough to force a rebuild, so the
                    // remaining indices are not checked.
                    return true
                }
            }

            // Reached only when the sizes are equal and every index matched on both coordinates.
            return false
        }


        // The map box has weight 1.5 and the refresh area has weight 2.0, so the map takes 1.5 /
        // 3.5, or about 43%, of the available height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.5f)
            ) {
                /****************************
                 * Calculate GoogleMap View *
                 ****************************/
                ///// User Location Indicator /////

                // Generate Marker profiles ahead of time
                val userLocationBitmap = remember {
                    // A 1x1 placeholder gives BitmapDescriptorFactory.fromBitmap a valid bitmap to
                    // use until the capture callback supplies the real user-location image.
                    mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
                }
                // The captured image replaces the placeholder through the callback, and writing to
                // the state value recomposes the map so the marker picks up the new icon.
                ComposeUtils.CaptureBitmap(
                    onBitmapCaptured = { bitmap -> userLocationBitmap.value = bitmap }
                ) {
                    UserLocationMarker.UserLocationMarker()
                }

                // Repopulate stopMarkers only if necessary
                if (!loading && stopsNeedRedrawn(nearbyStops.filter { it.lat != null && it.lon != null && it.routes != null }, stopMarkers)) {
                    // Clearing before recapturing keeps the list aligned with the filtered stops.
                    // The condition above applies the same lat, lon and routes non-null filter as
                    // the loop, so both compare the same subset. For instance, 5 stops of which 1
                    // has no lon are compared against 4 markers.
                    stopMarkers.clear()
                    // Only stops with lat, lon and routes present get a marker. Each one triggers
                    // its own capture, and its pair is appended when that capture's callback
                    // fires.
                    nearbyStops.forEach { stop ->
                        if (stop.lat != null && stop.lon != null && stop.routes != null) {
                            ComposeUtils.CaptureBitmap(
                                onBitmapCaptured = { bitmap ->
                                    stopMarkers.add(LatLng(stop.lat!!, stop.lon!!) to bitmap)
                                }
                            ) {
                                // Marker styling falls back to bus, metro and rail when there are
                                // no search params or their types are null. This is the same
                                // default the stop tiles use further down.
                                ConsolidatedStationMarker.ConsolidatedStationMarker(
                                    routes = stop.routes!!,
                                    selectedRoutes = screenState.searchParams?.types
                                        ?: listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
                                    isSelected = false
                                )
                            }
                        }
                    }
                }

                // The camera is centred on the user's coordinates at zoom 16.0. Everything in the
                // content lambda is drawn as markers on this map.
                GoogleMapView.GoogleMapView(
                    Modifier.fillMaxSize(),
                    userLocation.latitude,
                    userLocation.longitude,
                    16.0f,
                    content = {
                        // Add user location marker
                        if (locationAvailable) {
                            // The user marker is anchored at its centre through MapDisplayUtils
                            // and drawn at zIndex 1.0, below the stop markers at 2.0, so stops
                            // stay visible where they overlap it.
                            Marker(
                                state = MarkerState(
                                    LatLng(
                                        userLocation.latitude,
                                        userLocation.longitude
                                    )
                                ),
                                icon = BitmapDescriptorFactory.fromBitmap(userLocationBitmap.value),
                                anchor = with(MapDisplayUtils) { Offset.center },
                                zIndex = 1.0f
                            )
                        }

                        // Add nearby stops
                        stopMarkers.forEach { stopBitmapPair ->
                            Marker(
                                state = MarkerState(
                                    position = LatLng(
                                        stopBitmapPair.first.latitude,
                                        stopBitmapPair.first.longitude
                                    )
                                ),
                                icon = BitmapDescriptorFactory.fromBitmap(stopBitmapPair.second),
                                zIndex = 2.0f
                            )
                        }
                    },
                )

                /*****************
                 * Expand Button *
                 *****************/
                if (!loading) {
                    // The expand button is hidden while loading. It sits at the bottom-end corner
                    // with zIndex 2.0 so it draws above the map, and it opens the expanded map
                    // centred on the same user coordinates.
                    Buttons.SecondaryAltButton(
                        modifier = Modifier
                            .padding(
                                end = 20.dp,
                                bottom = 10.dp
                            )
                            .align(Alignment.BottomEnd)
                            .zIndex(2.0f),
                        text = StringResources.getString("expandMap"),
                        icon = painterResource(R.drawable.ic_expand),
                        onClick = {
                            logEvent(AnalyticsEvent.EXPAND_MAP_TAP)
                            HomeNavigation.nearbyExpandedMapView(
                                activity,
                                userLocation.latitude,
                                userLocation.longitude,
                            )
                        }
                    )
                }
            }
            // Pulling always requests stops for the current userLocation. The isLoading flag from
            // the view-model state drives the refresh indicator and also hides the expand button
            // above.
            PullToRefreshLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2.0f),
                onRefresh = {
                    logEvent(AnalyticsEvent.NEARBY_REFRESH)
                    HomeState.refreshNearby(
                        userLocation.latitude,
                        userLocation.longitude
                    )
                },
                isLoading = loading,
                content = {

                    val scrollState = rememberScrollState()

                    /*************************
                     * Location Not Enabled  *
                     *************************/

                    if (!locationAvailable) {
                        // The prompt column scrolls vertically so its illustration, texts and
                        // button stay reachable, and pullable, when the weighted area is short. It
                        // shares scrollState with the empty branch, and only one of the two is
                        // ever composed at a time.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(2.0f)
                                .padding(20.dp)
                                .verticalScroll(
                                    state = scrollState,
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The illustration is decorative, so it has no content description for
                            // accessibility services.
                            Image(
                                painter = painterResource(R.drawable.image_nearby_illustration),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(100.dp),
                                alignment = Alignment.Center,
                            )


                            Text(
                                text = StringResources.getString("locationNotEnabledHeader"),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 10.dp,
                                    ),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle2.bold()
                            )
                            Text(
                                text = StringResources.getString("locationNotEnabledString"),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 2.dp,
                                        bottom = 20.dp
                                    ),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.body3,
                            )

                            // A tap logs the event and then replaces the remembered
                            // LocationUtils.LocationHandler with a new instance.
                            Buttons.PrimaryOutlineButton(
                                text = StringResources.getString("enableLocationServices"),
                                onClick = {
                                    logEvent(AnalyticsEvent.ENABLE_LOCATION_TAP)
                                    locationHandler.value = LocationUtils.LocationHandler()
                                }
                            )
                        }
                        /************************
                         * No Nearby Stops Found *
                         ************************/
                    } else if (nearbyStops.isEmpty()) {
                        // This branch is reached only when location is available and the stop list
                        // is empty. It shows whenever the list is empty, including while a load is
                        // still running.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(2.0f)
                                .padding(20.dp)
                                .verticalScroll(
                                    state = scrollState,
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.image_nearby_illustration),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(100.dp),
                                alignment = Alignment.Center,
                            )


                            Text(
                                text = StringResources.getString("noMivarioStationsOrStopsFoundHeader"),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 10.dp,
                                    ),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle2.bold()
                            )
                            Text(
                                text = StringResources.getString("noMivarioStationsOrStopsFoundString"),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        top = 2.dp,
                                        bottom = 20.dp
                                    ),
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.body3,
                            )
                        }
                    } else {

                        /******************************
                         * Nearby Stop/Station Tiles  *
                         ******************************/
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(2.0f)
                        ) {
                            // Tiles are built from the unfiltered nearbyStops, so stops without
                            // coordinates or routes still get a tile even though they have no map
                            // marker. Tapping a tile opens station results using that stop's
                            // gtfsId and name.
                            items(nearbyStops) { stop ->
                                NearbyStopTile().BuildUI(
                                    nearbyStop = stop,
                                    filteredModes = screenState.searchParams?.types
                                        ?: listOf(
                                            RouteType.BUS,
                                            RouteType.METRO,
                                            RouteType.RR
                                        ),
                                    onClick = {
                                        logEvent(AnalyticsEvent.NEARBY_TILE_TAP)
                                        HomeNavigation.stationResultsView(
                                            activity,
                                            stop.gtfsId,
                                            stop.name
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}
