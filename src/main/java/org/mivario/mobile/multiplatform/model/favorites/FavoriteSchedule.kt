package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.notifications.dto.RouteSubscription
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Direction

/**
 * A favorite schedule: one route in one direction from a starting stop, optionally to an ending
 * stop. Alerts go to its route.
 */
@Serializable
data class FavoriteSchedule(
    val route: Route,
    val direction: Direction,
    val startingStop: Stop,
    val endingStop: Stop?,
    override val favoriteData: FavoriteData,
) : SavedFavorite() {
    /**
     * Tells saved favorites apart; with no ending stop the last part reads "null", so the same
     * schedule with and without an end stays distinct.
     */
    override val uniqueIdentifier: String
        get() = "schedule:${route.route_id}:${direction.asDirectionID}:${startingStop.stop_id}:${endingStop?.stop_id}"

    /**
     * One subscription, to this route only.
     */
    override val routeSubscriptionList: List<RouteSubscription>
        get() = listOf(RouteSubscription(route.route_id))

    /**
     * Naming route picks the generated data-class copy; with favoriteData alone the call would
     * resolve to this override and recurse.
     */
    override fun copy(favoriteData: FavoriteData): SavedFavorite = copy(route = route, favoriteData = favoriteData)

    companion object {
        /**
         * The schedule screen holds its choices as nullable values; a favorite is only offered once
         * the route, direction and starting stop are chosen.
         */
        fun from(route: Route?, direction: Direction?, startingStop: Stop?, endingStop: Stop?, favoriteData: FavoriteData) =
            FavoriteSchedule(route!!, direction!!, startingStop!!, endingStop, favoriteData)

        fun getAsString(list: List<FavoriteSchedule>): String =
            SerialUtils.objToStr(list, ListSerializer(serializer()))

        val mock: FavoriteSchedule
            get() = FavoriteSchedule(Route.mockBusBlack, Direction.OUTBOUND, Stop.mockStartStop, Stop.mockEndStop,
                FavoriteData("Route 222", 0, false))
    }
}
