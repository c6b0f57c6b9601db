/*
 * Cancel handler for the save-favorite sheet: it records the cancel tap through the sheet
 * content's analytics hook, then asks the activity to close the bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class CancelSaveFavoriteAction(
  private val content: FavoriteScheduleCustomizeBottomSheetContent,
  private val activity: MainActivity
) : () -> Unit {
  override fun invoke() {
    content.logEvent(AnalyticsEvent.CANCEL_SAVE_FAVORITE_TAP)
    activity.closeBottomSheet()
  }
}
