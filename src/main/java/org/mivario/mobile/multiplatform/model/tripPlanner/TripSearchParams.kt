/*
 * Describes one trip-planner search and turns it into request inputs. printedQuery fills user and
 * remote-config values into a fixed, percent-encoded query URL on the GOTPService host, and
 * transportModes lists the modes to send. walkReluctance and transferPenalty choose their values
 * from RemoteConfigVM's current config, so the result depends on that config's state when each
 * getter is read. equalsExistingFavorite matches searches while ignoring when they happen.
 */
package org.mivario.mobile.multiplatform.model.tripPlanner

import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.TransportMode

import unnamed.GOTPService

data class TripSearchParams(
    val date: String,
    val time: String? = null,
    val from: SearchPlace,
    val to: SearchPlace,
    val minimizeWalking: Boolean,
    val wheelchairAccessible: Boolean,
    val fewestTransfers: Boolean,
    val routeTypes: List<RouteType>,
    val arriveBy: Boolean? = false
): AnalyticsLoggable {
    /**
     * Rebuilt on every read, so each call picks up the current hostname and remote config. Only
     * time, date and the two addresses are escaped here; the coordinates, flags and numbers are
     * inserted as their plain string form.
     */
    val printedQuery: String get() {
        val hostName = GOTPService.hostname
        // A null time stays null instead of being escaped.
        val cleanTime = time?.let { getCleanTime(it) }
        val cleanDate = getCleanDate(date)

        val fromLat = from.lat
        val fromLon = from.lon
        val fromAddress = getCleanAddressOrName(from.addressOrName)

        val toLat = to.lat
        val toLon = to.lon
        val toAddress = getCleanAddressOrName(to.addressOrName)

        val walkReluctance = this.walkReluctance
        val isWheelchairAccessible = wheelchairAccessible
        val arriveBy = arriveBy
        val transferPenalty = this.transferPenalty

        // Each route type contributes its own query fragment, joined with no separator and placed
        // ahead of the walk mode inside the template.
        val modes = routeTypes.joinToString(separator = "") { it.asQueryString }
        // Without a loaded config the fallbacks are 8 results and a 90*60 = 5400 second window.
        val tripPlannerResults = RemoteConfigVM.currentState.config?.tripPlannerResults ?: 8
        val tripPlannerSearchWindowSeconds = RemoteConfigVM.currentState.config?.tripPlannerSearchWindowSeconds ?: 90*60

        return """
        $hostName/graphiql/?query=query%20getTripPlan%20%7B%0Aplan%28%0Adate%3A%20%22$cleanDate%22%0Atime%3A%20%22$cleanTime%22%0Afrom%3A%20%7B%0Alat%3A$fromLat%2C%0Alon%3A%20$fromLon%2C%0Aaddress%3A%20%22$fromAddress%22%0A%7D%0Ato%3A%20%7B%0Alat%3A%20$toLat%2C%0Alon%3A%20$toLon%2C%0Aaddress%3A%20%22$toAddress%22%0A%7D%2C%0AwalkReluctance%3A%20$walkReluctance%2C%0Awheelchair%3A%20$isWheelchairAccessible%2C%0AarriveBy%3A%20$arriveBy%2C%0AtransferPenalty%3A%20$transferPenalty%2C%0Abanned%3A%20%7B%0Aagencies%3A%20%22patco%3APATCO%2Camtrak%3A184%2Camtrak%3A162%2Camtrak%3A185%2Camtrak%3A186%2Camtrak%3A142%2Camtrak%3A99%2Camtrak%3A108%2Camtrak%3A1207%2Camtrak%3A43%2Camtrak%3A1206%2Camtrak%3A187%2Camtrak%3A1227%2Camtrak%3A188%2Camtrak%3A123%2Camtrak%3A124%2Camtrak%3A125%2Camtrak%3A147%2Camtrak%3A1202%2Camtrak%3A6%2Camtrak%3A1220%2Camtrak%3A190%2Camtrak%3A192%2Camtrak%3A150%2Camtrak%3A174%2Camtrak%3A153%2Camtrak%3A131%2Camtrak%3A44%2Camtrak%3A23%2Camtrak%3A51%2Camtrak%3A1218%2Camtrak%3A1217%2Camtrak%3A155%2Camtrak%3A1215%2Camtrak%3A178%2Camtrak%3A136%2Camtrak%3A1213%2Camtrak%3A137%2Camtrak%3A138%2Camtrak%3A117%2Camtrak%3A139%2C5%3ANJB%22%0A%7D%2C%0AtransportModes%3A%20%5B%0A$modes%7B%20mode%3A%20WALK%20%7D%2C%0A%5D%2C%0AnumItineraries%3A%20$tripPlannerResults%2C%0AsearchWindow%3A%20$tripPlannerSearchWindowSeconds%2C%0A%29%20%7B%0Aitineraries%20%7B%0Alegs%20%7B%0AstartTime%0AendTime%0AdepartureDelay%0AarrivalDelay%0Amode%0Aduration%0Adistance%0ArealTime%0ArealtimeState%0ApickupType%0AdropoffType%0A%20%20%09agency%20%7B%0A%20%20id%0A%20%20gtfsId%0A%20%20name%0A%7D%0AnextLegs(numberOfLegs%3A%202)%20%7B%0AstartTime%0A%7D%0AintermediateStops%20%7B%0Aname%0A%7D%0AlegGeometry%20%7B%0Apoints%0A%7D%0Aalerts%20%7B%0Afeed%0AalertHeaderText%0AalertDescriptionText%0AalertSeverityLevel%0A%7D%0Aroute%7B%0AgtfsId%0Atype%0AshortName%0AlongName%0Acolor%0AtextColor%0A%7D%0Aagency%7B%0Aname%0A%7D%0Afrom%20%7B%0Alat%0Alon%0Aname%0Astop%20%7B%0AgtfsId%0A%7D%0A%7D%0Ato%20%7B%0Alat%0Alon%0Aname%0Astop%20%7B%0AgtfsId%0A%7D%0A%7D%0Atrip%20%7B%0AdirectionId%0AblockId%0A%7D%0A%7D%0A%7D%0A%7D%0A%7D%0A
    """.trimIndent()
    }

    /**
     * WALK always comes first, followed by every route type's modes in routeTypes order.
     * Duplicates across route types are kept.
     */
    val transportModes: List<TransportMode> get() {
        val allModes = mutableListOf<TransportMode>()
        allModes.add(TransportMode(Mode.WALK))

        val routeTypeModes: List<TransportMode> = routeTypes.map { it.asTransportModes }.flatten()
        allModes.addAll(routeTypeModes)
        return allModes
    }

    /**
     * Only slashes are escaped, so "2023/04/11" becomes "2023%2F04%2F11". Dashed dates like the
     * mock's pass through unchanged.
     */
    private fun getCleanDate(value: String): String {
        return value.replace("/", "%2F")
    }

    /**
     * For example, "9:06:00" becomes "9%3A06%3A00".
     */
    private fun getCleanTime(value: String): String {
        return value.replace(":", "%3A")
    }

    /**
     * Spaces are escaped first and the later replacements never produce a space. For example, "5th
     * & Main" becomes "5th%20%26%20Main".
     */
    private fun getCleanAddressOrName(value: String): String {
        return value
            .replace(" ", "%20")
            .replace("&", "%26")
            .replace("/", "%2F")
            .replace("#", "%23")
            .replace("+", "%2B")
            .replace(":", "%3A")
    }

    /**
     * With no config loaded the fixed value is 2.0. Once a config exists, minimizeWalking picks
     * walkReluctance over walkReluctanceDefault, and either may be null.
     */
    val walkReluctance: Double? get() {
        if (RemoteConfigVM.currentState.config == null) {
            return 2.0
        }
        return if (minimizeWalking) {
            RemoteConfigVM.currentState.config?.walkReluctance
        } else {
            RemoteConfigVM.currentState.config?.walkReluctanceDefault
        }
    }

    /**
     * Mirrors walkReluctance: 0 with no config, otherwise fewestTransfers picks transferPenalty
     * over transferPenaltyDefault.
     */
    val transferPenalty: Int? get() {
        if (RemoteConfigVM.currentState.config == null) {
            return 0
        }
        return if (fewestTransfers) {
            RemoteConfigVM.currentState.config?.transferPenalty
        } else {
            RemoteConfigVM.currentState.config?.transferPenaltyDefault
        }
    }

    /**
     * Unlike the data-class equals, date and time are not compared. A saved search therefore
     * matches a new search for the same places and options on any day. A null argument gives
     * false.
     */
    fun equalsExistingFavorite(other: TripSearchParams?): Boolean {
        other ?: return false
        return to == other.to &&
                from == other.from &&
                routeTypes == other.routeTypes &&
                minimizeWalking == other.minimizeWalking &&
                wheelchairAccessible == other.wheelchairAccessible &&
                fewestTransfers == other.fewestTransfers &&
                arriveBy == other.arriveBy
    }

    companion object {
        /**
         * Builds a fixed sample with all options off and three route types. Its time uses colons,
         * so it also exercises getCleanTime.
         */
        fun getMockSearchParam(): TripSearchParams {
            val fkySputnik = SearchPlace(40.1, -75.2, "The Shire")
            val lincolnFinancialNavyYardStation = SearchPlace(39.901065487, -75.1673164919, "Lincoln Financial Field")
            return TripSearchParams(
                date = "2023-04-11",
                time = "9:06:00",
                from = fkySputnik,
                to = lincolnFinancialNavyYardStation,
                minimizeWalking = false,
                fewestTransfers = false,
                wheelchairAccessible = false,
                routeTypes = listOf(RouteType.RR, RouteType.BUS, RouteType.METRO),
                arriveBy = false
            )
        }
    }
}
