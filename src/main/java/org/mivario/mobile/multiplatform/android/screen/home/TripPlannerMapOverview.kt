/*
 * Shows the current planned trip on a full-screen, interactive map with a summary header
 * underneath. The trip and its params are read from TripPlannerState. The start and end marker
 * composables are captured into bitmaps, and each leg is then drawn through AddAnnotations as a
 * polyline with those bitmaps as endpoint icons. A floating back button navigates up, and the
 * header's button writes the trip back into state and then opens the list-details route.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.mivario.mobile.multiplatform.android.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import org.mivario.mobile.multiplatform.android.component.reusable.map.TripEndMarker
import org.mivario.mobile.multiplatform.android.component.reusable.map.TripTransferMarker
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.android.component.reusable.map.GoogleMapView
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerOverviewHeader
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getBounds
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class TripPlannerMapOverview : AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        // If either the current trip or the params is null, the composable emits nothing and
        // returns before the top bar is touched.
        val trip = TripPlannerState.currentTrip.value ?: return
        val params = TripPlannerState.params.value ?: return
        val newContext = LocalContext.current
        val mainActivity = newContext.getMainActivity()

        // This call sits directly in the composable body, so it runs again on every recomposition
        // of BuildUI, not once.
        mainActivity.updateTopBar(
            hidden = true,
            routeCheck = HomeNavigation.Routes.tripPlannerMapOverview
        )

        // Polyline widths are given in pixels, so 4 dp is converted with the current density: for
        // example, 4 px at density 1.0 and 12 px at density 3.0.
        val strokeWidth = with(LocalDensity.current) { 4.dp.toPx() }
        // The start and end markers are rendered to bitmaps so they can be used as map icons
        var startLocationBitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
        // Until the callback fires, the map icons use the blank 1×1 bitmap. Assigning the captured
        // bitmap changes state, which recomposes BuildUI and rebuilds the icons from the real
        // image.
        ComposeUtils.CaptureBitmap(
            onBitmapCaptured = { startLocationBitmap = it },
            content = {
                TripTransferMarker.TripTransferMarker()
            },
        )
        // This uses the same placeholder-then-capture pattern as the start icon, but with the
        // end-marker composable.
        var endLocationBitmap by remember { mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }
        ComposeUtils.CaptureBitmap(
            onBitmapCaptured = { endLocationBitmap = it },
            content = {
                TripEndMarker.TripEndMarker()
            },
        )

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // zIndex(1f) keeps the button drawn above the map, which comes later in this Box and
            // would otherwise cover it.
            Buttons.FloatingBackButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 16.dp, top = 16.dp)
                    .zIndex(1f),
                onPress = { mainActivity.navigateUp() },
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives the map all the column height that the header below does not
                // take.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) {
                    // The camera opens on the bounds computed from the whole trip, so every leg
                    // starts in view.
                    GoogleMapView.GoogleMapView(
                        initialBounds = trip.getBounds(),
                        interactable = true,
                    ) {
                        // Markers are added per leg, so a three-leg trip places six markers. A new
                        // BitmapDescriptor is created for each leg on every recomposition.
                        trip.legs.forEach { leg ->
                            leg.AddAnnotations(
                                startIcon = BitmapDescriptorFactory.fromBitmap(startLocationBitmap),
                                endIcon = BitmapDescriptorFactory.fromBitmap(endLocationBitmap),
                                width = strokeWidth,
                            )
                        }
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.surface),
                ) {
                    // The trailing lambda is the header's content slot, and the details button is
                    // placed in it.
                    TripPlannerOverviewHeader().BuildUI(trip, params) {
                        Buttons.SecondaryOutlineButton(
                            text = StringResources.getString("showDetails"),
                            icon = painterResource(R.drawable.ic_expand),
                            contentDescription = null,
                            onClick = {
                                TripPlannerState.currentTrip.value = trip

                                mainActivity.performNavigation {
                                    // The lambda has already set currentTrip to this same trip, so
                                    // state holds it when the details route is pushed through the
                                    // activity's navigation.
                                    it.navigate(HomeNavigation.Routes.tripPlannerListDetails.route)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a leg on the map: its line in the route's colour (walks in the surface's contrast colour)
 * with a marker where it starts and where it ends.
 */
@Composable
private fun TripLeg.AddAnnotations(startIcon: BitmapDescriptor, endIcon: BitmapDescriptor, width: Float) {
    // A leg with a null route gets the theme's onSurface colour. Otherwise the route supplies a
    // colour that suits the light or dark theme.
    val lineColor = route?.strokeColorLightDark() ?: MaterialTheme.colors.onSurface
    // The leg's coordinates are mapped one-to-one into LatLng points. Round joints and caps keep
    // corners and ends smooth at the 4 dp width.
    Polyline(
        points = asCoords.map { LatLng(it.latitude, it.longitude) },
        color = lineColor,
        width = width,
        jointType = JointType.ROUND,
        startCap = RoundCap(),
        endCap = RoundCap(),
    )
    // The start marker sits at the leg's from place, and its name becomes the marker's title.
    Marker(state = MarkerState(LatLng(from.lat, from.lon)), icon = startIcon, title = from.name)
    // The end marker sits at the leg's to place, with that place's name as its title.
    Marker(state = MarkerState(LatLng(to.lat, to.lon)), icon = endIcon, title = to.name)
}
