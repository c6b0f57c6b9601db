/*
 * Close handler for the resend-error dialog: it clears the account view model's error, hides the
 * dialog through its shared flag, then closes the activity's bottom sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

class ResendLinkErrorClose(
    private val resentErrorVisible: MutableState<Boolean>,
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        AccountState.accountVM.clearError()
        resentErrorVisible.value = false
        activity.closeBottomSheet()
    }
}
