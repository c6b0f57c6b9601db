/*
 * Fetches a stop's schedule entries and keeps those from a single release. It converts them to
 * arrivals, sorts them by departure time and appends them to the caller's list.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.observedRelease

suspend fun reloadReleaseArrivals(
    stopId: String,
    vm: StopArrivalsVM,
    validServiceIds: List<String>,
    releaseToObserve: String?,
    staticArrivals: MutableList<Arrival>,
) = vm.getArrivalsForStop(stopId).let { stops ->
    val arrivalsList = (stops ?: emptyList()).map { it.release_name }
    // The observed release is worked out from the release names of all fetched entries before
    // filtering. A null fetch counts as no entries.
    val observedRelease = arrivalsList.observedRelease
    // Use the requested release for valid services when given, otherwise the observed one
    (stops ?: emptyList()).filter {
        if (validServiceIds.isNotEmpty() && releaseToObserve != null)
            validServiceIds.contains(it.service_id) && it.release_name == releaseToObserve
        else it.release_name == observedRelease
    }
}.map { stopSchedulesArrival ->
    stopSchedulesArrival.asArrival
}.sortedBy {
    // The sort covers only this batch. Earlier contents of staticArrivals stay ahead of it, so the
    // combined list may be unsorted.
    it.departureLong
}.let(staticArrivals::addAll)
