/*
 * Holds the nearby screen's state: the current search, the stops found, and live vehicle positions
 * keyed by a string. Each part has its own loading flag.
 */
package org.mivario.mobile.multiplatform.model.nearby

import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

data class NearbyViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val searchParams: NearbySearchParams? = null,
    val nearbyStops: List<NearbyStop> = listOf(),
    val nearbyLoading: Boolean = false,
    val realtimeVehicles: Map<String, List<RealtimeVehicle>> = mapOf(),
    val realtimeLoading: Boolean = false,
) : BaseKMPViewState(), AnalyticsLoggable {
    /**
     * A null searchParams makes both sides null, and null differs from each value, so the result
     * is true. It is also true when neither coordinate matches.
     */
    val couldDeferNearbySearch: Boolean
        get() = searchParams?.lat != 39.96070094040498 && searchParams?.lon != -75.19919098375392
}
