package org.mivario.mobile.multiplatform.api.www3.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.model.dateTimeUtils

/**
 * Snake_case property names mirror the JSON keys, so renaming any of them breaks deserialization.
 */
@Serializable
data class FavStopArrival(
    val route_id: String,
    val block_id: String,
    val release_name: String,
    val trip_id: String,
    val service_id: String,
    val trip_headsign: String,
    val direction_id: String,
    val arrival_time: String,
    val stop_id: String
) {
    /**
     * Getter builds a fresh Arrival on every read, never marked real-time, with today's date as
     * its only observed release.
     */
    val asArrival: Arrival get() = Arrival(
        releaseName = release_name,
        serviceID = service_id,
        stopID = stop_id,
        routeID = route_id,
        directionID = direction_id,
        observedRelease = listOf(dateTimeUtils.currentDateString),
        relatedArrivalTimes = emptyList(),
        arrivalFlag = "null",
        arrivalTime = arrival_time,
        arrivalPosition = null,
        blockID =  block_id,
        isRealTime = false,
        stopSequence = false,
        tripID = trip_id,
        headSign = trip_headsign
    )
}
