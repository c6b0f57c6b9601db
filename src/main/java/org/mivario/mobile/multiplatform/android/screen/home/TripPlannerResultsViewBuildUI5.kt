/*
 * Handles each location fix. It marks location as available and stores the fix only when it has
 * moved at five-decimal precision. When neither a favorite nor an origin is chosen, it seeds the
 * trip origin with a current-location place. Finally, it resolves a display address off the main
 * thread through TripPlannerResultsViewBuildUI5_1.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.model.tripPlanner.TripVM
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.roundToString

internal class TripPlannerResultsViewBuildUI5(
    private val location: MutableState<Location>,
    private val tripVM: TripVM,
    private val coroutineScope: CoroutineScope,
    private val locationAvailable: MutableState<Boolean>,
    private val tripState: TripViewState,
    private val context: Context,
    private val favoriteAddress: MutableState<String>,
) : (Location) -> Unit {

    override fun invoke(value: Location) {
        // This is set before the change check, so every fix, even a repeated one, flips
        // availability back to true.
        locationAvailable.value = true
        // Only update the location if it has actually changed
        if (location.value.latitude.roundToString(5)
            != value.latitude.roundToString(5) ||
            location.value.longitude.roundToString(5) !=
            value.longitude.roundToString(5)
        ) {
            // Coordinates that match after roundToString(5) count as unchanged, so small jitter
            // neither rewrites location nor reseeds the origin.
            location.value = value
            // The origin is seeded only when no favorite and no origin are set, so a start the
            // user chose is kept. Here setEndpoints receives a single place.
            if (TripPlannerState.selectedFavorite.value == null && TripPlannerState.from.value == null) {
                tripVM.setEndpoints(
                    SearchPlace(
                        value.latitude,
                        value.longitude,
                        StringResources.getString("yourCurrentLocation")
                    )
                )
            }
        }
        // The address lookup runs on the IO dispatcher for every fix, moved or not, and uses this
        // fix rather than the stored location.
        coroutineScope.launch(Dispatchers.IO) {
            TripPlannerResultsViewBuildUI5_1(tripState, context, value, favoriteAddress).invoke()
        }
    }
}
