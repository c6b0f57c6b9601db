/*
 * Logs the saved-locations tap, then delegates to AccountNavigation.editSavedLocations with the
 * activity.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class AccountCardOptionsSavedLocationsClick(
    private val view: AccountMainView,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(
            AnalyticsEvent.ACCOUNT_SAVED_LOCATIONS_TAP
        )
        // The event is already recorded if this call throws.
        AccountNavigation.editSavedLocations(activity)
    }
}
