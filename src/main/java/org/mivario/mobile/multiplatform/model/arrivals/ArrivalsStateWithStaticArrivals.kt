/*
 * Builds a state reducer that replaces only the arrivals list with the given static arrivals.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.www3.dto.Arrival

internal fun arrivalsStateWithStaticArrivals(staticArrivals: List<Arrival>): ArrivalsViewState.() -> ArrivalsViewState =
    { copy(arrivals = staticArrivals) }
