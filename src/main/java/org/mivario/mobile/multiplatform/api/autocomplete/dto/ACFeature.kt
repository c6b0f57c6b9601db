/*
 * Models one autocomplete result and derives display values from it: a lookup key, a route type
 * taken from the mode list, a capped list of connecting routes, and header, shorthand and address
 * strings. Each display string falls back through properties, then coordinates, then the data
 * class's own toString. Routes come from mockRoutes when set, otherwise from RemoteConfigVM's
 * current state keyed by stopId, and are regrouped through RoutesShared. Every derived value is a
 * getter, so reading routesToDisplay or routeDisplayAdditionalText rebuilds and re-sorts the route
 * list each time. A companion extension splits result lists into stops and locations, and mock
 * instances supply sample data.
 */
package org.mivario.mobile.multiplatform.api.autocomplete.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

/**
 * Representation of the `features` of the Autocomplete API.
 */
@Serializable
data class ACFeature(
    val type: String?,
    val geometry: ACFeatureGeometry?,
    val properties: ACFeatureProperties?,
    /**
     * Optional ID of the feature, set for stop features.
     * Prefer `uniqueId`, which falls back to the ID and label of the properties.
     */
    val id: String? = null,
    val mockRoutes: List<Route>? = null
) : AnalyticsLoggable {

    /**
     * Tries id, then properties.id, then properties.label, so features lacking all three share the
     * same key and cannot be told apart by it.
     */
    val uniqueId: String
        get() = this.id ?: this.properties?.id ?: this.properties?.label ?: ""

    // `true` if the source is OTP; results from other sources return `false`
    val isStop: Boolean
        get() = properties?.source == "otp"
    /**
     * Mode names are matched as exact, case-sensitive strings, and null properties or null modes
     * give false.
     */
    private val isRail: Boolean
        get() = properties?.modes?.contains("RAIL") == true
    private val isBus: Boolean
        get() = properties?.modes?.contains("BUS") == true
    /**
     * TRAM, SUBWAY and TROLLEYBUS all count as metro.
     */
    private val isMetro: Boolean
        get() {
            // The null check lets properties and modes be smart-cast in the next line.
            if (properties?.modes != null) {
                return properties.modes.contains("TRAM") || properties.modes.contains("SUBWAY") || properties.modes.contains("TROLLEYBUS")
            }
            return false
        }

    /**
     * Checks run rail, then metro, then bus, so a feature listing several modes takes the first
     * match; mockStation, with BUS and SUBWAY, resolves to METRO. With no matching mode, including
     * null properties, the error is logged and BUS is returned.
     */
    val displayRouteType: RouteType
        get() {
            if (this.isRail) { return RouteType.RR }
            if (this.isMetro) { return RouteType.METRO }
            if (this.isBus) { return RouteType.BUS }
            logERR("Could not determine type for acfeature result: $this")
            return RouteType.BUS  // Default fallback
        }

    /**
     * Empty unless `id` contains "MIVARIO"; a feature whose only ID sits in `properties` gets no
     * routes even if it is a stop.
     */
    private val routes : List<Route>
        get() {
            // A null id compares as not equal to true, so it also returns the empty list.
            if (this.id?.contains("MIVARIO") != true) { return emptyList<Route>() }
            // mockRoutes take precedence over remote config, and if both are null the result is
            // empty; for mockStation the lookup key would be "32095".
            stopId?.let { stopId ->
                val routes = this.mockRoutes ?: RemoteConfigVM.currentState.getConnectingRoutes(stopId) ?: emptyList<Route>()

                // Destructuring relies on the order of the three groups returned by routesByType;
                // only the headsign routes are re-sorted, the other two keep their returned order.
                val (routesWithHeadsigns, routesWithoutHeadsigns, headsignRoutes) = with(RoutesShared) { routes.routesByType() }
                val sortedHeadsignRoutes = headsignRoutes.sortedBy { it.route_id }

                // For rail, routes with headsigns are placed last.
                return if (isRail) { routesWithoutHeadsigns + sortedHeadsignRoutes + routesWithHeadsigns }
                else { sortedHeadsignRoutes + routesWithHeadsigns + routesWithoutHeadsigns }
            }
            return emptyList<Route>()
        }
    /**
     * take returns the whole list when it has ten or fewer routes.
     */
    val routesToDisplay: List<Route>
        get() = routes.take(10)
    val routeDisplayAdditionalText: String?
        get() {
            // Example: 14 routes give 10 shown and the text "+ 4 more"; with 10 or fewer routes
            // the counts match and null is returned.
            if (routes.count() > routesToDisplay.count()) {
                return "+ ${routes.count() - routesToDisplay.count()} more"
            } else {
                return null
            }
        }

    // Removes the prefix of the ID, keeping the part after the last ':'
    val stopId: String?
        get() {
            // `lastOrNull` is never null after `split`, which always yields at least one element.
            // Example: "MIVARIO:32095" gives "32095"; an ID with no ':' is returned whole.
            return id?.split(":")?.lastOrNull()
        }
    /**
     * Ends with toString, so the result is never null even when properties and geometry are both
     * missing.
     */
    val headerDisplay : String
        get() {
            // The name comes first for a header, while `shortHandDisplay` puts the label first.
            // For the mock thin stop, this gives "Lombard St & 6th St" here and "Lombard St & 6th
            // St (MIVARIO 22261)" there.
            return properties?.name ?:
                    properties?.label ?:
                    geometry?.coordinatesDisplay ?:
                    toString()
        }
    /**
     * Unlike headerDisplay, skips coordinates and goes straight from name to toString.
     */
    val shortHandDisplay : String
        get() {
            return properties?.label ?:
                    properties?.name ?:
                    toString()
        }

    /**
     * Tries the most complete form first; a part that is null or blank counts as missing.
     */
    val addressDisplay : String
        get () {
            if (properties != null) {
                // A full street address needs all five parts.
                if (
                    !properties.housenumber.isNullOrBlank() &&
                    !properties.street.isNullOrBlank() &&
                    !properties.locality.isNullOrBlank() &&
                    !properties.region_a.isNullOrBlank() &&
                    !properties.postalcode.isNullOrBlank()
                ) { return properties.housenumber + " " + properties.street + ", " + properties.locality + ", " + properties.region_a + " " + properties.postalcode }
                // Example: mockAddress has no postal code, so this branch and the full form both
                // fail.
                if (
                    !properties.locality.isNullOrBlank() &&
                    !properties.region_a.isNullOrBlank() &&
                    !properties.postalcode.isNullOrBlank()
                ) { return properties.locality + ", " + properties.region_a + " " + properties.postalcode }
                // mockAddress falls through to here and gives "Ridley Township, Pennsylvania";
                // mockWaypoint gives "Philadelphia, Pennsylvania".
                if (
                    !properties.locality.isNullOrBlank() &&
                    !properties.region.isNullOrBlank()
                ) { return properties.locality + ", " + properties.region }
                if (
                    !properties.region.isNullOrBlank()
                ) { return properties.region.toString() }
                // Unlike the branches above, the label is used even if blank, since only null
                // moves to the next fallback.
                return properties.label ?:
                        geometry?.coordinatesDisplay ?:
                        toString()
            }
            // Without properties, only coordinates or toString are available.
            return geometry?.coordinatesDisplay ?:
                    toString()
        }

    companion object {
        /**
         * Preserves the input order within each list; stops are those whose source is "otp", and
         * everything else, including results with null properties, goes to locations.
         */
        val List<ACFeature>.partitionedByType: Pair<List<ACFeature>, List<ACFeature>>
            get() {
                val stops = mutableListOf<ACFeature>()
                val locations = mutableListOf<ACFeature>()

                for (result in this) {
                    if (result.isStop) { stops.add(result) }
                    else { locations.add(result) }
                }

                // Stops come first in the pair.
                return Pair(stops, locations)
            }

        /*
         * MARK: Mocks
        */

        val mockWaypoint: ACFeature = run {
                val geometry = ACFeatureGeometry(
                    type = "Point",
                    coordinates = listOf(-75.165983, 39.954177)
                )

                val properties = ACFeatureProperties(
                    id = "way/50171181",
                    gid = "openstreetmap:venue:way/50171181",
                    layer = "venue",
                    source = "openstreetmap",
                    source_id = "way/50171181",
                    country_a = "US",
                    name = "Love Park",
                    confidence = "0.188",
                    match_type = "point",
                    country = "United States",
                    country_gid = "whosonfirst:country:85633793",
                    country_id = "USA",
                    region = "Pennsylvania",
                    region_gid = "whosonfirst:region:85688481",
                    region_a = "PA",
                    county = "Philadelphia County",
                    county_gid = "whosonfirst:county:102081353",
                    county_a = "PH",
                    locality = "Philadelphia",
                    locality_gid = "whosonfirst:localadmin:404483701",
                    localadmin = "Philadelphia",
                    localadmin_gid = "whosonfirst:locality:101718083",
                    continent = "North America",
                    continent_gid = "whosonfirst:continent:102191575",
                    label = "Love Park, Philadelphia, PA, USA",
                    addendum = ACAddendum(
                        osm = Osm()
                    )
                )

                // The id argument is null, so routes stays empty for this mock even though
                // mockRoutes is set.
                ACFeature("Feature", geometry, properties, null, Route.allMocks)
            }
        val mockStation: ACFeature = run {
                val geometry = ACFeatureGeometry(
                    type = "Point",
                    coordinates = listOf(-75.144678, 40.039039)
                )

                val properties = ACFeatureProperties(
                    id = "MIVARIO:32095",
                    gid = "MIVARIO:32095",
                    layer = "stops",
                    source = "otp",
                    modes = listOf("BUS", "SUBWAY"),
                    source_id = "MIVARIO:32095",
                    name = "Olney Transportation Center - BSL (MIVARIO Bus Stop)",
                    confidence = "9.78",
                    match_type = "centroid",
                    label = "Olney Transportation Center - BSL (MIVARIO Bus Stop)"
                )

                // An id containing "MIVARIO" lets routes use Route.allMocks, with stopId "32095".
                ACFeature("Feature", geometry, properties, "MIVARIO:32095", Route.allMocks)
            }
        val mockAddress: ACFeature = run {
                val geometry =
                    ACFeatureGeometry(type = "Point", coordinates = listOf(-75.323630, 39.888939))

                val properties = ACFeatureProperties(
                    id = "us/pa/delaware:0f988ebf71b5044c",
                    gid = "openaddresses:address:us/pa/delaware:0f988ebf71b5044c",
                    layer = "address",
                    source = "openaddresses",
                    source_id = "us/pa/delaware:0f988ebf71b5044c",
                    country_a = "US",
                    name = "123 Hazel Avenue",
                    confidence = "15.27",
                    match_type = "point",
                    housenumber = "123",
                    street = "Hazel Avenue",
                    country = "United States",
                    country_gid = "whosonfirst:country:85633793",
                    country_id = "USA",
                    region = "Pennsylvania",
                    region_gid = "whosonfirst:region:85688481",
                    region_a = "PA",
                    county = "Delaware County",
                    county_gid = "whosonfirst:county:102080913",
                    county_a = "DE",
                    locality = "Ridley Township",
                    locality_gid = "whosonfirst:localadmin:404486573",
                    localadmin = "Folsom",
                    localadmin_gid = "whosonfirst:locality:101720041",
                    continent = "North America",
                    continent_gid = "whosonfirst:continent:102191575",
                    label = "123 Hazel Avenue, Folsom, PA, USA"
                )

                // Null id, so this mock also yields no routes.
                ACFeature("Feature", geometry, properties, null, Route.allMocks)
            }
        /**
         * A getter rather than a run block, so each access builds a new instance, while the other
         * mocks are built once.
         */
        val mockThinStop: ACFeature
            get() {
                val geometry =
                    ACFeatureGeometry(type = "Point", coordinates = listOf(-75.151991, 39.943066))
                // Properties carry no id, so uniqueId and stopId depend on the top-level id below.
                val properties = ACFeatureProperties(
                    layer = "stops",
                    source = "otp",
                    modes = listOf("BUS"),
                    name = "Lombard St & 6th St",
                    label = "Lombard St & 6th St (MIVARIO 22261)"
                )
                // The top-level id is the only ID here, and it contains "MIVARIO", so routes is
                // filled from mockRoutes with stopId "22261".
                val id = "MIVARIO:22261"

                return ACFeature(
                    type = "Feature",
                    geometry = geometry,
                    properties = properties,
                    id = id,
                    mockRoutes = Route.allMocks
                )
            }
    }
}
