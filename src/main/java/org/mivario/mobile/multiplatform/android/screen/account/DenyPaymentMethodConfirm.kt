/*
 * Handler for the deny button of a payment method alert: it logs the header and deny label as an
 * alert-view button tap, then calls the supplied onDeny.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.model.AnalyticsEvent

// Logs the alert button tap and runs the deny action.
internal class DenyPaymentMethodConfirm(
    private val card: AccountEditCard,
    private val headerText: String,
    private val denyText: String,
    private val onDeny: () -> Unit,
): () -> Unit {
    override fun invoke() {
        card.logEvent(
            AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
            AnalyticsEvent.alertviewButtonParams(
                headerText,
                denyText,
            )
        )
        onDeny.invoke()
    }
}
