/*
 * Cancel handler that logs the cancel-save analytics event through the sheet content and then
 * closes the bottom sheet, so logging happens before dismissal.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

class FavoriteStationBuildUICancelTap(
    private val content: FavoriteStationCustomizeBottomSheetContent,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        content.logEvent(AnalyticsEvent.CANCEL_SAVE_FAVORITE_TAP)
        activity.closeBottomSheet()
    }
}
