package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.Arrival

/**
 * Replaces only scheduleList and leaves the other fields unchanged.
 */
private fun arrivalsStateWithStaticArrivals(staticArrivals: List<Arrival>): ArrivalsViewState.() -> ArrivalsViewState =
    { copy(scheduleList = staticArrivals) }
