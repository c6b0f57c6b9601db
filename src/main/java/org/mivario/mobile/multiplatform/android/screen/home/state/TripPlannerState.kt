package org.mivario.mobile.multiplatform.android.screen.home.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams

/** Class for managing Trip Planner-related state (e.g., saved/unsaved trip, search params). */
object TripPlannerState {
    /** Instance of the current unsaved trip object. */
    val currentTrip: MutableState<Itinerary?> = mutableStateOf(null)

    /** Instance of the search params for the current trip search. */
    val params: MutableState<TripSearchParams?> = mutableStateOf(null)

    /** Search object representing the user's origin for the current trip query. */
    val from = mutableStateOf<SearchPlace?>(null)

    /** Search object representing the user's destination for the current trip query. */
    val to = mutableStateOf<SearchPlace?>(null)

    /** Favorite trip instance selected by the user. */
    val selectedFavorite = mutableStateOf<FavoriteTripParams?>(null)

    /** Reset all user points to null. */
    fun resetPoints() {
        // Leaves selectedFavorite untouched; use setEndpoints or setSelectedFavorite to change it.
        to.value = null
        from.value = null
    }

    /** Set the instance of the favorite the user has selected and clear the endpoints.
     * @param favoriteTrip The instance of the selected favorite saved trip.
     */
    fun setSelectedFavorite(favoriteTrip: FavoriteTripParams) {
        // Clearing both endpoints keeps a selected favorite and hand-picked endpoints from being
        // active together.
        from.value = null
        to.value = null
        selectedFavorite.value = favoriteTrip
    }

    /** Clear the current saved favorite and update whichever start and/or end
     * coordinates are changing.
     * @param origin Current start position.
     * @param destination Current end position.
     */
    fun setEndpoints(
        origin: SearchPlace? = null,
        destination: SearchPlace? = null,
    ) {
        // A null argument keeps the existing endpoint, so this cannot clear one; resetPoints does
        // that. The favorite is cleared even when both arguments are null.
        if (origin != null) this.from.value = origin
        if (destination != null) this.to.value = destination
        selectedFavorite.value = null
    }
}
