/*
 * Raises the registered-account dialog flag when accountState.hasRegisteredAccount is true; false
 * leaves the flag untouched, so this never hides the dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.model.account.AccountViewState

internal suspend fun registeredAccountEffect(
    accountState: AccountViewState,
    accountRegisteredDialogVisible: MutableState<Boolean>,
) {
    when (accountState.hasRegisteredAccount) {
        true -> {
            accountRegisteredDialogVisible.value = true
        }
        false -> Unit
    }
}
