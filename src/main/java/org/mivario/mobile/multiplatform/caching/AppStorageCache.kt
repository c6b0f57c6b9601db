/*
 * Wraps persisted app data as raw serialized strings, decoding them into typed lists on every read
 * through SerialUtils and writing changes back through Caching. Instances are immutable: each
 * mutator builds a replacement instance from this instance's strings with some fields swapped,
 * then passes it to Caching.saveAppStorageData. The receiver therefore keeps its old values, so
 * read AppStorageCache.current again after a change. The three favorite kinds are merged into one
 * list sorted by order, edited as a whole, passed through ordered and split back by type. Route
 * subscriptions are derived on demand from favorites that have notifications enabled.
 */
package org.mivario.mobile.multiplatform.caching

import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.AppStorageData
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.api.notifications.dto.RouteSubscription
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite
import org.mivario.mobile.multiplatform.model.favorites.SubscriptionTimeWindow
import org.mivario.mobile.multiplatform.model.favorites.ordered
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Locally stored app data. Each field holds a serialized string.
 *
 * @property viewedSysAlerts Comma-separated IDs of alerts already viewed
 * @property savedLocations Saved locations
 * @property favoriteTrips Favorite trips
 * @property favoriteSchedules Favorite schedules
 * @property favoriteStations Favorite stations
 * @property timeWindows Subscription time windows
 * @property preferences User preferences
 *
 */
