/*
 * Logs the preferences tap, then fills and opens the activity's bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class AccountCardOptionsPreferencesClick(
    private val view: AccountMainView,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(
            AnalyticsEvent.ACCOUNT_TRIP_PREFERENCES_TAP
        )
        // Content is set first so the sheet opens with it, not with earlier content.
        activity.bottomSheetContent.value = ComposableSingletonsAccountMainView.lambda_1
        activity.showBottomSheet()
    }
}
