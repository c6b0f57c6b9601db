package org.mivario.mobile.multiplatform.android.screen.home.component.view

import org.mivario.mobile.multiplatform.android.MainActivity

/**
 * Closure that closes the bottom sheet via the activity.
 * Passed to [MultipleAlertsView] from the alerts bottom sheet content.
 *
 * @property localActivity The Android activity managing the bottom sheet
 */
class RouteTileCloseBottomSheet(
    private val localActivity: MainActivity,
) : () -> Unit {
    /**
     * Only closes the sheet; the content stays set in bottomSheetContent until the next open
     * replaces it.
     */
    override fun invoke() {
        localActivity.closeBottomSheet()
    }
}
