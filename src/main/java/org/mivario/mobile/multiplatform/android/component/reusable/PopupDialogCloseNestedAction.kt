package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.runtime.MutableState

/** Forwards a nested popup dialog dismiss request to [PopupDialogs.close]. */
internal class PopupDialogCloseNestedAction(
    private val headerText: String,
    private val onClose: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Same delegation as PopupDialogCloseAction. Nothing here depends on nesting.
        PopupDialogs.close(headerText, onClose, visibleState)
    }
}
