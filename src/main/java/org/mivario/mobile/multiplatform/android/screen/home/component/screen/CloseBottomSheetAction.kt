/*
 * Closes the activity's bottom sheet when invoked and does nothing else, so it fits any
 * no-argument callback.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.screen

internal class CloseBottomSheetAction(
    private val activity: org.mivario.mobile.multiplatform.android.MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.closeBottomSheet()
    }
}
