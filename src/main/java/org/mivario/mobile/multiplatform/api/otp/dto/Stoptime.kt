/*
 * Holds one trip's scheduled and realtime times at a stop and derives a minutes-until-arrival
 * count and a display string from them. arrivalDisplay adds the service day, scheduled arrival and
 * delay to get epoch seconds and formats them as clock time. It switches to relative minutes only
 * for realtime, non-rail, non-canceled trips.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toPhillyDateTime
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase.Companion.toTimeString
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.type.RealtimeState

/**
 * Scheduled and realtime arrival and departure of a trip at a stop.
 *
 * [arrivingInMin] requires [serviceDay] to be set; missing [scheduledArrival] and [arrivalDelay] count as 0.
 */
@Serializable
data class Stoptime(
    val trip: NearbyTrip?,
    val serviceDay: Int?,
    val scheduledArrival: Int?,
    val scheduledDeparture: Int?,
    val arrivalDelay: Int?,
    val departureDelay: Int?,
    val isRealtime: Boolean = false,
    val realtimeState: RealtimeState? = null,
) : AnalyticsLoggable {
    /**
     * The cast throws when serviceDay is null, and arrivalDisplay reaches this getter only on its
     * relative-minutes branch.
     */
    val arrivingInMin: Int
        get() = dateTimeUtils.minutesUntilDeparture((serviceDay as Int).toLong(), scheduledArrival ?: 0, arrivalDelay ?: 0)

    val arrivingInMinIsPositive: Boolean
        get() = arrivingInMin >= 0

    val arrivalDisplay: String
        get() {
            // Example: serviceDay 86400, scheduledArrival 3600 and arrivalDelay 120 give 90120
            // epoch seconds; null parts count as 0.
            val displayTime = ((serviceDay ?: 0)
                    .plus(scheduledArrival ?: 0)
                    .toLong()
                    .plus(arrivalDelay ?: 0)
                    .run { Instant.fromEpochSeconds(this).toPhillyDateTime }).toTimeString

            val isRail = trip?.route?.isRail == true

            return if (isRail || !isRealtime || isCanceled) {
                displayTime
            } else {
                // Zero shows "now", while a negative count shows text such as "-2 min".
                if (arrivingInMin == 0) "now" else "$arrivingInMin min"
            }
        }

    val isCanceled: Boolean
        get() = realtimeState == RealtimeState.CANCELED
}
