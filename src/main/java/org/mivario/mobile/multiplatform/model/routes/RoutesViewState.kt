/*
 * Immutable view state holding routes grouped by type, with a lookup that searches only the list
 * for the requested type.
 */
package org.mivario.mobile.multiplatform.model.routes

import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared

data class RoutesViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val busRoutes: List<Route> = emptyList(),
    val metroRoutes: List<Route> = emptyList(),
    val rrRoutes: List<Route> = emptyList(),
) : BaseKMPViewState() {
    /**
     * Combined list in bus, metro, rr order, rebuilt on every access.
     */
    val routes: List<Route>
        get() = busRoutes + metroRoutes + rrRoutes

    fun getRouteById(routeId: String, routeType: RouteType): Route? {
        val pool = when (routeType) {
            RouteType.BUS -> busRoutes
            RouteType.METRO -> metroRoutes
            RouteType.RR -> rrRoutes
        }
        // The search is delegated to RoutesShared, which is also told whether the type is metro.
        return with(RoutesShared) { pool.getRouteById(routeId, routeType.isMetro) }
    }
}
