/*
 * Works as a state reducer: it holds a route and stops and, when invoked, returns a copy of the
 * state with those three fields replaced.
 */
package org.mivario.mobile.multiplatform.model.arrivals

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class SetRouteAndStops(
  private val route: Route,
  private val startStop: Stop,
  private val endStop: Stop?,
): (ArrivalsViewState) -> ArrivalsViewState {
  /**
   * A null endStop clears any earlier end stop, and all other fields are kept.
   */
  override fun invoke(setState: ArrivalsViewState): ArrivalsViewState {
    return setState.copy(
      route = route,
      startStop = startStop,
      endStop = endStop
    )
  }
}
