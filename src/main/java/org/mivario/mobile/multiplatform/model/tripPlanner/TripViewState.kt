/*
 * Holds the immutable state of the trip search screen: the endpoints, the chosen date and time,
 * the preferences and the results. Header strings are derived from the date and time when an
 * instance is built. searchParams turns the state into a query only once both endpoints are set.
 */
package org.mivario.mobile.multiplatform.model.tripPlanner

import org.mivario.mobile.multiplatform.api.otp.dto.Itinerary
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.DateTimeUtilsBase
import org.mivario.mobile.multiplatform.model.dateTimeUtils
import org.mivario.mobile.multiplatform.model.account.Preferences
import org.mivario.mobile.multiplatform.platform.tripsArrivingBy
import org.mivario.mobile.multiplatform.platform.tripsLeavingAt
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Changes come through copy, which builds a new instance and so recomputes the header strings
 * below. Those strings are body properties, so equals and hashCode ignore them.
 */
data class TripViewState(
        override val isLoading: Boolean = false,

        override val error: String? = null,

        val from: SearchPlace? = null,
        val to: SearchPlace? = null,
        val selectedDate: String = dateTimeUtils.currentDateWithDashes,
        val selectedTime: String = dateTimeUtils.currentTime,
        val preferences: Preferences? = null,

        val tripPlans: List<Itinerary> = emptyList(),
        val realtimeVehicles: Map<String, List<RealtimeVehicle>> = emptyMap(),

        val isArriveByTabActive: Boolean = false
): BaseKMPViewState() {
    val tripResultsHeaderLeaveNowString = StringResources.getString("tripsLeavingNow")
    /**
     * Formatted once per instance from selectedTime and selectedDate, with the time passed first
     * and the date second.
     */
    val tripResultsHeaderDepartAtString =
            tripsLeavingAt(
                    DateTimeUtilsBase.getHumanReadableTime(selectedTime),
                    DateTimeUtilsBase.getHumanReadableDate(selectedDate))
    val tripResultsHeaderArriveByString =
            tripsArrivingBy(
                    DateTimeUtilsBase.getHumanReadableTime(selectedTime),
                    DateTimeUtilsBase.getHumanReadableDate(selectedDate))

    /**
     * Each elvis return exits the getter, so the result stays null until both from and to are set;
     * for example, with from set and to null, no TripSearchParams is built. Missing preferences
     * fall back to false for every flag and to Preferences.allModes for route types.
     */
    val searchParams: TripSearchParams?
        get() =
                TripSearchParams(
                        date = selectedDate,
                        time = selectedTime,
                        from = from ?: return null,
                        to = to ?: return null,
                        minimizeWalking = preferences?.minimizeWalking ?: false,
                        wheelchairAccessible = preferences?.wheelchairAccessible ?: false,
                        fewestTransfers = preferences?.fewestTransfers ?: false,
                        routeTypes = preferences?.modes ?: Preferences.allModes,
                        arriveBy = isArriveByTabActive)
}
