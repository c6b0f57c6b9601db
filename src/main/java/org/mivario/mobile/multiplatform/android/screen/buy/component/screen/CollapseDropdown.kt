/*
 * Wraps a Boolean state as a callback with no arguments that sets the state to false each time it
 * is invoked.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState

private class CollapseDropdown(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
