/*
 * Counterpart of CloseDropdown: it writes true into the caller-supplied MutableState, so its
 * readers recompose expanded.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

// Expands the state dropdown.
internal class OpenDropdown(
    private val expandedState: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        expandedState.value = true
    }
}
