/*
 * Saves a trip search as a favorite and turns it back into a search dated now, or into trip
 * preferences. Two favorites compare field by field. A TripSearchParams compares through its own
 * equalsExistingFavorite, so a current search can be matched against saved favorites. The hash
 * comes from the coordinates of the two ends only.
 */
package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.api.notifications.dto.RouteSubscription
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.account.AccessibilityOptions
import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace
import org.mivario.mobile.multiplatform.model.tripPlanner.TripSearchParams

/**
 * A favorite trip: the search from one place to another with its preferences, without a date or
 * time (it is planned for now when opened). A trip has no fixed routes, so it subscribes to none.
 */
@Serializable
data class FavoriteTripParams(
    val from: SearchPlace,
    val to: SearchPlace,
    val routeTypes: List<RouteType>,
    val minimizeWalking: Boolean,
    val wheelchairAccessible: Boolean,
    val fewestTransfers: Boolean,
    val arriveBy: Boolean? = false,
    override val favoriteData: FavoriteData,
) : SavedFavorite() {
    /**
     * Only the coordinates identify the trip. Names, modes, options and arriveBy do not, so two
     * favorites between the same points share this identifier and hash even when equals tells them
     * apart.
     */
    override val uniqueIdentifier: String get() = "trip:${from.lat},${from.lon}:${to.lat},${to.lon}"

    override val routeSubscriptionList: List<RouteSubscription> get() = emptyList()

    /**
     * The named argument from exists only on the data class copy, so this call resolves to that
     * copy and not to this override, returning a new favorite with just favoriteData replaced.
     */
    override fun copy(favoriteData: FavoriteData): SavedFavorite = copy(from = from, favoriteData = favoriteData)

    /**
     * Date and time are read on every access, so each call yields a search for the present moment.
     */
    val asTripSearchParams: TripSearchParams
        get() = TripSearchParams(
            date = dateTimeUtils.currentDateWithDashes,
            time = dateTimeUtils.currentTime,
            from = from,
            to = to,
            minimizeWalking = minimizeWalking,
            wheelchairAccessible = wheelchairAccessible,
            fewestTransfers = fewestTransfers,
            routeTypes = routeTypes,
            arriveBy = arriveBy
        )

    /**
     * autoRefreshEnabled is not stored in a favorite, so it comes from the preferences currently
     * held in AppStorageCache.
     */
    val asTripPreferences: Preferences
        get() = Preferences(
            modes = routeTypes,
            accessibilityOptions = listOfNotNull(
                AccessibilityOptions.MINIMIZE_WALKING.takeIf { minimizeWalking },
                AccessibilityOptions.WHEELCHAIR_ACCESSIBLE.takeIf { wheelchairAccessible },
                AccessibilityOptions.FEWEST_TRANSFERS.takeIf { fewestTransfers },
            ),
            autoRefreshEnabled = AppStorageCache.current.preferencesObject.autoRefreshEnabled
        )

    /**
     * A search equals the favorite when it is the same trip (TripSearchParams.equalsExistingFavorite:
     * date and time aside).
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is TripSearchParams -> other.equalsExistingFavorite(asTripSearchParams)
        is FavoriteTripParams -> from == other.from && to == other.to && routeTypes == other.routeTypes &&
            minimizeWalking == other.minimizeWalking && wheelchairAccessible == other.wheelchairAccessible &&
            fewestTransfers == other.fewestTransfers && arriveBy == other.arriveBy && favoriteData == other.favoriteData
        else -> false
    }

    /**
     * Favorites equal by all fields share from and to, and so share this hash.
     */
    override fun hashCode(): Int = uniqueIdentifier.hashCode()

    companion object {
        // fromName lets the caller relabel the origin. By default the search's own name is kept,
        // and favoriteData is stored as given.
        fun from(searchParams: TripSearchParams, favoriteData: FavoriteData, fromName: String = searchParams.from.addressOrName) =
            FavoriteTripParams(
                from = searchParams.from.copy(addressOrName = fromName),
                to = searchParams.to,
                routeTypes = searchParams.routeTypes,
                minimizeWalking = searchParams.minimizeWalking,
                wheelchairAccessible = searchParams.wheelchairAccessible,
                fewestTransfers = searchParams.fewestTransfers,
                arriveBy = searchParams.arriveBy,
                favoriteData = favoriteData
            )

        fun getAsString(list: List<FavoriteTripParams>): String =
            SerialUtils.objToStr(list, ListSerializer(serializer()))

        // Built through from with the mock search, so it carries that search's places and options.
        val mock: FavoriteTripParams
            get() = from(TripSearchParams.getMockSearchParam(), FavoriteData("To the game", 0, true))
    }
}
