/*
 * Retry handler for the resend-error dialog: it hides the error dialog first, then asks the
 * account view model to resend the link.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

class ResendLinkRetry(
    private val resentErrorVisible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        resentErrorVisible.value = false
        AccountState.accountVM.resendLink()
    }
}
