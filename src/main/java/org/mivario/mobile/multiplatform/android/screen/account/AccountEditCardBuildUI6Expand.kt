/*
 * Opens the state dropdown by setting the shared expanded flag when its row is clicked.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

class AccountEditCardBuildUI6Expand(
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
