/*
 * Sets the given expanded flag, which gives a no-argument callback that opens a dropdown.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class AccountEditCardBuildUI7Expand(
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
