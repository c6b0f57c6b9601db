/*
 * Callable that sets the shared expanded state to true when invoked, opening a menu.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(private val expanded: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
