package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

// Resets the payment methods request state and leaves the screen.
internal class ClearAndNavigateUpCancel(
    private val activity: MainActivity
): () -> Unit
{
    override fun invoke() {
        // Same order as ClearAndNavigateUp: the request state is reset before the screen is left.
        AccountState.paymentMethodsVM.clearRequestState()
        activity.navigateUp()
    }
}
