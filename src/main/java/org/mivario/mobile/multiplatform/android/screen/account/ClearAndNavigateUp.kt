package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

// Resets the payment methods request state and leaves the screen.
internal class ClearAndNavigateUp(
    private val activity: MainActivity
): () -> Unit {
    /**
     * Clears the request state before leaving, so the next visit does not see the old result.
     */
    override fun invoke() {
        AccountState.paymentMethodsVM.clearRequestState()
        activity.navigateUp()
    }
}
