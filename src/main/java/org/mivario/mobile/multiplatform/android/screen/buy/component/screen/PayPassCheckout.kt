/*
 * Pay-button handler that logs the pay tap, then buys the single pass product through the view's
 * keyCardPurchaseVM. The route depends on the selected payment id, read when invoked, while the
 * payment-methods state is the snapshot captured at construction.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState

internal class PayPassCheckout(
    private val view: BuyPassCheckoutView,
    private val selectedPMId: MutableState<String>,
    private val keyCard: KeyCardObject,
    private val passProduct: KeyCardPassProduct,
    private val paymentMethodsState: PaymentMethodsViewState,
    private val cvvState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.BUY_PASS_CHECKOUT_PAY_TAP)

        // Only the key card's own id selects the key card purchase. Any other id is treated as a
        // saved payment profile.
        if (selectedPMId.value == keyCard.fare_media_id) {
            view.keyCardPurchaseVM.purchaseWithKeyCard(
                listOf(passProduct),
            )
        } else {
            view.keyCardPurchaseVM.purchaseWithSavedCard(
               listOf(passProduct),
                paymentMethodsState.paymentMethods.first {
                    it.payment_profile_id == selectedPMId.value
                },
                cvvState.value,
            )
        }

    }
}
