/*
 * Shows up to two alert banners at the top of a screen: the first non-dismissed system-wide alert
 * and the first alert from rcState.rrWideAlerts, fed with the second element of the pair that
 * routesByType returns. Both read the shared RemoteConfigVM state. Dismissing a banner sets a
 * remembered flag, logs an analytics event and calls setAsViewed with the alert's id. Tapping a
 * banner logs an event, puts a SystemAlertBottomSheetContent for that alert into the main
 * activity's bottomSheetContent and then opens the sheet.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.SystemAlertBottomSheetContent
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.AlertsView
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.RoutesShared
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.model.RoutesShared.routesByType

@Composable
fun SystemRRWideAlert(isSevereAllowed: Boolean = true) {
  val mainActivity = LocalContext.current.getMainActivity()

  // Remote config state
  val rcVM = RemoteConfigVM.instance
  val rcState = rcVM.state.getState().value

  // The dismiss callbacks set these flags. Once a flag is true its banner stays hidden for as long
  // as this composition keeps the remembered state, whether or not setAsViewed has changed rcState
  // yet.
  val alertHandle = remember { mutableStateOf(false) }
  val rrAlertHandle = remember { mutableStateOf(false) }

  /// Getting list of all Regional Rail routes
  val regionalRailRoutes = rcState.routes.routesByType().second

  // When isSevereAllowed is false, the first alert whose isSevere is false is chosen, so a list
  // [severe, normal] yields the normal one. With the default true, the first alert is taken
  // whatever its severity.
  val rrAlert = if (rrAlertHandle.value) {
    null
  } else {
    if (!isSevereAllowed) {
      rcState.rrWideAlerts(regionalRailRoutes).firstOrNull { !it.isSevere }
    } else {
      rcState.rrWideAlerts(regionalRailRoutes).firstOrNull()
    }
  }
  val systemWideAlert = if (alertHandle.value) { null } else { rcState.nonDismissedSystemWide.firstOrNull() }
  // Dots show only when more than one non-dismissed system-wide alert exists. The second banner
  // always passes false here.
  val showCarouselDots = rcState.nonDismissedSystemWide.size > 1

  // The Column is composed only if at least one banner remains, so no empty background strip is
  // drawn.
  if ((systemWideAlert != null) || (rrAlert != null)) {
    Column(
      modifier = Modifier
        .background(color = mainActivity.topBar.backgroundColorState.value)
        .padding(horizontal = 20.dp, vertical = 5.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      if (systemWideAlert != null) {
        /// Displaying System-wide/important alert
        AlertsView().BuildUI(
          systemWideAlert,
          showCarouselDots,
          {
            alertHandle.value = true
            Utils.logEvent(AnalyticsEvent.SYSTEM_WIDE_ALERT_DISMISS)
            rcVM.setAsViewed(systemWideAlert.alert_id)
          },
          {
            Utils.logEvent(AnalyticsEvent.SYSTEM_WIDE_ALERT_TAP)
            // The content is assigned before showBottomSheet so the sheet opens with this alert.
            // The last BuildUI flag is false here and true for the second banner.
            mainActivity.bottomSheetContent.value = {
              SystemAlertBottomSheetContent().BuildUI(systemWideAlert, false, false)
            }
            mainActivity.showBottomSheet()
          })
        Spacer(Modifier.height(4.dp))
      }
      if (rrAlert != null) {
        // When both banners show, this spacer and the one above give 8dp between them.
        Spacer(Modifier.height(4.dp))

        /// Displaying Regional Rail alert
        AlertsView().BuildUI(
          rrAlert,
          false,
          {
            rrAlertHandle.value = true
            Utils.logEvent(AnalyticsEvent.RR_WIDE_ALERT_DISMISS)
            rcVM.setAsViewed(rrAlert.alert_id)
          },
          {
            Utils.logEvent(AnalyticsEvent.RR_WIDE_ALERT_TAP)
            mainActivity.bottomSheetContent.value = {
              SystemAlertBottomSheetContent().BuildUI(rrAlert, false, true)
            }
            mainActivity.showBottomSheet()
          },
          true)
      }
    }
  }
}
