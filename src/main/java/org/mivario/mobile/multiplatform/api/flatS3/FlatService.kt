/*
 * Declares suspending reads of transit reference data: directions, reverse stops, stations,
 * routes, stops, connections, schedules, a calendar and remote config. Each read wraps its payload
 * in Response, so callers must run them inside a coroutine and check the result before using it.
 */
package org.mivario.mobile.multiplatform.api.flatS3

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.flatS3.dto.CalendarObject
import org.mivario.mobile.multiplatform.api.flatS3.dto.ConnectingRoutesObj
import org.mivario.mobile.multiplatform.api.flatS3.dto.Direction
import org.mivario.mobile.multiplatform.api.flatS3.dto.RemoteConfigResponse
import org.mivario.mobile.multiplatform.api.flatS3.dto.ReverseStop
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.flatS3.dto.StopSchedulesArrival
import org.mivario.mobile.multiplatform.api.flatS3.dto.TripScheduleArrival
import org.mivario.mobile.multiplatform.api.www3.dto.Route

interface FlatService {
  //Remote config
  suspend fun getRemoteConfig(): Response<RemoteConfigResponse>

  suspend fun getDirections(): Response<List<Direction>>

  /**
   * Results come back grouped in a map with string keys, and each key holds a list.
   */
  suspend fun getReverseStops(): Response<Map<String, List<ReverseStop>>>

  suspend fun getStations(): Response<List<Station>>

  /**
   * This is the only lookup that needs two keys, releaseName and tripId.
   */
  suspend fun getTripSchedule(releaseName: String, tripId: String): Response<List<TripScheduleArrival>>

  suspend fun getArrivalsForStop(stopId: String): Response<List<StopSchedulesArrival>>

  suspend fun getAllRoutes(): Response<List<Route>>

  /**
   * Stops are fetched for one routeId at a time, while getAllRoutes returns every Route in a
   * single call.
   */
  suspend fun getStops(routeId: String): Response<List<Stop>>

  suspend fun getConnectingRoutes(): Response<List<ConnectingRoutesObj>>

  /**
   * Calendar entries are keyed by string in a map, not returned as a list.
   */
  suspend fun getCalendar(): Response<Map<String, CalendarObject>>
}
