/*
 * Clears the given expanded flag, which gives a no-argument callback that closes a dropdown.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class AccountEditCardBuildUI7Collapse(
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
