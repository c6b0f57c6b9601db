/*
 * Models one station record decoded with kotlinx.serialization, where every field is nullable and
 * defaults to null so that missing JSON keys still decode. The getters in the body turn these raw
 * fields into display text and non-null flags. They also split gtfsId into separate ids, which
 * drive the elevator and connecting-route lookups against RemoteConfigVM.currentState. Those
 * lookups run again on every read, so their results follow whatever remote config state is current
 * at that moment. The companion adds a lookup by id over a station list and two sample stations.
 */
package org.mivario.mobile.multiplatform.api.flatS3.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The getter-only properties below have no backing field, so they are left out of the serialized
 * form and recomputed on each read; phoneNumber is read from the JSON key "Phone Number".
 */
@Serializable
data class Station(
    val gtfsId: String? = null,
    val historicName: String? = null,
    val showContextCopy: String? = null,
    val duplicateStationName: String? = null,
    val name1p5: String? = null,
    val name1p0: String? = null,
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val fareZone: String? = null,
    val isParking: Boolean? = null,
    val totalMivarioParkingSpots: Int? = null,
    val totalNonMivarioParkingSpots: Int? = null,
    val isOvernightParking: Boolean? = null,
    val totalPermitParkingSpaces: Int? = null,
    val totalDailyParkingSpaces: Int? = null,
    val isBikeRacks: Boolean? = null,
    val isAccessible: Boolean? = null,
    @SerialName("Phone Number")
    val phoneNumber: String? = null,
    val isSalesOffice: Boolean? = null,
    val monOpen: String? = null,
    val monClose: String? = null,
    val tueOpen: String? = null,
    val tueClose: String? = null,
    val wedOpen: String? = null,
    val wedClose: String? = null,
    val thuOpen: String? = null,
    val thuClose: String? = null,
    val friOpen: String? = null,
    val friClose: String? = null,
    val satOpen: String? = null,
    val satClose: String? = null,
    val sunOpen: String? = null,
    val sunClose: String? = null,
) {

    // Order in which connecting routes are listed, by route type.
    private val sortOrder: HashMap<RouteType, Int> =
        hashMapOf(RouteType.METRO to 0, RouteType.BUS to 1, RouteType.RR to 2)

    // gtfsId holds one or more stop ids separated by ';'.
    val gtfsIds: List<String>
        get() = gtfsId?.split(";") ?: listOf()

    /**
     * Builds seven windows, Monday through Sunday, each with a localized day name. A day shows
     * "open - close" only when both of its times are present; otherwise it shows the localized
     * closed text, so monOpen "8:00am" with monClose null gives closed.
     */
    val hours: List<AvailabilityWindow>
        get() =
            listOf(
                AvailabilityWindow(
                    StringResources.getString("monday"),
                    monOpen?.let { monClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("tuesday"),
                    tueOpen?.let { tueClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("wednesday"),
                    wedOpen?.let { wedClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("thursday"),
                    thuOpen?.let { thuClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("friday"),
                    friOpen?.let { friClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("saturday"),
                    satOpen?.let { satClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
                AvailabilityWindow(
                    StringResources.getString("sunday"),
                    sunOpen?.let { sunClose?.let { close -> "$it - $close" } ?: closed } ?: closed,
                ),
            )

    /**
     * Kotlin string templates print a null part as "null", so a missing city yields text like
     * "<address> null, <state> <zip>".
     */
    val fullAddress: String
        get() = "$address $city, $state $zip"

    /**
     * Same parts as fullAddress, but with a line break after the address; the space before the
     * break is kept in the string.
     */
    val addressDisplay: String
        get() = "$address \n$city, $state $zip"

    /**
     * This getter and the next four read a missing flag as false.
     */
    val isParkingBool: Boolean
        get() = isParking ?: false

    val isOvernightParkingBool: Boolean
        get() = isOvernightParking ?: false

    val isBikeRacksBool: Boolean
        get() = isBikeRacks ?: false

    val isAccessibleBool: Boolean
        get() = isAccessible ?: false

    val isSalesOfficeBool: Boolean
        get() = isSalesOffice ?: false

    /**
     * False for null, blank or "0"; any other zone text is true, for example "CC".
     */
    val isRegionalRailFareZone: Boolean
        get() = !(fareZone.isNullOrBlank() || fareZone == "0")

    val elevators: List<ElevatorResponseData>
        get() {
            // Reads the remote config state at call time, so the same station can report different
            // elevators after that state changes.
            val elevatorData = RemoteConfigVM.currentState.elevators
            // Each id must parse as an integer, or toInt throws NumberFormatException; an empty
            // piece, such as one left by a trailing ';', also throws.
            return elevatorData.elevatorsFor(gtfsIds.map { it.toInt() })
        }

    /**
     * Each read of this getter and of elevatorOutages runs the full elevator lookup again.
     */
    val hasElevatorOutage: Boolean
        get() = elevators.any { it.is_out }

    val elevatorOutages: List<ElevatorResponseData>
        get() = elevators.filter { it.is_out }

    /**
     * Localized text shown in hours for a day without both times.
     */
    private val closed: String
        get() = StringResources.getString("closed")

    // True if any space-separated word of the query occurs in the name, ignoring case.
    fun matches(query: String): Boolean {
        val name: String = name ?: ""
        // An empty query, or a double space, yields an empty token, and every name contains the
        // empty string, so the result is true; a null name matches only in that case.
        return query.split(" ").any { name.lowercase().contains(it.lowercase()) }
    }

    /**
     * Collects routes for every id, and distinct drops routes that several ids return. sortedBy is
     * stable, so METRO, BUS and RR keep their lookup order within each type. A route type missing
     * from sortOrder maps to null, which sorts ahead of all the others.
     */
    val connectingRoutes: List<Route>
        get() =
            gtfsIds
                .flatMap { gtfsId -> RemoteConfigVM.currentState.getConnectingRoutes(gtfsId) }
                .distinct()
                .sortedBy { sortOrder[it.routeTypeEnum] }

    companion object {
        /**
         * Matches whole ids only: "2064" does not match a station whose gtfsId is "20645;20661".
         */
        fun List<Station>.stationFor(gtfsId: String): Station? {
            return firstOrNull { it.gtfsIds.contains(gtfsId) }
        }

        /**
         * Sample stations are getters, so each access builds a new instance.
         */
        val mockFrankfordTransportationCenter: Station
            get() =
                Station(
                    gtfsId =
                        "31033;61;32158;111;340;388;867;20844;21204;21211;21941;21961;21962;21965;" +
                            "21966;21967;21968;21969;21970;21971",
                    name1p0 = "Frankford Transportation Center",
                    name = "Frankford Transit Center",
                    address = "5223 Frankford Avenue",
                    city = "Philadelphia",
                    state = "PA",
                    zip = "19124",
                    fareZone = "CC",
                    isParking = true,
                    totalMivarioParkingSpots = 989,
                    totalNonMivarioParkingSpots = 0,
                    isOvernightParking = true,
                    totalPermitParkingSpaces = 989,
                    totalDailyParkingSpaces = 989,
                    isBikeRacks = true,
                    isAccessible = true,
                    isSalesOffice = true,
                    monOpen = "8:00am",
                    monClose = "4:00pm",
                    tueOpen = "8:00am",
                    tueClose = "4:00pm",
                    wedOpen = "8:00am",
                    wedClose = "4:00pm",
                    thuOpen = "8:00am",
                    thuClose = "4:00pm",
                    friOpen = "8:00am",
                    friClose = "4:00pm",
                    satOpen = "8:00am",
                    satClose = "4:00pm",
                    sunOpen = "8:00am",
                    sunClose = "4:00pm")

        /**
         * Leaves the opening times and some parking counts null, so hours reports every day as
         * closed, and fareZone "0" makes isRegionalRailFareZone false.
         */
        val mock22ndStreet: Station
            get() =
                Station(
                    gtfsId = "20645;20661",
                    name1p0 = "22nd St",
                    name = "22nd St",
                    address = "22nd Street at Market Street",
                    city = "Philadelphia",
                    state = "PA",
                    zip = "19103",
                    fareZone = "0",
                    isParking = false,
                    totalPermitParkingSpaces = 0,
                    totalDailyParkingSpaces = 0,
                    isBikeRacks = false,
                    isAccessible = false,
                    isSalesOffice = false)
    }
}
