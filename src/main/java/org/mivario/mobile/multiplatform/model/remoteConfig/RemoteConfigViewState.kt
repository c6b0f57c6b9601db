/*
 * Holds the app's remote configuration and schedule data in one immutable-looking but partly
 * mutable view state, and answers lookups over it. Raw inputs are the config response, alerts,
 * elevators, stations, calendars, station locations, connecting routes, directions, routes and
 * reverse stops. Most members are getters that recompute from these fields on every access, so
 * results follow any reassignment of the var fields. Where a config value is missing, the getters
 * fall back to built-in defaults. Route lookups chain through each other: connecting routes map
 * ids via wayFindingIdFor and then resolve them against the release-filtered routes list.
 */
package org.mivario.mobile.multiplatform.model.remoteConfig

import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject
import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj
import org.mivario.mobile.multiplatform.api.flatS3.dto.Coordinate
import org.mivario.mobile.multiplatform.api.flatS3.dto.Direction
import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse
import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.mivarioOrg.dto.StationLocation
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.dateTimeUtils

/**
 * Inputs default to empty lists, maps or sentinels, or to null, so a freshly built instance
 * answers every getter with fallbacks or empty results; the *Available flags below tell callers
 * which inputs have actually arrived.
 */
data class RemoteConfigViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,

    // config data
    var config: RemoteConfigResponse? = null,

    // schedule data
    var alerts: AlertData = AlertData.empty,

    val detours: DetourData = DetourData.empty,

    var elevators: ElevatorData = ElevatorData.empty,

    var stations: List<Station> = listOf(),

    var calendars: Map<String, CalendarObject> = mapOf(),

    var stationLocations: Map<String, StationLocation> = mapOf(),

    var connectingRoutes: Map<String, ConnectingRoutesObj>? = null,

    var directions: List<Direction> = listOf(),

    var allRoutes: List<Route> = listOf(),

    var reverseStops: Map<String, List<ReverseStop>>? = null,

    var scheduleVersion: String = "",

    // Dismissed alerts
    val dismissedAlertIds: List<String> = listOf(),
) : BaseKMPViewState(),
    AnalyticsLoggable {
    /**
     * Evaluated once when the instance is constructed, using the calendars passed in and the date
     * at that moment, whereas the routes getter looks up today's release on every access.
     */
    val calendarReleaseToObserve: String? = calendars[dateTimeUtils.getCurrentDateString()]?.release_name

    /**
     * Shared default instance; every field holds its default value.
     */
    companion object {
        @Suppress("ktlint:standard:property-naming")
        val empty = RemoteConfigViewState()
    }

    /**
     * With no config or no configured minimum, "2.0.0" is the minimum, so any version below 2.0.0
     * is told to update.
     */
    fun shouldForceUpdateAndroid(version: String) = shouldUpdate(config?.forceUpdateAndroidVersion ?: "2.0.0", version)

    fun shouldForceUpdateIOS(version: String) = shouldUpdate(config?.forceUpdateiOSVersion ?: "2.0.0", version)

    // Compares dot-separated versions part by part, using only the leading digits of each part
    private fun shouldUpdate(minVersion: String, version: String): Boolean {
        val currentSplit = version.split(".")
        val minSplit = minVersion.split(".")

        // Parts are compared left to right and the first difference decides, e.g. minimum "2.1.0"
        // against "2.0.5" compares 2=2, then 1>0 and returns true, while "2.10" against "2.9"
        // returns false because 10>9 numerically.
        for (i in 0 until maxOf(currentSplit.size, minSplit.size)) {
            // A missing part counts as 0, so "2.0" equals "2.0.0"; a part like "3rc1" keeps only
            // "3", and a part with no leading digit becomes 0.
            val currentPart = currentSplit.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            val minPart = minSplit.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0

            if (minPart > currentPart) {
                return true
            }
            if (minPart < currentPart) {
                return false
            }
        }

        // Reached only when every part is equal, so an equal version never needs an update.
        return false
    }

    /**
     * Recomputed on each access, and it reads the current date each time.
     */
    val routes: List<Route> get() {
        val todaysRelease = calendars[dateTimeUtils.getCurrentDateString()]?.release_name
        // Fallback release, taken from Route's companion over the full list, used only when no
        // calendar entry exists for today.
        val expectedRelease = with(Route) { allRoutes.releaseToObserve }
        val allGTFSRoutes =
            allRoutes
                .let { allRoutes ->
                    todaysRelease?.let { release ->
                        allRoutes.filter { it.release_name == release || it.release_name == null }
                    } ?: allRoutes.filter {
                        // Routes with no release_name pass either filter, so they appear whatever
                        // release is chosen.
                        it.release_name == expectedRelease || it.release_name == null
                    }
                }
                .plus(config?.parentRoutes?.values ?: listOf())
                .plus(config?.additionalRoutes ?: listOf())
        return allGTFSRoutes
    }

    /**
     * Keeps system-wide alerts whose alert_id is not in dismissedAlertIds.
     */
    val nonDismissedSystemWide: List<AlertResponseData>
        get() = alerts.systemWide.filter { !dismissedAlertIds.contains(it.alert_id) }

    fun rrWideAlerts(rrRoutes: List<Route>): List<AlertResponseData> {
        if (rrRoutes.isEmpty()) return emptyList()
        // All route ids except the last one's are required, e.g. routes A, B, C require {A, B}, so
        // an alert on A, B and X qualifies; with a single route the set is empty and every
        // non-dismissed severe alert qualifies.
        val rrRouteIds = rrRoutes.dropLast(1).map { route -> route.route_id }.toSet()
        return alerts.isSevere().asSequence().filter { alert -> alert.routes.containsAll(rrRouteIds) }.filterNot {
            dismissedAlertIds.contains(it.alert_id)
        }.toList()
    }

    /**
     * Falls back to 10.0 seconds when config or the field is absent.
     */
    val realtimeRefreshSeconds get() = config?.realtimeRefreshSeconds ?: 10.0

    /**
     * This and the following URL and phone getters return the config's urls entry, or the fixed
     * default when config, urls or that entry is null.
     */
    val helpPhone get() = config?.urls?.helpPhone ?: "tel:2025550101"

    val supportPhone get() = config?.urls?.supportPhone ?: "tel:2025550102"

    val fileReport get() = config?.urls?.fileReport ?: "https://www5.transit.example/safety/security/"

    val feedbackForm get() =
        config?.urls?.feedbackForm ?: "https://www3.transit.example/customerservice/VeritasFormMobile/"

    val liveChat get() =
        config?.urls?.liveChat
            ?: "https://customerservice.transit.example/chat/phplive.php?d=0&pg=aHBocHM6Ly93d3cuc2VwdGEub3JnLw==&tl=U291dGhlYXN0ZXJuIFBlbm5zeWx2YW5pYSBUcmFuc3BvcnRhdGlvbiBBdXRob3JpdHkgfCBTZXJ2aW5nIEJ1Y2tzLCBDaGVzdGVyLCBEZWxhd2FyZSwgTW9udGdvbWVyeSwgYW5kIFBoaWxhZGVscGhpYSBjb3VudGllcw%3D%3D&prs=1&&pgo=hphps%3A%2F%2Fwww.transit.example&js_name=&js_email=&custom=&proid=0&i=0&u=1709577262&token=YOUR_CHAT_TOKEN&tokey=YOUR_CHAT_TOKEY"

    val generalLostFoundPhone get() = config?.urls?.generalLostFoundPhone ?: "tel:2025550103"

    val rrLostFoundPhone get() = config?.urls?.rrLostFoundPhone ?: "tel:2025550104"

    /**
     * Falls back to the dial string above, which may itself be a config value or a default.
     */
    val generalLostFoundPhoneDisplay get() = config?.urls?.generalLostFoundPhoneDisplay ?: generalLostFoundPhone

    val rrLostFoundPhoneDisplay get() = config?.urls?.rrLostFoundPhoneDisplay ?: rrLostFoundPhone

    val faresInfo get() = config?.urls?.faresInfo ?: "https://www.transit.example/fares/?hideNav=true"

    val alertsInfo get() = config?.urls?.alertsInfo ?: "https://www.transit.example/alerts/?hideNav=true"

    val travelAccessibility get() =
        config?.urls?.travelAccessibility
            ?: "https://wwww.transit.example/accessibility/vehicle-accessibility/?hideNav=true"

    val adviceAndHelp get() =
        config?.urls?.adviceAndHelp ?: "https://wwww.transit.example/accessibility/travel-aides/?hideNav=true"

    val mobilityDevices get() =
        config?.urls?.mobilityDevices ?: "https://wwww.transit.example/accessibility/mobility-devices/?hideNav=true"

    val serviceAnimals get() =
        config?.urls?.serviceAnimals ?: "https://wwww.transit.example/about/policies/service-animal-policy/?hideNav=true"

    val generalAccessibility get() =
        config?.urls?.generalAccessibility ?: "https://wwww.transit.example/accessibility/?hideNav=true"

    val dorronoPrivacyPolicy get() =
        config?.urls?.dorronoPrivacyPolicy ?: "https://dorrono.com/privacy-policy/"

    val learnMoreKeytix get() =
        config?.urls?.learnMoreKeytix ?: "https://wwww.transit.example/fares/how-to-use-key-tix/?hideNav=true"

    val editKeyProfile get() =
        config?.urls?.editKeyProfile ?: "https://www.farecard.example"

    val mivarioCopyright get() =
        config?.urls?.mivarioCopyright ?: "https://wwww.transit.example/copyright/"

    val transferKeyFunds get() =
        config?.urls?.transferKeyFunds ?: "https://www.farecard.example/"

    val aboutMivarioKey get() =
        config?.urls?.aboutMivarioKey ?: "https://www.farecard.example/info/about-key"

    val realTimeMap get() = config?.urls?.realTimeMap
            ?: "https://www.transit.example/realtime-map"

    val systemMap get() = config?.urls?.systemMap
            ?: "https://wwww.transit.example/wp-content/uploads/2025/01/25_0106_System-Map_v1-1.pdf"

    @Suppress("ktlint:standard:property-naming")
    val keytixurl get() = config?.urls?.keytixurl ?: "https://www.transit.example/fares/how-to-use-key-tix/?hideNav=true"

    /**
     * Each availability flag treats null, an empty collection or equality with the empty sentinel
     * as "not yet loaded".
     */
    val configAvailable: Boolean
        get() = config != null

    val calendarsAvailable: Boolean
        get() = calendars.isNotEmpty()

    val allRoutesAvailable: Boolean
        get() = allRoutes.isNotEmpty()

    val alertsAvailable: Boolean
        get() = alerts != AlertData.empty

    val elevatorsAvailable: Boolean
        get() = elevators != ElevatorData.empty

    val stationsAvailable: Boolean
        get() = stations.isNotEmpty()

    val stationLocationsAvailable: Boolean
        get() = stationLocations.isNotEmpty()

    val connectingRoutesAvailable: Boolean
        get() = connectingRoutes != null

    val directionsAvailable: Boolean
        get() = directions.isNotEmpty()

    val reverseStopsAvailable: Boolean
        get() = reverseStops != null

    /**
     * Falls back to 22 when config or the field is missing.
     */
    val staticArrivalsToHold: Int get() = config?.favoriteStaticResultsToHold ?: 22

    /**
     * Entries are lowercased, so a match against this list needs the compared value lowercased
     * too.
     */
    val debugAccounts: List<String> get() = config?.debugAccounts?.map { it.lowercase() } ?: emptyList()

    fun formattedFeedbackURL(
        platform: String,
        appVersion: String,
        buildNumber: String,
        username: String?,
        deviceId: String,
        osVersion: String,
        deviceModel: String,
    ): String {
        // With no username given, the non-blank cached usernames are joined by commas and suffixed
        // with "(Logged out)", e.g. "a,b(Logged out)"; with none cached it is just "(Logged out)".
        val username =
            username
                ?: (KeyServiceCache.current.usernames.filter { !it.isNullOrBlank() }.joinToString(",") + "(Logged out)")
        val accountUsernames = username
        // The whole description is one sentFrom parameter wrapped in %22 on both sides.
        val urlString =
            feedbackForm +
                "?sentFrom=%22Platform: $platform, App Version: $appVersion, Build Number: $buildNumber, " +
                "Username: $accountUsernames, DeviceId: $deviceId, OS Version: $osVersion, Device Model: $deviceModel%22"
        // Only spaces and parentheses are percent-encoded; commas, colons and other characters in
        // the values pass through unchanged.
        return urlString
            .replace(" ", "%20")
            .replace("(", "%28")
            .replace(")", "%29")
    }

    /**
     * Looked up by the plain route_id, returning an empty string when config, the map, the route
     * or the entry is missing.
     */
    fun abbreviationForMetro(route: Route?) = config?.metroAbbreviations?.get(route?.route_id) ?: ""

    fun getBusRoutesInfoDisplay(routes: List<Route>?): String {
        if (routes.isNullOrEmpty()) return ""
        // Non-numeric short names keep their input order, while numeric ones are sorted so first
        // and last give the range; null or empty input returns "" above.
        val metroRoutes = routes.filter { it.route_short_name.toIntOrNull() == null }

        val intRoutes = routes.filter { it.route_short_name.toIntOrNull() != null }
        val intRouteNumbers = intRoutes.mapNotNull { it.route_short_name.toIntOrNull() }.sorted()

        val metroRouteString = metroRoutes.joinToString(", ") { it.route_short_name }
        val metroRouteSuffix = if (metroRoutes.isNotEmpty()) ", $metroRouteString" else ""

        // Only the smallest and largest numbers are shown, e.g. 2, 9, 17 and "MFL" give "Bus
        // Routes 2-17, MFL"; if no short name is numeric, only the names are listed.
        if (intRouteNumbers.isEmpty()) return "Bus Routes $metroRouteString"
        return "Bus Routes ${intRouteNumbers.first()}-${intRouteNumbers.last()}$metroRouteSuffix"
    }

    /**
     * Looks up the "MIVARIO-Bus:" prefixed key in the same abbreviations map, returning the input
     * id unchanged when there is no entry.
     */
    private fun wayFindingIdFor(routeId: String): String {
        val serviceId = "MIVARIO-Bus:$routeId"
        return config?.metroAbbreviations?.get(serviceId) ?: routeId
    }

    /**
     * Returns the key of the first grouping whose list contains the route id, in the map's
     * iteration order, otherwise the route's own stops-request id.
     */
    fun groupedServiceIdFor(route: Route): String {
        val groupedRoute =
            config?.groupedServicesMapping?.entries?.firstOrNull {
                it.value.contains(route.route_id)
            }
        return (groupedRoute?.key ?: route.idForStopsRequest)
    }

    /**
     * An unknown stop or missing connecting-routes data gives an empty list.
     */
    fun getConnectingRoutes(stopID: String): List<Route> {
        val connectingRoutesFromFile =
            connectingRoutes?.get(stopID)?.routes_available?.map {
                wayFindingIdFor(it)
            }
        // Mapped ids with no matching route are dropped; routes is rebuilt by its getter for each
        // id looked up.
        val connectingRouteEntities = connectingRoutesFromFile?.mapNotNull { routeId -> routes.find { it.route_id == routeId } }
        return connectingRouteEntities ?: listOf()
    }

    /**
     * Unlike rrWideAlerts, dismissed alerts are not removed here.
     */
    fun getSevereAlertByRouteId(routeid: String): List<AlertResponseData> {
        val alertsByRouteId = alerts.isSevere().filter { routeid in it.routes }
        return alertsByRouteId
    }

    fun cardinalDirection(
        route: Route?,
        directionIdStr: String?,
    ): String? {
        route ?: return null
        directionIdStr ?: return null
        // Matches on the route's direction id and the direction string; the first match wins.
        val directionObject =
            (
                directions.firstOrNull {
                    it.route == route.idForDirection &&
                        it.direction == directionIdStr
                }
            )
        // If no direction matches, this returns null.
        directionObject ?: return null
        // Combines the two fields, e.g. "Northbound to Downtown" when trueDirection is
        // "Northbound" and directionDescription is "Downtown".
        val directionName = "${directionObject.trueDirection} to ${directionObject.directionDescription}"
        return directionName
    }

    /**
     * Converts the id to a string and delegates to the overload above.
     */
    fun cardinalDirection(
        route: Route?,
        directionId: Int?,
    ): String? = cardinalDirection(route, directionId.toString())

    /**
     * Uses the same matching as cardinalDirection but returns only the description, or null on a
     * null route, null id or no match.
     */
    fun directionDescription(
        route: Route?,
        directionId: Int?,
    ): String? {
        route ?: return null
        directionId ?: return null
        return directions
            .firstOrNull {
                it.route == route.idForDirection &&
                    it.direction == directionId.toString()
            }?.directionDescription
    }

    /**
     * Returns the coordinate of the first id in list order that has a known location, or null when
     * none does or the list is empty.
     */
    fun locationForStop(stopIds: List<String>): Coordinate? = stopIds.firstNotNullOfOrNull { id -> stationLocations[id]?.latLon }
}
