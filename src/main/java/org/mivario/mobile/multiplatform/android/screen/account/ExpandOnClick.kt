/*
 * Callable that opens a menu by writing true to the shared expanded state.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class ExpandOnClick(private val expanded: MutableState<Boolean>): ()->Unit {
    override fun invoke() {
        expanded.value = true
    }
}
