/*
 * Turns a location into a short address label and writes it into favoriteAddress. It returns early
 * unless the trip starts at the current location. TripPlannerResultsViewBuildUI5 launches it on
 * the IO dispatcher for each fix.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.util.LocationUtils
import org.mivario.mobile.multiplatform.android.util.shortAddress
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState
import org.mivario.mobile.multiplatform.platform.StringResources

internal class TripPlannerResultsViewBuildUI5_1(
    private val tripState: TripViewState,
    private val context: Context,
    private val location: Location,
    private val favoriteAddress: MutableState<String>,

    ) {

    suspend operator fun invoke() {
        // Only resolve an address when the trip starts at the current location
        if (tripState.from?.addressOrName != StringResources.getString("yourCurrentLocation")) {
            return
        }
        val address =
            try {
                // Any Throwable from geocoding, like a null result, ends up as null here.
                LocationUtils.reverseGeocodeAddress(
                    context, location.latitude, location.longitude
                )
                    ?.let { it.shortAddress }
            } catch (ex: Throwable) {
                // On failure fall back to the previous-location label
                null
            }

        // A null from either path becomes the previous-location string, so the label is always
        // overwritten once the guard passes.
        favoriteAddress.value = address ?: StringResources.getString("previousLocation")
    }
}
