/*
 * Renders a Compose header that summarises one trip itinerary. It shows a title, a row of icons or
 * tiles for each leg, the duration, realtime-adjusted departure and arrival times, an optional
 * fare, any alerts and a button supplied by the caller. The title comes from a saved favorite that
 * equals the search params, found by a coroutine keyed on the trip; otherwise a default string is
 * used. Each composition asks a realtime view model for vehicles on the first and last legs'
 * routes and reads its state back. Taps on the info tile or the alert view log an analytics event,
 * put a composable into the main activity's bottom sheet content state, then show the sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.StationData
import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.realtime.RealtimeVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.type.Mode
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable so the tap handlers below can call logEvent with trip overview
 * events.
 */
class TripPlannerOverviewHeader : AnalyticsLoggable {
    /**
     * Each header instance holds its own RealtimeVM, so realtime vehicle state is not shared
     * between separate header instances.
     */
    private val realtimeVM = RealtimeVM()

    /**
     * The legs list must not be empty, because first() and last() on it throw otherwise;
     * lowerRightButton is placed in the final row of the header.
     */
    @Composable
    fun BuildUI(
        trip: Itinerary,
        params: TripSearchParams,
        lowerRightButton: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        // The main activity gives access to the bottom sheet content state and its show and close
        // calls used by both tap handlers.
        val mainActivityContext = context.getMainActivity()

        val favoritesVM = HomeState.favoritesVM
        // The favorites state is read once per composition and captured by the effect below for
        // its lookup.
        val favoritesState = favoritesVM.state.getState().value

        // Remembered across recompositions; it stays null until a saved favorite equal to params
        // is found.
        val favoriteTrip = remember { mutableStateOf<FavoriteTripParams?>(null) }

        // Keyed only on trip, so the lookup reruns when the trip changes but not when params or
        // the favorites list alone change.
        LaunchedEffect(trip) {
            // If no saved favorite equals params, firstOrNull yields null and the default title is
            // kept.
            launch(Dispatchers.IO) {
                favoriteTrip.value =
                    favoritesState.favoriteTripObjects.firstOrNull { it.equals(params) }
            }
        }

        // Collects the route ids of the first and last legs, adding the last only when there is
        // more than one leg so a one-leg trip is not listed twice. For walk, bus, walk both ids
        // are null, and filterNotNull leaves an empty list.
        val routeIds = mutableListOf(trip.legs.first().route?.route_id)
        if (trip.legs.size > 1) {
            routeIds.add(trip.legs.last().route?.route_id)
        }
        // This runs on every composition of BuildUI, not only when the trip changes.
        realtimeVM.update(routeIds.filterNotNull())

        // Looks up vehicles by the first leg's route id and drops untracked ones; the result is
        // null when the leg has no route or the map has no entry for it.
        val firstLegVehicles =
            realtimeVM.state.getState().value.realtimeVehicles[trip.legs.first().route?.route_id]
                ?.filter { !it.untracked }
        // Same lookup for the last leg; for a one-leg trip this is the same route as the first
        // leg.
        val lastLegVehicles =
            realtimeVM.state.getState().value.realtimeVehicles[trip.legs.last().route?.route_id]
                ?.filter { !it.untracked }


        // A favorite without a name also falls back to the default title.
        val name = favoriteTrip.value?.favoriteData?.name
            ?: StringResources.getString("tripOverview")

        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .fillMaxWidth()
                .padding(22.dp)
        ) {
            //Column 1 ( Trip name and Tiles) and Column 2 ( Right side which shows cost and time)
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // With weights 1.2 and 1, this column gets 1.2/2.2, about 55 percent of the row
                // width, and the times column gets the rest.
                Column(modifier = Modifier.weight(1.2f)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CappedText(
                            text = name,
                            maxFontScale = 1.5f,
                            modifier = Modifier.padding(end = 5.dp),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.h2
                        )

                        // The fixed 20dp box keeps the info tile from growing with the title text
                        // beside it.
                        Box(modifier = Modifier.size(20.dp)) {
                            Tiles.InfoTile(
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        logEvent(AnalyticsEvent.TRIP_OVERVIEW_INFO_TAP)
                                        // The sheet content is set before showBottomSheet, so the
                                        // sheet opens with the station view. Station data is built
                                        // from remote config when the tap happens, not when the
                                        // header is composed.
                                        mainActivityContext.bottomSheetContent.value = { _ ->
                                            MultipleStationsView()
                                                .BuildUI(
                                                    trip.legs,
                                                    StationData(RemoteConfigVM.currentState.stations),
                                                    { mainActivityContext.closeBottomSheet() }
                                                )
                                        }
                                        mainActivityContext.showBottomSheet()
                                    }
                            )
                        }
                    }

                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 4dp spacer separates the items, and none is placed before the first.
                        trip.legs.forEachIndexed { index, leg ->
                            if (index > 0) {
                                Spacer(Modifier.width(4.dp))
                            }
                            if (leg.mode == Mode.WALK) {
                                // A walk leg with routed legs on both sides is drawn as a transfer
                                // arrow. For bus, walk, train, index 1 gets the arrow; for walk,
                                // bus the walk at index 0 gets the walking icon.
                                if (index > 0 && index < trip.legs.size - 1 &&
                                    trip.legs[index - 1].route != null &&
                                    trip.legs[index + 1].route != null) {
                                    // Transfer - right arrow
                                    Icon(
                                        painter = rememberVectorPainter(Icons.Rounded.ArrowForward),
                                        contentDescription = "Transfer",
                                        modifier = Modifier.size(20.dp),
                                        tint = MaterialTheme.colors.onSurface
                                    )
                                } else {
                                    // Regular walk
                                    Icon(
                                        painter = painterResource(R.drawable.ic_walk),
                                        contentDescription = "Walk",
                                        modifier = Modifier.size(30.dp),
                                        tint = MaterialTheme.colors.onSurface
                                    )
                                }
                            } else if (leg.route != null) {
                                // A leg that is neither a walk nor has a route draws nothing, but
                                // the spacer before it is still added.
                                leg.route!!.GenerateTile(
                                    height = 32)
                            }
                        }
                    }
                }

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.End,
                ) {
                    CappedText(
                        text = trip.durationString,
                        maxFontScale = 1.5f,
                        color = MaterialTheme.colors.secondary,
                        style = MaterialTheme.typography.h3
                    )

                    // Departure time comes from the first leg, adjusted with the filtered
                    // vehicles, which may be null.
                    CappedText(
                        text = StringResources.getString(
                            "leaveAt",
                            trip.legs.first().realtimeStartDisplay(firstLegVehicles)
                        ),
                        maxFontScale = 1.5f,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // Arrival time comes from the last leg, adjusted with its own filtered
                    // vehicles.
                    CappedText(
                        text = StringResources.getString(
                            "arriveAt",
                            trip.legs.last().realtimeEndDisplay(lastLegVehicles)
                        ),
                        maxFontScale = 1.5f,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2
                    )

                    // The fare shows only when the flag is exactly true; a missing config, missing
                    // feature flags or a null flag all hide it.
                    if (RemoteConfigVM.currentState.config?.featureFlags?.showFareData == true) {
                        CappedText(
                            text = trip.totalCost,
                            modifier = Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }
            }

            // The alert row is composed only when the trip has detours or alerts.
            if (trip.tripDetoursAndAlerts.isNotEmpty()) {
                Row {
                    // The alert sheet receives every alert and the routes of the legs that have
                    // one, so walk legs are left out.
                    Tiles.TripAlertView(modifier = Modifier.padding(top = 15.dp),
                        alerts = trip.tripDetoursAndAlerts,
                        onClick = {
                            logEvent(AnalyticsEvent.TRIP_OVERVIEW_ALERTS_TAP)
                            mainActivityContext.bottomSheetContent.value = { _ ->
                                MultipleAlertsView().BuildUI(
                                    trip.tripDetoursAndAlerts,
                                    trip.legs.mapNotNull { it.route },
                                    { mainActivityContext.closeBottomSheet() })
                            }
                            mainActivityContext.showBottomSheet()
                        })
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer after the button takes the remaining width, which holds the
                // button at the start of the row.
                lowerRightButton()
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
