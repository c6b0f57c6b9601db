/*
 * Resend handler for the registered dialog: it hides the dialog first, then asks the account view
 * model to send the link again.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

class AccountRegisteredResendLink(
    private val registeredDialogVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        registeredDialogVisible.value = false
        AccountState.accountVM.resendLink()
    }
}
