/*
 * Callable that collapses a menu by writing false to the shared expanded state.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class CollapseExpanded(private val expanded: MutableState<Boolean>): ()->Unit {
    override fun invoke() {
        expanded.value = false
    }
}
