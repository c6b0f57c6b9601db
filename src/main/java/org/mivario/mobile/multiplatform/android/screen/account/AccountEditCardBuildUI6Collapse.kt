/*
 * Closes a dropdown by clearing the shared expanded flag; the state menu uses it on dismiss.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class AccountEditCardBuildUI6Collapse(
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
