/*
 * Handler for the confirm button of a delete alert: it records an analytics event built from the
 * alert header and button label, then asks the shared payment methods view model to delete the
 * captured payment method.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

// Logs the alert button tap and deletes the payment method.
internal class DeletePaymentMethodConfirm(
    private val card: AccountEditCard,
    private val headerText: String,
    private val confirmText: String,
    private val paymentMethod: PaymentMethod,
) : () -> Unit {
    override fun invoke() {
        card.logEvent(
            AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
            AnalyticsEvent.alertviewButtonParams(
                headerText,
                confirmText,
            )
        )
        // Runs only after logging, so the tap is recorded whatever the deletion does.
        AccountState.paymentMethodsVM.delete(paymentMethod)
    }
}
