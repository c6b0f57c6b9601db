/*
 * Holds a reduced arrivals state with only loading and error flags, raw and adjusted arrivals, and
 * the route with its start and end stops; it carries no realtime, alert or detour data.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

import unnamed.AdjustedArrival

/**
 * By default it starts loading, with empty lists and no route or stops.
 */
data class FavArrivalsViewState(
  override val isLoading: Boolean = true,
  override val error: String? = null,
  val arrivals: List<Arrival> = emptyList(),
  val adjustedArrivals: List<AdjustedArrival> = emptyList(),
  val route: Route? = null,
  val startStop: Stop? = null,
  val endStop: Stop? = null
): BaseKMPViewState() {
  /**
   * Derived the same way as in ArrivalsViewState, reading the remote config on every access.
   */
  val direction: String?
    get() = RemoteConfigVM.currentState.cardinalDirection(route, startStop?.direction_id)
}
