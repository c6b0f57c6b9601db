/*
 * Holds one planned trip as an ordered list of legs plus a fare string, and derives display values
 * from those legs: total minutes, an hours-and-minutes label, start and end labels, route ids and
 * a joined description. Alerts, detours and elevators are looked up in RemoteConfigVM.currentState
 * on every read, so each result reflects whatever state is current at that moment and nothing is
 * cached. Companion extensions on List<Itinerary> choose the shortest plan by whole minutes, count
 * plans that carry any alert or detour, and derive a leave time from the shortest plan. The
 * companion also builds a literal list of GetTripPlanQuery itineraries and converts it once with
 * getAsItineraries.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.GetTripPlanQuery
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType

/**
 * Only the constructor properties legs and totalCost are serialized; every other property here is
 * a getter without a backing field, so kotlinx.serialization skips it and recomputes it after
 * decoding.
 */
@Serializable
data class Itinerary(
    val legs: List<TripLeg>,
    val totalCost: String // 'totalCost' is a String type
) {
    /**
     * Whole minutes for the trip, recomputed from the legs on every read and used by
     * durationString and by shortestTrip to rank plans.
     */
    val durationInMin: Int
        get() {
            // A leg whose duration is null adds 0.0 rather than failing, so unknown legs silently
            // shorten the total; an empty leg list gives 0.
            val totalSeconds = this.legs.sumOf { it.duration ?: 0.0 }
            // toInt truncates toward zero, so partial minutes are dropped: legs of 563.0, 1920.0
            // and 924.0 sum to 3407, and 3407 / 60 is 56.78, which becomes 56.
            return (totalSeconds / 60).toInt()
        }

    /**
     * Formats durationInMin for display, switching to hours at 60 minutes; the unit words are
     * literals, not string resources.
     */
    val durationString: String
        get() {
            // Worked values: 56 gives "56 min", 60 gives "1 hr", 125 gives 2 hours and 5 minutes,
            // so "2 hr 5 min"; there is no plural form.
            if (durationInMin >= 60) {
                val hrs = durationInMin / 60
                val mins = durationInMin % 60
                // The leading space lives in minString so that exact hours produce no trailing
                // space and no "0 min" suffix.
                val minString = if (mins > 0) " $mins min" else ""
                return "${hrs} hr${minString}"
            }

            // Reached for 0 through 59 minutes, including 0 for an itinerary with no legs, which
            // reads "0 min".
            return "$durationInMin min"
        }

    /**
     * Each read asks the current remote-config alerts for matches against this itinerary; distinct
     * removes repeats by equals, keeping the first occurrence and its order.
     */
    val alerts: List<AlertResponseData>
        get() = RemoteConfigVM.currentState.alerts.alertsForItinerary(this).distinct()

    /**
     * Same lookup pattern as alerts, against the current detour state, with repeats removed by
     * equals.
     */
    val detours: List<DetourInfo>
        get() = RemoteConfigVM.currentState.detours.detoursForItinerary(this).distinct()

    /**
     * Detours come first, then alerts; both lists are typed as AlertInfo here, and no duplicates
     * are removed across the two, so each call runs both lookups afresh.
     */
    val tripDetoursAndAlerts: List<AlertInfo>
        get() {
            return (detours + alerts)
        }

    /**
     * Unlike alerts and detours, this list is not deduplicated, so elevatorAvailability counts
     * whatever elevatorsFor returns.
     */
    val elevators: List<ElevatorResponseData>
        get() = RemoteConfigVM.currentState.elevators.elevatorsFor(this)

    /**
     * Builds "available/total": the numerator counts elevators whose is_out is false, so three
     * elevators with one marked out give "2/3", and an empty list gives "0/0".
     */
    val elevatorAvailability: String
        get() {
            val outElevators = elevators.filter { !it.is_out }
            return "${outElevators.size}/${elevators.size}"
        }

    /**
     * Joins each leg's own descriptionString with ";" and no trailing separator; an empty leg list
     * yields an empty string.
     */
    val descriptionString: String
        get() {
            return legs.joinToString(";") { it.descriptionString }
        }

    /**
     * Route ids in first-seen leg order; legs with no route or a null route_id are skipped, and
     * repeats are dropped.
     */
    val routeIds: List<String>
        get() {
            return legs.mapNotNull { it.route?.route_id }.distinct()
        }

    /**
     * The first leg whose mode is anything other than WALK, in leg order; null when every leg
     * walks or there are no legs.
     */
    val firstNonWalkingLeg: TripLeg?
        get() = legs.firstOrNull { it.mode != Mode.WALK }

    /**
     * Origin name of the first leg; null when there are no legs or when that leg has no from or no
     * name.
     */
    val walkFromDisplay: String?
        get() {
            return legs.firstOrNull()?.from?.name
        }

    /**
     * End label of the last leg; null only when the leg list is empty or endDisplay itself is
     * null.
     */
    val arriveByDisplay: String?
        get() {
            return legs.lastOrNull()?.endDisplay
        }

    /**
     * These extensions are members of the companion, so callers outside the class reach them by
     * importing them from Itinerary.Companion or by running code with Itinerary as receiver.
     */
    companion object {

        /**
         * A getter rather than a stored value, so each read constructs a new Itinerary around
         * TripLeg.mockList.
         */
        val mock: Itinerary
                get() = Itinerary(
                legs = TripLeg.mockList,
                totalCost = ""
            )

        /**
         * minByOrNull returns the first plan among equal minute counts and null for an empty list;
         * because durationInMin truncates, plans a few seconds apart can tie.
         */
        val List<Itinerary>.shortestTrip: Itinerary?
            get() {
                return minByOrNull { it.durationInMin }
            }

        /**
         * Counts plans whose combined detour and alert list is non-empty, which runs both
         * remote-config lookups once per plan on every read.
         */
        val List<Itinerary>.numberOfPlansWithAlerts: Int
            get() {
                return map { it.tripDetoursAndAlerts.size }.count { it > 0 }
            }

        /**
         * The count is computed twice, once for the test and once for the text, so each read
         * performs the per-plan lookups two times.
         */
        val List<Itinerary>.alertDisplayText: String
            get() {
                // With two affected plans this yields "Alerts on 2"; the positive text is a
                // literal, while the empty case comes from string resources.
                return if (this.numberOfPlansWithAlerts > 0) {
                    "Alerts on " + this.numberOfPlansWithAlerts.toString()
                } else {
                    // Looked up by the key tripSummaryNoAlerts in StringResources whenever no plan
                    // has any alert or detour.
                    StringResources.getString("tripSummaryNoAlerts")
                }
            }

        /**
         * Inside the lambda, it.routeIds resolves to the Itinerary member, not this list
         * extension; results are flattened in plan order and repeats across plans are removed.
         */
        val List<Itinerary>.routeIds: List<String>
            get() {
                return this.map { it.routeIds }.flatten().distinct()
            }

        /**
         * Leave time is taken from the shortest plan only; rt is passed through unchanged to the
         * leg's tripStartDisplayInMins.
         */
        fun List<Itinerary>.leaveTime(rt: List<RealtimeVehicle>): String? {
            // First choice is the first non-walking leg, so a leading walk does not set the leave
            // time; shortestTrip is recomputed on each access here.
            shortestTrip?.firstNonWalkingLeg?.tripStartDisplayInMins(rt)?.let {
                return it
            }
            // Fallback when there is no non-walking leg or its display is null; the first leg may
            // be a walk, so the result can come from walking time.
            shortestTrip?.legs?.firstOrNull()?.tripStartDisplayInMins(rt)?.let {
                return it
            }
            // Reached for an empty list, or when both candidate legs produce no display.
            return null
        }

        /**
         * Three literal itineraries built with the generated query types: the first has five legs
         * in walk, subway, walk, bus, walk order, the other two have walk, subway, walk, and the
         * third has null fares. Leg fields are passed positionally, so any change to the generated
         * Leg constructor's parameter order shifts these values silently when the types still
         * match.
         */
        val tripPlanMockResponse: List<GetTripPlanQuery.Itinerary> = listOf(
            GetTripPlanQuery.Itinerary(
                fares = listOf(
                    GetTripPlanQuery.Fare(
                        currency = "USD",
                        cents = 1111,
                        components = listOf(
                            GetTripPlanQuery.Component(
                                currency = "USD",
                                cents = 1111,
                                routes = listOf(GetTripPlanQuery.Route("MIVARIO-Bus:BSL"))
                            )
                        )
                    )
                ),
                legs = listOf(
                    GetTripPlanQuery.Leg(
                        1681237057000,
                        1681237620000,
                        0,
                        0,
                        Mode.WALK,
                        563.0,
                        553.07,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("uzfsFrpsiMGJGZOZX?z@`@FPRTTJFFAhJH@H?Ah@?z@ETCPKvAQfCCb@IlAIlACX?FAH@?"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            40.017344,
                            -75.143808,
                            "Shanty Town",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681237620000,
                        1681239540000,
                        0,
                        0,
                        Mode.SUBWAY,
                        1920.0,
                        12574.44,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        listOf(
                            GetTripPlanQuery.NextLeg(1683642480000),
                            GetTripPlanQuery.NextLeg(1683643480000)
                        ),
                        listOf(
                            GetTripPlanQuery.IntermediateStop(
                                name = "Bethlehem Pk & Chesney Ln"
                            ),
                            GetTripPlanQuery.IntermediateStop(
                                name = "Bethlehem Pk & Yeakel Av - FS"
                            )
                        ),
                        GetTripPlanQuery.LegGeometry("yxfsFzstiMbo@lI??xn@nI??vn@rI??dj@fH??fs@jJ??~k@vH??vZbE??~[hE??n`@`F??n[nH??jVbA??b\\hE??hp@rI??xf@tG??|`@lF??nn@jI??|eArN"),
                        listOf(),
                        GetTripPlanQuery.Route1(
                            "AIR",
                            1,
                            "BSL",
                            "NRG Station to Fern Rock TC",
                            "FFD700",
                            "000000"
                        ),
                        GetTripPlanQuery.Agency(
                            name = "MIVARIO",
                        ),
                        GetTripPlanQuery.From(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.Trip(
                            blockId = "MIVARIO:724713",
                            directionId = "1",
                            gtfsId = "3388"
                        )
                    ),
                    GetTripPlanQuery.Leg(
                        1681239540000,
                        1681240464000,
                        0,
                        0,
                        Mode.WALK,
                        924.0,
                        1003.63,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("}_qrF~kyiMAA?CVCDAL?N?N?H@h@Fd@Dj@Bl@Br@@T@B_@B_@L{AHwAB]@GDw@TgDTiDBY@UXaEBg@@ODm@NuBD?PB\\FHcA^DVwDDEBUB[LkB@Kf@H`@D^DJBPCRM"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.9010655,
                            -75.1673165,
                            "Lincoln Financial Field",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681238460000,
                        1681240380000,
                        0,
                        0,
                        Mode.BUS,
                        1920.0,
                        12574.44,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("yxfsFzstiMbo@lI??xn@nI??vn@rI??dj@fH??fs@jJ??~k@vH??vZbE??~[hE??n`@`F??n[nH??jVbA??b\\hE??hp@rI??xf@tG??|`@lF??nn@jI??|eArN"),
                        listOf(),
                        GetTripPlanQuery.Route1(
                            "MIVARIO-Bus:L",
                            3,
                            "L",
                            "Erdenheim/PlymouthMtngMall to Olney",
                            null,
                            null
                        ),
                        GetTripPlanQuery.Agency(
                            name = "MIVARIO",
                        ),
                        GetTripPlanQuery.From(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681239540000,
                        1681240464000,
                        0,
                        0,
                        Mode.WALK,
                        924.0,
                        1003.63,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("}_qrF~kyiMAA?CVCDAL?N?N?H@h@Fd@Dj@Bl@Br@@T@B_@B_@L{AHwAB]@GDw@TgDTiDBY@UXaEBg@@ODm@NuBD?PB\\FHcA^DVwDDEBUB[LkB@Kf@H`@D^DJBPCRM"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.9010655,
                            -75.1673165,
                            "Lincoln Financial Field",
                            stop = null
                        ),
                        null
                    )
                )
            ),
            GetTripPlanQuery.Itinerary(
                fares = listOf(
                    GetTripPlanQuery.Fare(
                        currency = "USD",
                        cents = 1111,
                        components = listOf(
                            GetTripPlanQuery.Component(
                                currency = "USD",
                                cents = 1111,
                                routes = listOf(GetTripPlanQuery.Route("MIVARIO-Bus:BSL"))
                            )
                        )
                    )
                ),
                legs = listOf(
                    GetTripPlanQuery.Leg(
                        1681237477000,
                        1681238040000,
                        0,
                        0,
                        Mode.WALK,
                        563.0,
                        553.07,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("uzfsFrpsiMGJGZOZX?z@`@FPRTTJFFAhJH@H?Ah@?z@ETCPKvAQfCCb@IlAIlACX?FAH@?"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            40.017344,
                            -75.143808,
                            "Shanty Town",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681238040000,
                        1681239960000,
                        0,
                        0,
                        Mode.SUBWAY,
                        1920.0,
                        12574.44,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("yxfsFzstiMbo@lI??xn@nI??vn@rI??dj@fH??fs@jJ??~k@vH??vZbE??~[hE??n`@`F??n[nH??jVbA??b\\hE??hp@rI??xf@tG??|`@lF??nn@jI??|eArN"),
                        listOf(),
                        GetTripPlanQuery.Route1(
                            "MIVARIO-Bus:BSL",
                            2,
                            "BSL",
                            "NRG Station to Fern Rock TC",
                            null,
                            null
                        ),
                        GetTripPlanQuery.Agency(
                            name = "MIVARIO",
                        ),
                        GetTripPlanQuery.From(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681239960000,
                        1681240884000,
                        0,
                        0,
                        Mode.WALK,
                        924.0,
                        1003.63,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("}_qrF~kyiMAA?CVCDAL?N?N?H@h@Fd@Dj@Bl@Br@@T@B_@B_@L{AHwAB]@GDw@TgDTiDBY@UXaEBg@@ODm@NuBD?PB\\FHcA^DVwDDEBUB[LkB@Kf@H`@D^DJBPCRM"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.9010655,
                            -75.1673165,
                            "Lincoln Financial Field",
                            stop = null
                        ),
                        null
                    )
                )
            ),
            GetTripPlanQuery.Itinerary(
                fares = null,
                legs = listOf(
                    GetTripPlanQuery.Leg(
                        1681237897000,
                        1681238460000,
                        0,
                        0,
                        Mode.WALK,
                        563.0,
                        553.07,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("uzfsFrpsiMGJGZOZX?z@`@FPRTTJFFAhJH@H?Ah@?z@ETCPKvAQfCCb@IlAIlACX?FAH@?"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            40.017344,
                            -75.143808,
                            "Shanty Town",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681238460000,
                        1681240380000,
                        0,
                        0,
                        Mode.SUBWAY,
                        1920.0,
                        12574.44,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("yxfsFzstiMbo@lI??xn@nI??vn@rI??dj@fH??fs@jJ??~k@vH??vZbE??~[hE??n`@`F??n[nH??jVbA??b\\hE??hp@rI??xf@tG??|`@lF??nn@jI??|eArN"),
                        listOf(),
                        GetTripPlanQuery.Route1(
                            "MIVARIO-Bus:BSL",
                            1,
                            "BSL",
                            "NRG Station to Fern Rock TC",
                            "0097D6",
                            "FFFFFF"
                        ),
                        GetTripPlanQuery.Agency(
                            name = "MIVARIO",
                        ),
                        GetTripPlanQuery.From(
                            40.016933,
                            -75.149577,
                            "Hunting Park Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        null
                    ),
                    GetTripPlanQuery.Leg(
                        1681240380000,
                        1681241304000,
                        0,
                        0,
                        Mode.WALK,
                        924.0,
                        1003.63,
                        false,
                        null,
                        PickupDropoffType.SCHEDULED,
                        PickupDropoffType.SCHEDULED,
                        false,
                        null,
                        null,
                        GetTripPlanQuery.LegGeometry("}_qrF~kyiMAA?CVCDAL?N?N?H@h@Fd@Dj@Bl@Br@@T@B_@B_@L{AHwAB]@GDw@TgDTiDBY@UXaEBg@@ODm@NuBD?PB\\FHcA^DVwDDEBUB[LkB@Kf@H`@D^DJBPCRM"),
                        listOf(),
                        null,
                        null,
                        GetTripPlanQuery.From(
                            39.905433,
                            -75.173910,
                            "NRG Station - BSL",
                            stop = null
                        ),
                        GetTripPlanQuery.To(
                            39.9010655,
                            -75.1673165,
                            "Lincoln Financial Field",
                            stop = null
                        ),
                        null
                    )
                )
            ),
        )

        /**
         * Computed once, when the companion is initialized, from the list above; it must stay
         * declared after tripPlanMockResponse because companion properties initialize in
         * declaration order.
         */
        val tripPlanMock: List<Itinerary> = tripPlanMockResponse.getAsItineraries()
    }
}
