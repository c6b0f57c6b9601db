/*
 * Models one transit route as decoded from serialized data and derives its display colors,
 * borders, localized text, grouping and search matching from the stored fields. The route type
 * code is mapped to a RouteType, and most text properties follow from that enum. Grouping
 * properties read RemoteConfigVM.currentState on every access, so their results track whatever
 * config and route list is loaded at that moment. The companion holds sample routes and list
 * extensions that pick the routes of the observed release.
 */
package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResourcesInternal
import org.mivario.mobile.multiplatform.platform.lang

@Serializable
data class Route(
    val route_id: String, // "XXXXXXXX"
    val route_short_name: String, //  "string"
    val route_long_name: String, //  "string"
    val route_type: Int, //  0,
    val route_color: String, //  "AABBCC"
    val route_text_color: String, //  "AABBCC"
    val route_color_dark: String, //  "AABBCC"
    val route_color_text_dark: String, //  "AABBCC"
    val release_name: String? = null,
    val children: List<String>? = null,
    val trunk: String? = null
): AnalyticsLoggable {

    /**
     * Checks run in order METRO, RR, BUS, so a code present in more than one set resolves to the
     * first match; a code in none falls to RouteType.defaultValue.
     */
    val routeTypeEnum
        get() = when {
            RouteType.METRO.asGTFSData().contains(this.route_type) -> RouteType.METRO
            RouteType.RR.asGTFSData().contains(this.route_type) -> RouteType.RR
            RouteType.BUS.asGTFSData().contains(this.route_type) -> RouteType.BUS
            else -> RouteType.defaultValue
        }

    val isRail get() = RouteType.RR.asGTFSData().contains(this.route_type) || RouteType.RR == this.routeTypeEnum
    val isBus get() = RouteType.BUS.asGTFSData().contains(this.route_type)
    val isWhite get() = route_color == "FFFFFF"
    val isFrequent get() = route_color == "000000"
    /**
     * A white route would vanish against its own outline, so it gets a black stroke: mockBusWhite
     * with "FFFFFF" strokes "000000", while mockRail keeps "45637A".
     */
    val strokeColor: String get() = if (isWhite) "000000" else route_color
    /**
     * Tests route_color, not route_color_dark: a route whose light color is "000000" strokes white
     * in dark mode.
     */
    val strokeColorDark: String get() = if (isFrequent) "FFFFFF" else route_color_dark
    /**
     * Buses draw no border unless they are white; every other type always shows one.
     */
    val showBorder get() = !isBus || isWhite
    val showBorderDark get() = !isBus || isFrequent

    val stopDisplayText get() = routeTypeEnum.stopDescription
    val startStopDescription get() = routeTypeEnum.startStopDescription
    val endStopDescription get() = routeTypeEnum.endStopDescription
    /**
     * This when has no else branch, so these three cases cover every RouteType value, and so does
     * the when below.
     */
    val serviceDescription get() = StringResourcesInternal.strFor(lang, when(routeTypeEnum){ RouteType.RR -> "line"; RouteType.BUS -> "route"; RouteType.METRO -> "service" })
    val accessibilityDescription: String get() {
        return when (routeTypeEnum) {
            RouteType.RR -> {
                val regionalRailText = StringResourcesInternal.strFor(lang, "regionalRail")
                // Each character followed by a space, so screen readers spell the id out
                val bailed = route_id.map { "$it " }.joinToString("")
                "$regionalRailText $bailed"
            }
            RouteType.BUS -> {
                val busRouteText = StringResourcesInternal.strFor(lang, "busRoute")
                "$busRouteText $route_id"
            }
            RouteType.METRO -> {
                // An id holding a digit, such as "G1", reads as metro, service, then the id; a
                // letters-only id uses the metroLine text instead.
                val hasDigit = route_id.any { it.isDigit() }
                if (hasDigit) {
                    "${StringResourcesInternal.strFor(lang, "metro")} ${StringResourcesInternal.strFor(lang, "service")} $route_id"
                } else {
                    "${StringResourcesInternal.strFor(lang, "metroLine")} $route_id"
                }
            }
        }
    }
    /**
     * Drops " Line" so a search for "line" does not match every rail route; "Airport Line" becomes
     * "Airport".
     */
    private val longName get() = route_long_name.replace(" Line", "")

    // Nested routes
    val isGroupedService get() = RemoteConfigVM.currentState.config?.metroAbbreviations?.values?.contains(this.route_id) == true
    val parentRoute: Route? // So children can access their parent...
        get() = RemoteConfigVM.currentState.config?.parentRoutes?.values?.firstOrNull { it.children?.contains(this@Route.route_id) == true }
    /**
     * Prefers the explicit trunk, then the first child id, then this route's own id.
     */
    val trunkIdForRoute get() = trunk ?: children?.firstOrNull() ?: route_id

    val childRoutes: List<Route>? get() {
        val children = children ?: return null
        // Child ids not found in the current route list are dropped, so the result can be shorter
        // than children or empty.
        return children.mapNotNull { cid: String ->
            with(RoutesShared) { RemoteConfigVM.currentState.routes.getRouteById(id = cid) }
        }
    }
    /**
     * Only a null children list yields this route alone; an empty list yields an empty result.
     */
    val childRoutesIfExists: List<Route> get() = childRoutes ?: listOf(this)
    val parentRouteIdIfExists: String get() = parentRoute?.route_id ?: route_id
    val hasChildren get() = this.children?.isNotEmpty() == true
    val idForDirection get() = if (children != null && children.isNotEmpty()) children.first() else route_id
    /**
     * Uses the child only when there is exactly one, matching shouldPullStopsForParent below.
     */
    val idForStopsRequest get() = children?.singleOrNull() ?: route_id
    val shouldPullStopsForParent get() = this.children?.size == 1 || this.children == null

    // Orphan Routes...
    val sortStopsAlphabetically get() = listOf("D", "T", "GLN").contains(route_id)
    val showFilteredEndStopList get() = listOf("B", "B1", "B2", "B3").contains(route_id) || sortStopsAlphabetically

    // Mocks
    companion object {
        val mockBusBlack get() = Route("222", "222", "The Long Journey", 3, "000000", "FFFFFF", "000000", "FFFFFF")
        val mockBusWhite get() = Route("47M", "47M", "The Long Journey", 3, "FFFFFF", "000000", "FFFFFF", "000000")
        val mockRail get() = Route("AIR", "AIR", "Airport Line", 2, "45637A", "FFFFFF", "3F5E6F", "FFFFFF")
        val mockMetro get() = Route("T4 Bus", "T4 Bus", "Route 11 Bus", 0, "5A960A", "FFFFFF", "FF751A", "FFFFFF")
        val mockSecondMetro get() = Route("G1", "G1", "Route 15", 0, "FFD700", "000000", "E6C100", "000000")

        val allMocks = listOf<Route>(
            mockBusBlack,
            mockBusWhite,
            mockRail,
            mockMetro,
            mockSecondMetro
        )

        /**
         * The release set in remote config wins; otherwise it is derived from the non-null release
         * names in this list.
         */
        val List<Route>.releaseToObserve get() = RemoteConfigVM.currentState.calendarReleaseToObserve ?: this.mapNotNull { it.release_name }.observedRelease
        val List<Route>.currentRoutes: List<Route> get() {
            // Read once before filtering; if no release is found, only routes with a null
            // release_name remain.
            val release = releaseToObserve
            return this.filter { it.release_name == release }
        }

        /**
         * distinct relies on data class equality, so identical parents collapse into one entry.
         */
        val List<Route>.getDistinctParents get() = this.map { it.parentRoute ?: it }.distinct()
        /**
         * An empty list falls back to the default type's descriptions.
         */
        val List<Route>.startStationText get() = firstOrNull()?.startStopDescription ?: RouteType.defaultValue.startStopDescription
        val List<Route>.endStationText get() = firstOrNull()?.endStopDescription ?: RouteType.defaultValue.endStopDescription
    }

    val showSupportingLongName get() = RemoteConfigVM.currentState.config?.showSupportingText?.contains(this.route_id) == true

    // Search
    fun matches(query: String): Boolean {
        val splitQuery = query.split(" ")
        val lowercaseQuery = query.lowercase()
        // The id and short name match by case-insensitive prefix, so "air" finds mockRail; buses
        // match only here.
        if (route_id.lowercase().startsWith(lowercaseQuery)) return true
        if (route_short_name.lowercase().startsWith(lowercaseQuery)) return true
        if (isBus) return false
        // Any space-separated word found in the long name matches, so "port x" matches "Airport
        // Line".
        return splitQuery.any { longName.lowercase().contains(it.lowercase()) }
    }
}
