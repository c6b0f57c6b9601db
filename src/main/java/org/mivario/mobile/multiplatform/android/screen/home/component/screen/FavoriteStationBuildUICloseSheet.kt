/*
 * Callback whose only action is asking the main activity to close the bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity

class FavoriteStationBuildUICloseSheet(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.closeBottomSheet()
    }
}
