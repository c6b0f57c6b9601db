/*
 * Wraps a dismiss request in a no-argument function object, so it can be passed anywhere a plain
 * click callback is expected.
 */
package org.mivario.mobile.multiplatform.android.component.reusable

import androidx.compose.runtime.MutableState

/** Forwards a popup dialog dismiss request to [PopupDialogs.close]. */
internal class PopupDialogCloseAction(
    private val headerText: String,
    private val onClose: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The three stored values are passed through unchanged.
        PopupDialogs.close(headerText, onClose, visibleState)
    }
}
