/*
 * Holds one route's stops split into outbound and inbound lists plus a combined list, and derives
 * a direction label that prefers a remotely configured cardinal direction over the name of the
 * last stop.
 */
package org.mivario.mobile.multiplatform.model.stops

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

data class StopsViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val route: Route? = null,
    val outbound: List<Stop> = emptyList(),
    val inbound: List<Stop> = emptyList(),
    val comprehensiveStopList: List<Stop> = emptyList(),
) : BaseKMPViewState() {
    fun directionDisplay(route: Route?, directionId: Int?): String? {
        val last = if (directionId != null) {
            // Any non-null ID other than the outbound one, including unexpected values, reads the
            // inbound list, and an empty list yields null.
            if (directionId == Direction.OUTBOUND.asDirectionID) {
                outbound.lastOrNull()?.stop_name
            } else {
                inbound.lastOrNull()?.stop_name
            }
        } else
            null
        return RemoteConfigVM.currentState.cardinalDirection(route, directionId) ?: last
    }

    fun getStopsByDirection(direction: Direction?): List<Stop> {
        // A null direction falls through to the inbound list.
        return if (direction == Direction.OUTBOUND) outbound else inbound
    }
}
