package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.DetourInfo
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Coordinate
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.PolylineUtils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.type.Mode
import org.mivario.mobile.type.PickupDropoffType
import org.mivario.mobile.type.RealtimeState

/**
 * A segment of a trip.
 *
 * @property startTime Instant in seconds about when this leg begins.
 * @property endTime Instant in seconds about when this leg ends.
 * @property departureDelay The timing offset of departure applied to this leg.
 * @property arrivalDelay The timing offset of arrival applied to this leg.
 * @property mode The mode of transportation of this leg.
 * @property duration The duration/estimated duration of this leg in seconds.
 * @property distance The distance of this leg in meters.
 * @property realTime Returns true if this leg is derived from real-time data.
 * @property realtimeState Real-time state of this leg (updated, cancelled, etc.).
 * @property pickupType For transitLegs, the type of pickup for this leg.
 * @property dropoffType For transitLegs, the type of dropoff for this leg.
 * @property interlineWithPreviousLeg For transitLegs, tells whether this leg is interlined with the previous leg.
 * @property legGeometry The leg's geometry.
 * @property alerts Service alerts affecting this leg.
 * @property route For transitLegs, the [Route] that is used in for this leg.
 * @property agency For transitLegs, the Agency operating the service used for this leg.
 * @property from The origin/departure location for this leg.
 * @property to The destination/arrival location for this leg.
 * @property price The cost for riding on this leg.
 * @property blockId For transitLegs, the block ID of the vehicle serving this leg of the trip.
 * @property tripId For transitLegs, the GTFS Trip id of the transit pattern being used for this leg.
 * @property intermediateStops This leg's intermediate stops, not including the origin/destination places.
 * @property nextLegStartTimes The soonest departures/starts of the same route.
 * @property direction For transitLegs, the direction (headsign) of the vehicle for this leg.
 */
