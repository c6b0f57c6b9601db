/*
 * Handles cancelling a favorite save: it logs the cancel-tap analytics event through the sheet
 * content, then closes the bottom sheet on the activity.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class CancelSaveFavoriteAction(
    private val content: FavoriteTripCustomizeBottomSheetContent,
    private val activity: org.mivario.mobile.multiplatform.android.MainActivity,
) : () -> Unit {
    override fun invoke() {
        content.logEvent(org.mivario.mobile.multiplatform.model.AnalyticsEvent.CANCEL_SAVE_FAVORITE_TAP)
        activity.closeBottomSheet()
    }
}
