/*
 * Callback for opening the state dialog: each invocation sets its visibility state to true.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

internal class AccountEditCardOpenStateDialog(
    private val stateDialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stateDialogVisible.value = true
    }
}
