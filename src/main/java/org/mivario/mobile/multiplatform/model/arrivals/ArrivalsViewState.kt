/*
 * Holds the immutable state of an arrivals view: loading and error flags, raw and adjusted
 * arrivals, a map of adjusted arrival lists by key, realtime vehicles, the chosen route and stops,
 * and alerts and detours. The state is changed by copying it, as SetRouteAndStops does.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData
import org.mivario.mobile.multiplatform.api.www3.dto.Arrival
import org.mivario.mobile.multiplatform.api.www3.dto.DetourData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.base.BaseKMPViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM

import unnamed.AdjustedArrival

/**
 * Every field has a default, so a new state starts loading, with no data, no route or stops, and
 * empty alerts and detours.
 */
data class ArrivalsViewState(
  override val isLoading: Boolean = true,
  override val error: String? = null,
  val arrivals: List<Arrival> = emptyList(),
  val adjustedArrivals: List<AdjustedArrival> = emptyList(),
  val adjustedPastArrivals: List<AdjustedArrival> = emptyList(),
  val lateNightScheduleMAp: Map<String, List<AdjustedArrival>> = HashMap(),
  val rtVehicles: List<RealtimeVehicle> = emptyList(),
  val route: Route? = null,
  val startStop: Stop? = null,
  val endStop: Stop? = null,
  val alerts: AlertData = AlertData.empty,
  val detours: DetourData = DetourData.empty
): BaseKMPViewState() {
  /**
   * Recomputed on each read from the current remote config, so it can change without a new state;
   * a null route or start stop is passed straight on to cardinalDirection.
   */
  val direction: String?
    get() = RemoteConfigVM.currentState.cardinalDirection(route, startStop?.direction_id)

  private val terminalString: String
    get() = endStop?.let { "toward ${it.stop_name}" } ?: (direction ?: "this direction")

  /**
   * Fixed text to show when there are no trips.
   */
  val emptyString: String
    get() = "No Upcoming Trips"
}
