package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable

/**
 * A wrapper class for a list of [Stoptime]s.
 */
@Serializable
data class StoptimesForServiceDate(
    val stoptimes: List<Stoptime?>?
) {

    /**
     * Non-null stop times whose arrival is a positive number of minutes away,
     * leaving out those with an arrival of 999 minutes.
     */
    val filteredStopTimes: List<Stoptime> get() {
        // A null list yields an empty list, and null entries are dropped before filtering, so
        // callers never see nulls.
        return stoptimes?.filterNotNull()?.filter {
            it.arrivingInMinIsPositive && it.arrivingInMin != 999
        } ?: listOf()
    }
}
