/*
 * Holds the state of a route map: loading and error flags, the route, its stops and live vehicles.
 * bounds takes the extreme stop coordinates, and centerCoordinate and span both read bounds. All
 * three are getters, so they are recomputed from stops on every access rather than stored.
 */
package org.mivario.mobile.multiplatform.model.schedulesSearch

import kotlin.math.abs
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.base.Utils

data class RouteMapViewState(
    override  val isLoading: Boolean = false,
    override  val error: String? = null,
    val route: Route? = null,
    val stops: List<Stop> = emptyList(),
    val realtimeVehicles: List<RealtimeVehicle> = emptyList(),
) : BaseKMPViewState() {

    /**
     * Gives the pair (min corner, max corner) as latitude/longitude pairs. Each minOfOrNull or
     * maxOfOrNull call yields null when stops is empty. The four values go to Utils.multiLet in a
     * fixed order, and its lambda reads them back by index in that order.
     */
    val bounds: Pair<Pair<Double, Double>, Pair<Double, Double>>?
        get()
        {
            // Find the minimum and maximum latitude and longitude of the stops
            val minStopLatitude = stops.minOfOrNull { it.stop_lat }
            val minStopLongitude = stops.minOfOrNull { it.stop_lon }
            val maxStopLatitude = stops.maxOfOrNull { it.stop_lat }
             val maxStopLongitude = stops.maxOfOrNull { it.stop_lon }

            return Utils.multiLet(
                minStopLatitude, minStopLongitude, maxStopLatitude, maxStopLongitude
            ) {
                Pair(Pair(it[0], it[1]), Pair(it[2], it[3]))
            }
    }

    val centerCoordinate: Pair<Double, Double>?
        get()
        {
            val bounds = this.bounds
            return bounds?.let {
                val minStopLatitude = bounds.first.first
                val minStopLongitude = bounds.first.second
                val maxStopLatitude = bounds.second.first
                val maxStopLongitude = bounds.second.second
                // This is the midpoint of the bounding box: stops at (10, 20) and (12, 25) give
                // (11.0, 22.5).
                Pair((minStopLatitude + maxStopLatitude) / 2, (minStopLongitude + maxStopLongitude) / 2)
            }
        }

    val span: Pair<Double, Double>?
        get()
        {
            val bounds = this.bounds
            return bounds?.let {
                val minStopLatitude = bounds.first.first
                val minStopLongitude = bounds.first.second
                val maxStopLatitude = bounds.second.first
                val maxStopLongitude = bounds.second.second
                // This is the box height and width in degrees, so the same two stops give (2.0,
                // 5.0).
                Pair(abs(maxStopLatitude - minStopLatitude), abs(maxStopLongitude - minStopLongitude))
            }
        }


    companion object {
        /**
         * Builds a new instance on each read, with one route and two stops, so bounds and span
         * come from just those two stops.
         */
        val mockRouteMap: RouteMapViewState
            get() = RouteMapViewState(
                route = Route.mockBusBlack,
                stops = listOf(Stop.mockStartStop, Stop.mockEndStop)
            )
    }
}
