package org.mivario.mobile.multiplatform.android.screen.home.state

import android.annotation.SuppressLint
import android.location.Location

import java.time.Instant

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.MivarioMessagingService
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.favorites.FavoritesVM
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.model.nearby.NearbySearchParams
import org.mivario.mobile.multiplatform.model.nearby.NearbyVM
import org.mivario.mobile.multiplatform.model.notifications.NotificationsVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.getDateArrivalDateString

/**
 * Class for managing shared state across composables
 */
@SuppressLint("StaticFieldLeak")
object HomeState {
    /** Instance of VM to manage pinned favorites. */
    val favoritesVM = FavoritesVM()

    /** Instance of VM to manage nearby searches. */
    val nearbyVM = NearbyVM()

    /** Instance of VM to manage notification subscriptions. */
    private val notificationsVM = NotificationsVM()

    /** The user's most recent location. */
    var location: Location? = null
        /** Only updateLocation can assign this; null clears it when location is unavailable. */
        private set

    /** True if a usable Location object has been set. */
    val locationAvailable: Boolean
        get() = location != null

    /** Stores the user's current location.
     * @param location The user's current location.
     */
    fun updateLocation(location: Location?) {
        this.location = location
    }

    /** Create a new NearbySearchParams object using the given
     * coordinates and the current nearby search filters, and update
     * the nearby data with it.
     * @param latitude New search latitude value.
     * @param longitude New search longitude value.
     */
    fun updateNearby(
        latitude: Double,
        longitude: Double,
    ) {
        // Filter values are read at call time, so a later filter change needs another call; walk
        // time in minutes is converted to a distance in meters, and the arrival time is taken from
        // the current instant.
        nearbyVM.update(
            NearbySearchParams(
                lat = latitude,
                lon = longitude,
                types = NearbyMapState.currentFilter.value.modes,
                amenities = listOf<String>(),
                walkingDistance = Utils.walkTimeMinutesToWalkingDistanceMeters(NearbyMapState.currentFilter.value.walkTime),
                datestring = Instant.now().getDateArrivalDateString(),
            ),
        )
    }

    /** Refresh the nearby map data at the given coordinates. */
    fun refreshNearby(
        latitude: Double,
        longitude: Double,
    ) {
        // Builds the same params as updateNearby, but passes them to refresh instead of update.
        nearbyVM.refresh(
            NearbySearchParams(
                lat = latitude,
                lon = longitude,
                types = NearbyMapState.currentFilter.value.modes,
                amenities = listOf<String>(),
                walkingDistance = Utils.walkTimeMinutesToWalkingDistanceMeters(NearbyMapState.currentFilter.value.walkTime),
                datestring = Instant.now().getDateArrivalDateString(),
            ),
        )
    }

    /** Saves a new favorite item.
     * @param localActivity Instance of parent activity.
     * @param newFav The item to save.
     */
    fun saveFavorite(
        localActivity: MainActivity,
        newFav: SavedFavorite,
    ) {
        // The favorite is stored locally first; the notification subscription only happens once
        // the token callback runs.
        favoritesVM.saveFavorite(newFav)

        // A missing adInfo sends an empty ad id rather than skipping the subscription.
        MivarioMessagingService.getToken {
            notificationsVM.subscribeToNotifications(
                newFav,
                localActivity.adInfo?.id.orEmpty(),
                it,
            )
        }
    }

    /** Removes a saved favorite item.
     * @param localActivity Instance of parent activity.
     * @param oldFav The item to remove.
     */
    fun removeFavorite(
        localActivity: MainActivity,
        oldFav: SavedFavorite,
    ) {
        favoritesVM.removeFavorite(oldFav)
        MivarioMessagingService.getToken {
            // Called without a favorite, unlike saveFavorite, with the same ad id and token
            // handling.
            notificationsVM.subscribeToNotifications(
                deviceId = localActivity.adInfo?.id.orEmpty(),
                regToken = it,
            )
        }
    }
}
