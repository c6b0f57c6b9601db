/*
 * Groups a NearbyStop with a Stop and a Route into one data-class value.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route

data class NearbyStopTrip(
  val nearbyStop: NearbyStop,
  val stop: Stop,
  val route: Route
)
