package org.mivario.mobile.multiplatform.model.stops

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.kmlS3.KmlServiceImpl
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.Analytics
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.reportString

/**
 * Provides the map tile urls and the KMLs of the routes.
 */
class KmlVM(
    routes: List<Route> = emptyList()
): BaseKMPViewModel<KmlViewState>(KmlViewState()),
   AnalyticsLoggable
{
    companion object
    {
        const val tileWidth = 256

        const val tileHeight = 256

        const val darkTileURL = "https://tiles.transit.example/v2/raster/dark/{z}/{x}/{y}.png"

        const val lightTileURL = "https://tilecdn.transit.example/tiles/raster/{z}/{x}/{y}.png"

        /**
         * Returns the tile url for the specified z, x, y values.
         *
         * @param x The x coordinate of the tile.
         * @param y The y coordinate of the tile.
         * @param z The zoom level of the tile.
         * @param isDarkMode Whether the dark tiles are used.
         * @return The url for the specified tile.
         */
        fun tileUrlFor(x: Int, y: Int, z: Int, isDarkMode: Boolean): String
        {
            // The placeholders are swapped by plain text replace; for x=3, y=5, z=12 the path
            // becomes /12/3/5.png.
            val retval: String = (if (isDarkMode) darkTileURL else lightTileURL)
                .replace("{x}", x.toString())
                .replace("{y}", y.toString())
                .replace("{z}", z.toString())

            Analytics.log("KMLURL $retval")

            return retval
        }

        fun kmlUrlFor(route: Route): String = "https://schedules.transit.example/kmls/${route.route_id}.kml"
    }

    private var loadJob: Job? = null

    init
    {
        vmScope.launch {
            setState { it.copy( routes = routes) }

            load()
        }
    }

    /**
     * Gets the KMLs for the routes.
     */
    override fun load()
    {
        // Routes are read before the coroutine starts, so later updates do not change this pass.
        val routes = this.state.value.routes

        setState {
            it.copy(
                isLoading = true,
                error = null,
                kmls = mapOf()
            )
        }

        // Filled by route_id and published once after every route is tried, so the view never sees
        // a partial set.
        val kmls = mutableMapOf< String, String? >()

        loadJob?.cancel()
        loadJob = vmScope.launch {

            for (route in routes)
            {
                // Loading stays true for the whole loop; only the final state after all routes
                // below clears it.
                setState { it.copy(isLoading = true) }

                try {
                    // Get the KML.
                    val response = KmlServiceImpl.getKML(route)
                    if (response is Response.Success) {
                        kmls[route.route_id] = response.data
                    } else if (response is Response.Error) {
                        logERR("retrieving failed for: ${route.route_id}",response.message)
                        // A failed route keeps its key with a null value, so it is still listed
                        // but has no KML.
                        kmls[route.route_id] = null
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    // Any exception from one route is logged and recorded as null, and the loop
                    // moves on to the next route.
                    logERR("retrieving failed for: ${route.route_id}", e.reportString())
                    kmls[route.route_id] = null
                }
                // The service answers a cancelled request with an error, so a replaced load stops
                // here.
                ensureActive()
            }

            setState {
                it.copy(
                    isLoading = false,
                    kmls = kmls
                )
            }
        }
    }

    fun update(routes: List<Route>)
    {
        // An equal route list is ignored, so the same routes never trigger a second download.
        if (routes == this.state.value.routes)
        {
            return
        }

        vmScope.launch {
            setState {
                it.copy(
                    routes = routes
                )
            }
            load()
        }
    }
}
