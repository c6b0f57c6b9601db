/*
 * No-argument callback that only switches its held Boolean MutableState to true; repeat calls are
 * harmless.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

private class StateDialogShow(private val stateDialogVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        stateDialogVisible.value = true
    }
}
