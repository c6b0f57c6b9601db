/*
 * A no-argument callback that, when invoked, asks the held MainActivity to close its bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import kotlin.Unit
import org.mivario.mobile.multiplatform.android.MainActivity

internal class CloseBottomSheetAction(
    private val localActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        localActivity.closeBottomSheet()
    }
}
