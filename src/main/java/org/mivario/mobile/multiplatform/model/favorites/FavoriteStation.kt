package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate
import org.mivario.mobile.multiplatform.api.notifications.dto.RouteSubscription
import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * A favorite station: its stop id(s) (';'-separated, as StopArrivalsViewState joins them), name,
 * the routes serving it and where it is. Alerts go to every route of the station.
 */
@Serializable
data class FavoriteStation(
    val gtfsId: String,
    val name: String,
    val routes: List<Route>,
    val location: Coordinate?,
    override val favoriteData: FavoriteData,
) : SavedFavorite() {
    /**
     * Only the stop id(s) identify it, so the same station saved again with other routes or
     * another name counts as the same favorite.
     */
    override val uniqueIdentifier: String get() = "station:$gtfsId"

    override val routeSubscriptionList: List<RouteSubscription>
        get() = routes.map { RouteSubscription(it.route_id) }

    /**
     * Naming gtfsId picks the generated data-class copy; with favoriteData alone the call would
     * resolve to this override and recurse.
     */
    override fun copy(favoriteData: FavoriteData): SavedFavorite = copy(gtfsId = gtfsId, favoriteData = favoriteData)

    companion object {
        fun from(gtfsId: String, name: String, routes: List<Route>, location: Coordinate?, favoriteData: FavoriteData) =
            FavoriteStation(gtfsId, name, routes, location, favoriteData)

        fun getAsString(list: List<FavoriteStation>): String =
            SerialUtils.objToStr(list, ListSerializer(serializer()))
    }
}
