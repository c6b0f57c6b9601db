package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.runtime.MutableState

/** Forwards the alternate nested popup dialog dismiss request to [PopupDialogs.close]. */
internal class PopupDialogCloseNestedAltAction(
    private val headerText: String,
    private val onClose: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Same delegation as PopupDialogCloseNestedAction. All arguments pass through unchanged.
        PopupDialogs.close(headerText, onClose, visibleState)
    }
}
