/*
 * Wraps a Boolean state as a callback with no arguments that sets the state to true each time it
 * is invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class ExpandDropdown(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
