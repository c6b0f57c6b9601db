/*
 * Renders the detail view of the current planned trip as one scrolling list: a header, a
 * start-location tile, one tile per leg, and a destination tile. The trip and its parameters are
 * read from TripPlannerState, and the screen draws nothing unless both are present. Route ids from
 * the trip's legs go to a RealtimeVM. Its state then supplies realtime vehicles per route, with
 * untracked ones filtered out, for the time texts and route tiles. One looping Lottie animation is
 * built per composition and shared by every route tile's live indicator.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.roundToInt
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripDetailTiles
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerOverviewHeader
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.android.util.getRealtimeAnimationPath
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.realtime.RealtimeVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.type.Mode
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Composable screen that also logs analytics events through its AnalyticsLoggable side.
 */
class TripPlannerOverviewDetails : AnalyticsLoggable {
    /**
     * Held per instance, so the realtime subscription lives as long as this object rather than a
     * single composition.
     */
    private val realtimeVM = RealtimeVM()

    @Composable
    fun BuildUI() {
        // Returning before any layout means a missing trip or missing params yields an empty
        // screen, not a partial one.
        val currentTrip = TripPlannerState.currentTrip.value ?: return
        val currentParams = TripPlannerState.params.value ?: return

        val activity = LocalContext.current.getMainActivity()

        // Tells the main activity which route is showing so its top bar can adjust.
        activity.updateTopBar(
            routeCheck = HomeNavigation.Routes.tripPlannerListDetails
        )

        // mapNotNull drops legs with no route, so walk legs request no realtime data; this call
        // runs again on every recomposition of BuildUI.
        realtimeVM.update(currentTrip.legs.mapNotNull { it.route?.route_id })
        val realtimeState = realtimeVM.state.getState()
        // Map looked up by route_id below; a route with no entry yields null rather than an empty
        // list.
        val realtimeVehicles = realtimeState.value.realtimeVehicles

        // The composition and its endlessly repeating progress are shared by all route tiles, so
        // they all animate in step.
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(getRealtimeAnimationPath()))
        val progress by animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever,
        )

        val legs = currentTrip.legs

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            item {
                // The trailing lambda fills the header's action slot with a hide-details button
                // that logs the tap before navigating back.
                TripPlannerOverviewHeader().BuildUI(currentTrip, currentParams) {
                    Buttons.SecondaryOutlineButton(
                        text = StringResources.getString("hideDetails"),
                        icon = painterResource(R.drawable.ic_shrink),
                    ) {
                        logEvent(AnalyticsEvent.TRIP_OVERVIEW_HIDE_DETAILS_TAP)
                        activity.navigateUp()
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colors.secondary.setAlpha(0.3f))
                )

            }

            // Starting location
            item {
                // These locals shadow the outer legs and realtimeVehicles; only the first leg's
                // departure point and its route's tracked vehicles feed the start tile.
                val legs = currentTrip.legs.first()
                val realtimeVehicles = realtimeVehicles[legs.route?.route_id]?.filter { !it.untracked }

                TripDetailTiles.LocationTile(
                    name = legs.from.name ?: "",
                    timeText = legs.realtimeStartDisplay(rt = realtimeVehicles)
                )
            }

            // Emits items in leg order, so the tiles follow the trip's sequence between the start
            // and destination tiles.
            for (i in legs.indices) {
                // Insert a space before a non-walk leg that is interlined with the previous leg
                if (legs.getOrNull(i)?.mode != Mode.WALK && legs.getOrNull(i)?.route != null && legs.getOrNull(i)?.interlineWithPreviousLeg == true) {
                    // For example, a bus leg followed by an interlined bus leg gets a 5 dp gap
                    // above the second bus tile.
                    item {
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                }

                if (legs[i].mode == Mode.WALK) {
                    // This is a transfer only if:
                    // 1. Not first or last
                    // 2. Previous and next legs have a route
                    if (i > 0 && i < (legs.size - 1) && legs[i - 1].route != null && legs[i + 1].route != null) {
                        item {
                            // Duration is divided by 60 and rounded, so 150 becomes 3 because
                            // roundToInt rounds halves up; a null duration passes null.
                            TripDetailTiles.TransferTile(time = legs[i].duration?.let { it / 60.0 }?.roundToInt())
                        }
                    } else {
                        item {
                            // Unlike a transfer, a walk tile also shows distance, converted by
                            // Utils.metersToMiles; a null distance stays null.
                            TripDetailTiles.WalkTile(
                                time = legs[i].duration?.let { it / 60.0 }?.roundToInt(),
                                distance = legs[i].distance?.let { Utils.metersToMiles(it) }
                            )
                        }
                    }
                } else {

                    // Non-walk legs are shown only when a route object exists
                    if (legs[i].route != null) {
                        item {
                            // An empty list is passed when the route has no realtime entry, so the
                            // tile always gets a non-null list.
                            TripDetailTiles.RouteTile(
                                legs[i],
                                realtimeVehicles[legs[i].route?.route_id]?.filter { !it.untracked } ?: emptyList(),
                                realtimeAnimation = {
                                    LottieAnimation(
                                        modifier = Modifier
                                            .padding(end = 6.dp)
                                            .size(20.dp)
                                            .semantics {
                                                contentDescription = "Live updates"
                                            },
                                        composition = composition,
                                        progress = { progress },
                                    )
                                },
                                showElevatorData = RemoteConfigVM.currentState.config?.featureFlags?.showElevatorData
                            )
                        }
                    }

                }
            }

            // get the last node (to)
            item {
                // Again shadows the outer names; the last leg's arrival point and tracked vehicles
                // feed the destination tile.
                val legs = currentTrip.legs.last()
                val realtimeVehicles = realtimeVehicles[legs.route?.route_id]?.filter { !it.untracked }

                TripDetailTiles.LocationTile(
                    cost = if (RemoteConfigVM.currentState.config?.featureFlags?.showFareData == true) { currentTrip.totalCost } else null,
                    lat = legs.to.lat,
                    lon = legs.to.lon,
                    name = StringResources.getString("destination"),
                    address = legs.to.name ?: "",
                    timeText = legs.realtimeEndDisplay(rt = realtimeVehicles)
                )
            }
        }
    }
}