@Serializable
data class TripLeg(
    val startTime: Int?,
    val endTime: Int?,
    val departureDelay: Int?,
    val arrivalDelay: Int?,
    val mode: Mode?,
    val duration: Double?,
    val distance: Double?,
    val realTime: Boolean?,
    val realtimeState: RealtimeState?,
    val pickupType: PickupDropoffType?,
    val dropoffType: PickupDropoffType?,
    val interlineWithPreviousLeg: Boolean?,
    val legGeometry: LegGeometry?,
    val alerts: List<TripAlert>?,
    val route: Route?,
    val agency: Agency?,
    val from: Place,
    val to: Place,
    val price: String,
    val blockId: String,
    val tripId: String,
    val intermediateStops: List<String>,
    val nextLegStartTimes: List<Int>,
    val direction: String?
)
{
    /**
     * Null for legs without a route, such as walking legs. Callers below treat that as "no
     * route-specific data".
     */
    val routeId get() = route?.route_id

    /**
     * Debug-style summary in the form "routeId{from(start)->to(end)}". It falls back to the mode
     * when there is no route, and shows "null" for a missing time.
     */
    val descriptionString
        get() = "${(routeId ?: mode)}{" +
                "${from.name}($startDisplay)->" +
                "${to.name}($endDisplay)}"

    /**
     * Formats the first upcoming departure of the same route as a local time string. It is null
     * when the list is empty.
     */
    val firstNextDepartureDisplay get() = nextLegStartTimes.firstOrNull()?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(it.toLong()).toPhillyDateTime.toTimeString } }
    /**
     * Same as the first next departure, but for the second entry. It is null when fewer than two
     * departures are known.
     */
    val secondNextDepartureDisplay get() = nextLegStartTimes.getOrNull(1)?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(it.toLong()).toPhillyDateTime.toTimeString } }

    /**
     * startTime is in epoch seconds and is widened to Long before conversion. A missing start is
     * rendered as the literal text "null", not as a Kotlin null.
     */
    val startDisplay get() = startTime?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(it.toLong()).toPhillyDateTime.toTimeString } } ?: "null"
    /**
     * Same conversion as startDisplay, for endTime. A missing end renders as "null".
     */
    val endDisplay get() = endTime?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(it.toLong()).toPhillyDateTime.toTimeString } } ?: "null"

    /**
     * Detours come first, then alerts. Both are recomputed from the current remote config state on
     * every access.
     */
    val legDetoursAndAlerts get(): List<AlertInfo> = legDetours + legAlerts

    /**
     * Reads the latest remote config snapshot each time, so the result can change between calls
     * for the same leg.
     */
    val legAlerts get(): List<AlertResponseData> = RemoteConfigVM.currentState.alerts.alertsForLeg(this)
    val legDetours get(): List<DetourInfo> = RemoteConfigVM.currentState.detours.detoursForLeg(this)

    /**
     * Elevator data needs both a destination stopId and a route id. If either is missing, the
     * result is an empty list rather than null.
     */
    val elevatorsTo get(): List<ElevatorResponseData> = to.stopId?.let{ route?.route_id?.let{ rid -> RemoteConfigVM.currentState.elevators.elevatorsFor(rid, it) } } ?: listOf()
    /**
     * Same lookup as elevatorsTo, for the origin stop.
     */
    val elevatorsFrom get(): List<ElevatorResponseData> = from.stopId?.let{ route?.route_id?.let{ rid -> RemoteConfigVM.currentState.elevators.elevatorsFor(rid,  it) } } ?: listOf()

    /**
     * Decodes the encoded polyline into coordinates on each access. A leg with no geometry yields
     * an empty list.
     */
    val asCoords
        get(): List<Coordinate> = legGeometry?.points?.let { PolylineUtils.decode(it) } ?: listOf()

    /**
     * True when any vehicle in the list reports this leg's tripId. An empty list gives false.
     */
    fun isRealtime(rt: List<RealtimeVehicle>) = rt.any { it.trip_id == tripId }

    /**
     * A null list means no realtime data was fetched, and the scheduled start is shown. A non-null
     * list with no vehicle for this trip also falls back to the schedule, through a zero delay.
     */
    fun realtimeStartDisplay(rt: List<RealtimeVehicle>?): String {
        if (rt == null)
            return this.startDisplay
        // Only the first vehicle whose trip_id equals tripId is used. Any further matches are
        // ignored.
        val rtV = rt.firstOrNull{ it.trip_id == tripId }
        val timeSec = this.startTime?.toLong()
        // The vehicle's delay is taken as whole minutes and converted to seconds. A delay of 3
        // adds 180 s to the scheduled time. If no vehicle matches tripId, or it has no delay, the
        // offset is 0 and the scheduled time is shown.
        val delay = 60*(rtV?.delay?.toInt() ?: 0)
        return timeSec?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(timeSec + delay).toPhillyDateTime.toTimeString } } ?: this.startDisplay
    }

    fun tripStartDisplayInMins(rt: List<RealtimeVehicle>?): String {
        val rtV = rt?.firstOrNull{ it.trip_id == tripId }
        val timeSec = this.startTime?.toLong()
        val delay = 60*(rtV?.delay?.toInt() ?: 0)
        // Without a vehicle matching this trip, or without a start time, the scheduled clock time
        // is returned instead of a countdown. So the countdown only appears when realtime data
        // matches tripId.
        if (rtV == null || timeSec == null) {
            return this.startDisplay
        } else {
            // Whole minutes until the delayed start, truncated toward zero. A start 125 s from now
            // gives "in 2 min". Once the start has passed, the value is negative, e.g. "in -3
            // min".
            val minutes = (Instant.fromEpochSeconds(timeSec+delay) - Clock.System.now()).inWholeMinutes
            if (minutes >= 60)
                // At 60 minutes or more the value is split into hours and minutes, so 135 reads
                // "in 2 h 15 min".
                return "in ${minutes/60} h ${minutes%60} min"
            return "in $minutes min"
        }
    }

    /**
     * Same rules as realtimeStartDisplay, applied to endTime. The delay of the same matched
     * vehicle shifts the arrival time.
     */
    fun realtimeEndDisplay(rt: List<RealtimeVehicle>?): String {
        if (rt == null)
            return this.endDisplay
        val rtV = rt.firstOrNull{ it.trip_id == tripId }
        val timeSec = this.endTime?.toLong()
        val delay = 60*(rtV?.delay?.toInt() ?: 0)
        return timeSec?.let { with(DateTimeUtilsBase) { Instant.fromEpochSeconds(timeSec + delay).toPhillyDateTime.toTimeString } } ?: this.endDisplay
    }

    /**
     * Fixed sample legs for previews and tests. Each getter builds a new instance on every access.
     */
    companion object {
        // with headsign "Fern Rock Transportation Center"
        val mockMetroLeg get() = TripLeg(
                startTime = 1714101525,
                endTime = 1714102140,
                departureDelay = 0,
                arrivalDelay = 0,
                mode = Mode.SUBWAY,
                duration = 1200.0,
                distance = 4883.39,
                realTime = false,
                realtimeState = null,
                pickupType = PickupDropoffType.SCHEDULED,
                dropoffType = PickupDropoffType.SCHEDULED,
                interlineWithPreviousLeg = false,
                legGeometry = LegGeometry("}_qrFtkyiMi_@}DmJaBmJeBwNoB??oG{@q@IiEk@{Dg@_AMiBUkC]u@KyB[kAO{Cc@wAQ??A?WEuASaC]uBUcCYcBUaAMmAQyB[wB[oAQ[E??w@KmAQuFq@qAQoAQsAQqFy@kAOcC[cBSaBU??mBWyASgC_@oAOoAOqAOaEi@c@Gk@IiAOoBWwAQwBYiAQwASsAQwAQ????oBYeAOqBUgAOq@KyAQiAOoAQ_CYc@G]EYEq@K??"),
                alerts = listOf(),
                route = Route.mockMetro,
                agency = Agency("MIVARIO"),
                from = Place(
                    39.905424,
                    -75.173804,
                    "NRG Station",
                    32134),
                to = Place(
                    39.948734,
                    -75.164368,
                    "Walnut-Locust",
                    32140),
                price = "$0.0",
                blockId = "9",
                tripId = "1111",
                intermediateStops = listOf("Oregon", "Snyder", "Tasker-Morris", "Ellsworth-Federal", "Lombard-South"),
                direction = "Fern Rock Transportation Center",
                nextLegStartTimes = listOf(1714102245, 1714102965)
            )

        // with headsign "Fern Rock Transportation Center"
        val mockRRLeg get() = TripLeg(
            startTime = 1714101525,
            endTime = 1714102140,
            departureDelay = 0,
            arrivalDelay = 0,
            mode = Mode.SUBWAY,
            duration = 1200.0,
            distance = 4883.39,
            realTime = false,
            realtimeState = null,
            pickupType = PickupDropoffType.SCHEDULED,
            dropoffType = PickupDropoffType.SCHEDULED,
            interlineWithPreviousLeg = false,
            legGeometry = LegGeometry("}_qrFtkyiMi_@}DmJaBmJeBwNoB??oG{@q@IiEk@{Dg@_AMiBUkC]u@KyB[kAO{Cc@wAQ??A?WEuASaC]uBUcCYcBUaAMmAQyB[wB[oAQ[E??w@KmAQuFq@qAQoAQsAQqFy@kAOcC[cBSaBU??mBWyASgC_@oAOoAOqAOaEi@c@Gk@IiAOoBWwAQwBYiAQwASsAQwAQ????oBYeAOqBUgAOq@KyAQiAOoAQ_CYc@G]EYEq@K??"),
            alerts = listOf(),
            route = Route.mockRail,
            agency = Agency("MIVARIO"),
            from = Place(
                39.905424,
                -75.173804,
                "NRG Station",
                32134),
            to = Place(
                39.948734,
                -75.164368,
                "Walnut-Locust",
                32140),
            price = "$0.0",
            blockId = "9",
            tripId = "1111",
            intermediateStops = listOf("Oregon", "Snyder", "Tasker-Morris", "Ellsworth-Federal", "Lombard-South"),
            direction = "Fern Rock Transportation Center",
            nextLegStartTimes = listOf(1714102245, 1714102965)
        )

        /**
         * Only the route differs from the metro sample. Mode, stops, times and geometry are the
         * same.
         */
        val mockBusBlackLeg get() = TripLeg(
                startTime = 1714101525,
                endTime = 1714102140,
                departureDelay = 0,
                arrivalDelay = 0,
                mode = Mode.SUBWAY,
                duration = 1200.0,
                distance = 4883.39,
                realTime = false,
                realtimeState = null,
                pickupType = PickupDropoffType.SCHEDULED,
                dropoffType = PickupDropoffType.SCHEDULED,
                interlineWithPreviousLeg = false,
                legGeometry = LegGeometry("}_qrFtkyiMi_@}DmJaBmJeBwNoB??oG{@q@IiEk@{Dg@_AMiBUkC]u@KyB[kAO{Cc@wAQ??A?WEuASaC]uBUcCYcBUaAMmAQyB[wB[oAQ[E??w@KmAQuFq@qAQoAQsAQqFy@kAOcC[cBSaBU??mBWyASgC_@oAOoAOqAOaEi@c@Gk@IiAOoBWwAQwBYiAQwASsAQwAQ????oBYeAOqBUgAOq@KyAQiAOoAQ_CYc@G]EYEq@K??"),
                alerts = listOf(),
                route = Route.mockBusBlack,
                agency = Agency("MIVARIO"),
                from = Place(
                    39.905424,
                    -75.173804,
                    "NRG Station",
                    32134
                ),
                to = Place(
                    39.948734,
                    -75.164368,
                    "Walnut-Locust",
                    32140
                ),
                price = "$0.0",
                blockId = "9",
                tripId = "1111",
                intermediateStops = listOf("Oregon", "Snyder", "Tasker-Morris", "Ellsworth-Federal", "Lombard-South"),
                direction = "Fern Rock Transportation Center",
                nextLegStartTimes = listOf(1714102245, 1714102965)
            )

        /**
         * Differs from the black bus sample only in its route.
         */
        val mockBusWhiteLeg get() = TripLeg(
                startTime = 1714101525,
                endTime = 1714102140,
                departureDelay = 0,
                arrivalDelay = 0,
                mode = Mode.SUBWAY,
                duration = 1200.0,
                distance = 4883.39,
                realTime = false,
                realtimeState = null,
                pickupType = PickupDropoffType.SCHEDULED,
                dropoffType = PickupDropoffType.SCHEDULED,
                interlineWithPreviousLeg = false,
                legGeometry = LegGeometry("}_qrFtkyiMi_@}DmJaBmJeBwNoB??oG{@q@IiEk@{Dg@_AMiBUkC]u@KyB[kAO{Cc@wAQ??A?WEuASaC]uBUcCYcBUaAMmAQyB[wB[oAQ[E??w@KmAQuFq@qAQoAQsAQqFy@kAOcC[cBSaBU??mBWyASgC_@oAOoAOqAOaEi@c@Gk@IiAOoBWwAQwBYiAQwASsAQwAQ????oBYeAOqBUgAOq@KyAQiAOoAQ_CYc@G]EYEq@K??"),
                alerts = listOf(),
                route = Route.mockBusWhite,
                agency = Agency("MIVARIO"),
                from = Place(
                    39.905424,
                    -75.173804,
                    "NRG Station",
                    32134
                ),
                to = Place(
                    39.948734,
                    -75.164368,
                    "Walnut-Locust",
                    32140
                ),
                price = "$0.0",
                blockId = "9",
                tripId = "1111",
                intermediateStops = listOf("Oregon", "Snyder", "Tasker-Morris", "Ellsworth-Federal", "Lombard-South"),
                direction = "Fern Rock Transportation Center",
                nextLegStartTimes = listOf(1714102245, 1714102965)
            )

        // without headsign because walking
        val mockWalkLeg get() = TripLeg(
                startTime = 1714102140,
                endTime = 1714102400,
                departureDelay = 0,
                arrivalDelay = 0,
                mode = Mode.WALK,
                duration = 1200.0,
                distance = 114.48,
                realTime = false,
                realtimeState = null,
                pickupType = PickupDropoffType.SCHEDULED,
                dropoffType = PickupDropoffType.SCHEDULED,
                interlineWithPreviousLeg = false,
                legGeometry = LegGeometry("qnyrFhpwiM@G_BUC?IAMCBO@QD}@@GEA"),
                alerts = listOf(),
                route = null,
                agency = null,
                from = Place(
                    39.948734,
                    -75.164368,
                    "Walnut-Locust",
                    32140
                ),
                to = Place(
                    39.949303,
                    -75.163657,
                    "Walnut St & Broad St - MBNS",
                    130
                ),
                price = "$0.0",
                blockId = "",
                tripId = "1111",
                intermediateStops = listOf(),
                direction = null,
                nextLegStartTimes = listOf()
            )

        /**
         * Walking legs are interleaved between transit legs, in the order a full trip would list
         * them.
         */
        val mockList get() = listOf(
                mockWalkLeg,
                mockMetroLeg,
                mockWalkLeg,
                mockRRLeg,
                mockBusBlackLeg,
                mockWalkLeg)
    }
}
