package org.mivario.mobile.multiplatform.android.screen.home.component.view

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

/**
 * Closure that opens the alerts bottom sheet and tracks an analytics event.
 * Extracted from an onClick handler in [TripDetailTiles.RouteTile].
 *
 * @property localActivity The Android activity hosting the bottom sheet
 * @property tripLeg The trip leg containing alerts data
 */
class RouteTileAlertsOpen(
    private val localActivity: MainActivity,
    private val tripLeg: TripLeg,
) : () -> Unit {
    /**
     * Logs the tap first, then sets the content before showing the sheet, so the sheet never opens
     * with the previous leg's alerts.
     */
    override fun invoke() {
        TripDetailTiles.logEvent(AnalyticsEvent.TRIP_OVERVIEW_ALERTS_TAP)
        localActivity.bottomSheetContent.value =
            RouteTileAlertsContent(
                tripLeg,
                localActivity,
            )
        localActivity.showBottomSheet()
    }
}
