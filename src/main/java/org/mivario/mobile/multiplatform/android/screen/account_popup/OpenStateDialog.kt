/*
 * No-argument callback that opens the state dialog by setting its visibility state; repeated calls
 * leave it true.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState

class OpenStateDialog(
    private val stateDialogVisible: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
                stateDialogVisible.value = true
}
}
