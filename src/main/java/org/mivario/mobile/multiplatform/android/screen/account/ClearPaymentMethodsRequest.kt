/*
 * Stateless singleton that can be passed wherever a () -> Unit handler is expected, with no
 * constructor arguments.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState

// Resets the payment methods request state.
internal object ClearPaymentMethodsRequest: () -> Unit {
    override fun invoke() {
        AccountState.paymentMethodsVM.clearRequestState()
    }
}
