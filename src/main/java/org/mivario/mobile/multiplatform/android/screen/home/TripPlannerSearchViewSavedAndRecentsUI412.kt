/*
 * Tap handler for the saved home row. With no home address saved, it logs an add-home tap and
 * opens the save screen labelled as home. Otherwise it turns the saved place into a SearchPlace,
 * stores it in TripPlannerState as the destination or the origin depending on setDestination, and
 * opens the trip results.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.platform.StringResources

internal class TripPlannerSearchViewSavedAndRecentsUI412(
    private val haveSavedHomeAddress: Boolean,
    private val view: TripPlannerSearchView,
    private val localActivity: MainActivity,
    private val savedHomePlace: SavedLocation?,
    private val setDestination: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!haveSavedHomeAddress) {
            view.logEvent(AnalyticsEvent.SAVED_LOCATION_ADD_HOME_TAP)
            HomeNavigation.tripPlannerSave(localActivity, StringResources.getString("homeDatabaseLabel"))
        } else {
            view.logEvent(AnalyticsEvent.TRIP_SEARCH_SAVED_HOME_TAP)
            // Coordinates are read as longitude then latitude, so [-122.4, 37.8] gives lat 37.8
            // and lon -122.4; the non-null assertions require a saved place with geometry and a
            // name whenever haveSavedHomeAddress is true.
            val searchPlace = SearchPlace(
                lat = savedHomePlace?.location?.geometry!!.coordinates[1].toDouble(),
                lon = savedHomePlace.location.geometry!!.coordinates[0].toDouble(),
                addressOrName = savedHomePlace.location.properties!!.name!!
            )
            if (setDestination) {
                TripPlannerState.setEndpoints(destination = searchPlace)
            } else {
                TripPlannerState.setEndpoints(origin = searchPlace)
            }
            // Navigation comes after setEndpoints, so the results screen opens with the home
            // endpoint already stored.
            HomeNavigation.tripPlannerResults(localActivity)
        }
    }
}
