package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg

/**
 * Composable lambda that renders the alerts content displayed in the bottom sheet.
 * Set as the bottom sheet content by [RouteTileAlertsOpen].
 *
 * @property tripLeg The trip leg containing detours, alerts, and route information
 * @property localActivity The Android activity used to close the bottom sheet
 */
fun RouteTileAlertsContent(
    tripLeg: TripLeg,
    localActivity: MainActivity,
): @Composable (NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    /**
     * The back stack entry is not used; the content depends only on the captured trip leg.
     */

        // A null route becomes an empty list through listOfNotNull, so a leg without a route still
        // renders its detours and alerts.
        MultipleAlertsView().BuildUI(
            tripLeg.legDetoursAndAlerts,
            listOfNotNull(tripLeg.route),
            RouteTileCloseBottomSheet(localActivity),
        )
}