data class AppStorageCache(
    val viewedSysAlerts: String?,
    val savedLocations: String?,
    val favoriteTrips: String?,
    val favoriteSchedules: String?,
    val favoriteStations: String?,
    val timeWindows: String?,
    val preferences: String?,
): AnalyticsLoggable {
    /**
     * A null string gives an empty list, but blank entries can still appear in the result, and
     * addViewedAlert drops them before saving.
     */
    val viewedAlertIDs: List<String>
        get() = viewedSysAlerts?.split(",") ?: listOf()

    val savedLocationObjects: List<SavedLocation>
        get() = if (savedLocations != null) {
            // Each access parses the stored string again, so addSavedLocation, which reads this
            // property twice, decodes the string twice.
            SerialUtils.strToObj(savedLocations, ListSerializer(SavedLocation.serializer()))
        } else {
            listOf()
        }

    val favoriteTripObjects: List<FavoriteTripParams>
        get() = if (favoriteTrips != null) {
            // A decoding failure is logged and treated as an empty list, so a corrupt value reads
            // as having no favorites of this kind. The next saveAndOrderFavorites call then
            // overwrites that value.
            try {
                SerialUtils.strToObj(favoriteTrips, ListSerializer(FavoriteTripParams.serializer()))
            } catch (ex: Exception) {
                logERR("SerialUtils.strToObj($favoriteTrips, ListSerializer(FavoriteStation.serializer())): ${ex.reportString()}")
                listOf()
            }
        } else {
            listOf()
        }
    val favoriteScheduleObjects: List<FavoriteSchedule>
        get() = if (favoriteSchedules != null) {
            try {
                SerialUtils.strToObj(
                    favoriteSchedules,
                    ListSerializer(FavoriteSchedule.serializer())
                )
            } catch (ex: Exception) {
                logERR("SerialUtils.strToObj($favoriteSchedules, ListSerializer(FavoriteStation.serializer())): ${ex.reportString()}")
                listOf()
            }
        } else {
            listOf()
        }
    val favoriteStationObjects: List<FavoriteStation>
        get() = if (favoriteStations != null) {
            try {
                SerialUtils.strToObj(
                    favoriteStations,
                    ListSerializer(FavoriteStation.serializer())
                )
            } catch (ex: Exception) {
                logERR("SerialUtils.strToObj($favoriteStations, ListSerializer(FavoriteStation.serializer())): ${ex.reportString()}")
                listOf()
            }
        } else {
            listOf()
        }
    val timeWindowObjects: List<SubscriptionTimeWindow>
        get() = if (timeWindows != null) {
            SerialUtils.strToObj(
                timeWindows, ListSerializer(SubscriptionTimeWindow.serializer())
            )
        } else {
            listOf()
        }

    val preferencesObject: Preferences
        get() {
            // Falls back to Preferences.default when nothing is stored or when strToObj yields
            // null.
            if (preferences != null) {
                SerialUtils.strToObj(preferences, Preferences.serializer())?.let {
                    return it;
                };
            }
            return Preferences.default;
        }

    /**
     * Passes 1 as the first argument, followed by the seven stored strings in declaration order.
     */
    fun getAsAppStorageData() = AppStorageData(
        1,
        viewedSysAlerts,
        savedLocations,
        favoriteTrips,
        favoriteSchedules,
        favoriteStations,
        timeWindows,
        preferences,
    )

    val routeSubscriptions: List<RouteSubscription>
        get() {
            // Only favorites with notificationsEnabled contribute subscriptions.
            val favStSubscriptions = favoriteStationObjects
                .filter { it.favoriteData.notificationsEnabled }
                .map { it.routeSubscriptionList }
                .flatten()
            val favSchedSubscriptions = favoriteScheduleObjects
                .filter { it.favoriteData.notificationsEnabled }
                .map { it.routeSubscriptionList }
                .flatten()
            val favTripSubscriptions = favoriteTripObjects
                .filter { it.favoriteData.notificationsEnabled }
                .map { it.routeSubscriptionList }
                .flatten()

            // Subscriptions are concatenated in station, schedule, trip order. distinct keeps the
            // first of any equal subscriptions shared by several favorites.
            return (favStSubscriptions + favSchedSubscriptions + favTripSubscriptions).distinct()
        }

    companion object {
        /**
         * A getter rather than a stored value, so each access fetches the latest saved data from
         * Caching.
         */
        val current
            get() = Caching.getAppStorageData()
    }

    /**
     * Each default parameter takes this instance's string, so callers name only the fields they
     * change and every other field is carried over unchanged.
     */
    private fun update(
        viewedSysAlerts: String? = this.viewedSysAlerts,
        savedLocations: String? = this.savedLocations,
        favoriteTrips: String? = this.favoriteTrips,
        favoriteSchedules: String? = this.favoriteSchedules,
        favoriteStations: String? = this.favoriteStations,
        timeWindows: String? = this.timeWindows,
        preferences: String? = this.preferences
    ) {
        Caching.saveAppStorageData(
            AppStorageCache(
                viewedSysAlerts,
                savedLocations,
                favoriteTrips,
                favoriteSchedules,
                favoriteStations,
                timeWindows,
                preferences
            )
        )
    }

    fun setTimeWindow(tw: SubscriptionTimeWindow) {
        // Replaces the whole stored list with a single-element list, so only one time window is
        // ever kept.
        update(timeWindows = SubscriptionTimeWindow.getAsString(listOf(tw)))
    }

    /**
     * Trace: stored "a,b" plus alertId "b" saves "a,b", while stored "a" plus "c" saves "a,c".
     * Duplicates and blank entries never reach storage.
     */
    fun addViewedAlert(alertId: String) {
        update(
            viewedSysAlerts = viewedAlertIDs
                .filter { it.isNotBlank() }
                .plus(alertId)
                .distinct()
                .joinToString(",")
        )
    }

    @Throws(Exception::class)
    fun addSavedLocation(loc: SavedLocation) {
        // Labels act as keys. A location whose label already exists is rejected with an exception
        // before anything is written.
        savedLocationObjects.find { it.label == loc.label }
            ?.let { throw Exception("Duplicate entry.") }
        update(savedLocations = SavedLocation.getAsString(savedLocationObjects + loc))
    }

    fun updateSavedLocation(label: String, newLocation: SavedLocation) {
        // Every entry with a matching label is replaced in place, keeping its position. If no
        // label matches, the same list is written back.
        update(savedLocations = SavedLocation.getAsString(savedLocationObjects.map {
            if (it.label == label) {
                newLocation
            } else {
                it
            }
        }))
    }

    fun removeSavedLocation(label: String) {
        // Removing an unknown label writes back the same list.
        update(savedLocations = SavedLocation.getAsString(savedLocationObjects.filter { it.label != label }))
    }

    fun updatePreferences(preferences: Preferences) {
        update(preferences = preferences.asString)
    }

    fun getAllFavorites(): List<SavedFavorite> {
        // sortedBy is stable, so favorites with equal order keep the trip, schedule, station
        // sequence of the concatenation.
        return (favoriteTripObjects + favoriteScheduleObjects + favoriteStationObjects).sortedBy { it.favoriteData.order }
    }

    private fun saveAndOrderFavorites(favs: List<SavedFavorite>) {
        // All three favorite strings are rewritten in one update, each built by filtering the
        // ordered list back to its own type.
        favs.ordered.run {
            update(
                favoriteTrips = FavoriteTripParams.getAsString(this.filterIsInstance<FavoriteTripParams>()),
                favoriteSchedules = FavoriteSchedule.getAsString(this.filterIsInstance<FavoriteSchedule>()),
                favoriteStations = FavoriteStation.getAsString(this.filterIsInstance<FavoriteStation>())
            )
        }
    }

    fun saveFavorite(fav: SavedFavorite) {
        // Favorites are matched by uniqueIdentifier. An existing favorite is replaced at its
        // current position; a new one is appended after all the others.
        getAllFavorites().let {
            saveAndOrderFavorites(
                if (it.any { f ->
                        f.uniqueIdentifier == fav.uniqueIdentifier
                    }) {
                    it.map { f ->
                        if (f.uniqueIdentifier == fav.uniqueIdentifier)
                            fav
                        else
                            f
                    }
                } else {
                    it + fav
                }
            )
        }
    }

    fun removeFavorite(old: SavedFavorite) {
        // Filters out every favorite sharing the identifier, then saves the rest through the same
        // ordering path.
        saveAndOrderFavorites(getAllFavorites().filter {
            it.uniqueIdentifier != old.uniqueIdentifier
        })
    }

    /**
     * Trace: for favorites [A,B,C] with increment -1, B is found at i=1, indices 1 and 0 are
     * swapped, and [B,A,C] is saved. If fav is absent, i is -1, and the list is saved unchanged.
     */
    fun bumpFavoriteOrder(fav: SavedFavorite, increment: Int) {
        getAllFavorites().let { favs ->
            val i = favs.indexOfFirst { it.uniqueIdentifier == fav.uniqueIdentifier }
            // Swaps on a second fresh read from storage, using the index found in the first read.
            getAllFavorites().toMutableList().swap(i, i + increment).let { saveAndOrderFavorites(it) }
        }
    }

    // Swaps the elements at a and b; returns the list unchanged if either index is out of range.
    private fun <T> List<T>.swap(a: Int, b: Int): List<T> {
        val objA = this.getOrNull(a)
        val objB = this.getOrNull(b)
        // An index outside the list makes getOrNull return null, so a bump past either end leaves
        // the order as it is.
        if (objA != null && objB != null) {
            // mapIndexed builds a new list, and the two elements trade places.
            return this.mapIndexed{i: Int, t: T ->
                when(i) {
                    a -> objB
                    b -> objA
                    else -> t
                }
            }
        }
        return this
    }
}
