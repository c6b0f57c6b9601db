/*
 * Handler that writes false into a caller-supplied Compose MutableState, so its readers recompose
 * collapsed.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

// Collapses the state dropdown.
internal class CloseDropdown(
    private val expandedState: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
