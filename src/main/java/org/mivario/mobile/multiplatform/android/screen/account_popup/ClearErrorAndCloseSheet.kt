/*
 * No-argument callback that dismisses the account bottom sheet. It first clears the shared account
 * view model's error and hides the resent-link success flag, then asks the activity to close the
 * sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

class ClearErrorAndCloseSheet(
    private val registrationLinkResentSuccessVisible: MutableState<Boolean>,
    private val localActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
            AccountState.accountVM.clearError()
            registrationLinkResentSuccessVisible.value = false
            localActivity.closeBottomSheet()
    }
}
