/*
 * Holds one composable lambda that draws the user location marker, stored once as a field so
 * callers share one instance.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import androidx.compose.runtime.Composable
import org.mivario.mobile.multiplatform.android.component.reusable.map.UserLocationMarker

internal object NearbyViewSingletons {
  @JvmField
  val lambda1: @Composable () -> Unit = { 
    UserLocationMarker.UserLocationMarker()
  }
}
