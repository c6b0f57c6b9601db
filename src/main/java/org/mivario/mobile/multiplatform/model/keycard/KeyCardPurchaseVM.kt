/*
 * View model that places a quick order buying KeyCard pass products, paid by a one-off credit
 * card, a saved payment profile or the KeyCard. The card comes in through the constructor and
 * lives in the view state. Each purchase method marks the state as loading and reads the card's
 * fare_media_id from it. It then builds the request body for its payment kind and hands it to
 * postQuickOrder. postQuickOrder sends the request in a coroutine and writes the returned data or
 * error message back into the state.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreditCardInfoBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingCCInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderKeyCardBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderKeyCardInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderPayExistingCC
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderPayKeyCard
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderPayTempCC
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderTempBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderTempInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.getPaymentAmount
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class KeyCardPurchaseVM(keyCard: KeyCardObject):
    BaseKMPViewModel<KeyCardPurchaseViewState>(initialState = KeyCardPurchaseViewState()),
    AnalyticsLoggable {

    init {
        // The card must be stored in state before any purchase call, because all three purchase
        // methods read it from state.value.keyCard rather than from the constructor argument.
        setState(reducer = { this.copy(keyCard = keyCard)})
        load()
    }

    override fun load() {
        // No-op
    }

    fun purchaseTempCC(products: List<KeyCardPassProduct>, creditCardInfoBody: CreditCardInfoBody) {
        // Clearing error and purchaseResponse here means a result from an earlier purchase is not
        // shown while the new request is pending.
        setState(reducer = { this.copy(isLoading = true, error = null, purchaseResponse = null) })

        // If the state has no card, or the card's fare_media_id is null, loading is switched off
        // and the error is set. The method then returns before any request is built or sent.
        val fareMediaId = state.value.keyCard?.fare_media_id ?: run {
            setState(reducer = { this.copy(isLoading = false, error = "No KeyCard present", purchaseResponse = null) })
            return
        }

        val postParams = QuickOrderTempBody(
            order_info = QuickOrderTempInfo(
                fare_media_id = fareMediaId,
                products = products.map { it.asQuickOrderTempProduct },
                payment_profiles = listOf(QuickOrderPayTempCC(credit_card_info = creditCardInfoBody, payment_amount = products.getPaymentAmount()))
            )
        )

        // Only tParams is passed, which makes postQuickOrder take its temporary-card branch.
        postQuickOrder(tParams = postParams)

    }

    fun purchaseWithSavedCard(products: List<KeyCardPassProduct>, paymentMethod: PaymentMethod, cvv: String) {
        setState(reducer = { this.copy(isLoading = true, error = null, purchaseResponse = null) })

        val fareMediaId = state.value.keyCard?.fare_media_id ?: run {
            setState(reducer = { this.copy(isLoading = false, error = "No KeyCard present", purchaseResponse = null) })
            return
        }

        // The saved card is identified by the payment_profile_id of the given PaymentMethod. The
        // caller's CVV travels alongside it in QuickOrderExistingCCInfo.
        val postParams = QuickOrderExistingBody(
            order_info = QuickOrderExistingInfo(
                fare_media_id = fareMediaId,
                products = products.map { it.asQuickOrderExistingProduct },
                payment_profiles = listOf(
                    QuickOrderPayExistingCC(
                        payment_profile_id = paymentMethod.payment_profile_id,
                        payment_amount = products.getPaymentAmount(),
                        credit_card_info = QuickOrderExistingCCInfo(cvv = cvv)
                    )
                )
            )
        )

        postQuickOrder(eParams = postParams)
    }

    fun purchaseWithKeyCard(products: List<KeyCardPassProduct>) {
        setState(reducer = { this.copy(isLoading = true, error = null, purchaseResponse = null) })

        val fareMediaId = state.value.keyCard?.fare_media_id ?: run {
            setState(reducer = { this.copy(isLoading = false, error = "No KeyCard present", purchaseResponse = null) })
            return
        }

        // Unlike the other two purchase kinds, the KeyCard payment profile holds only the amount,
        // with no card details.
        val postParams = QuickOrderKeyCardBody(
            order_info = QuickOrderKeyCardInfo(
                fare_media_id = fareMediaId,
                products = products.map { it.asQuickOrderKeyCardProduct },
                payment_profiles = listOf(QuickOrderPayKeyCard(payment_amount = products.getPaymentAmount()))
            )
        )

        // Only kParams is passed, so postQuickOrder takes its KeyCard branch.
        postQuickOrder(kParams = postParams)
    }

    /**
     * The body arguments are checked in the order eParams, tParams, kParams, and only the first
     * non-null one is sent. If all three are null, no request is made and the state is left
     * untouched.
     */
    private fun postQuickOrder(
        eParams: QuickOrderExistingBody? = null,
        tParams: QuickOrderTempBody? = null,
        kParams:QuickOrderKeyCardBody? = null
    ) {
        if (eParams != null) {
            // The call runs on vmScope, so postQuickOrder returns at once and the state changes
            // only when the service answers.
            vmScope.launch {
                val quickOrderResponse = KeyServiceImpl.instance.postQuickOrderExisting(eParams)
                // On Success the response data is stored and the error cleared. On Error the
                // message is stored and any response cleared. Both outcomes set isLoading back to
                // false.
                if (quickOrderResponse is Response.Success) {
                    setState(reducer = { this.copy(isLoading = false, error = null, purchaseResponse = quickOrderResponse.data) })
                } else if (quickOrderResponse is Response.Error) {
                    setState(reducer = { this.copy(isLoading = false, error = quickOrderResponse.message, purchaseResponse = null) })
                }
            }
        } else if (tParams != null) {
            vmScope.launch {
                // Same handling as the saved-card branch, but the body goes to postQuickOrderTemp.
                val quickOrderResponse = KeyServiceImpl.instance.postQuickOrderTemp(tParams)
                if (quickOrderResponse is Response.Success) {
                    setState(reducer = { this.copy(isLoading = false, error = null, purchaseResponse = quickOrderResponse.data) })
                } else if (quickOrderResponse is Response.Error) {
                    setState(reducer = { this.copy(isLoading = false, error = quickOrderResponse.message, purchaseResponse = null) })
                }
            }
        } else if (kParams != null) {
            vmScope.launch {
                // Same handling again, with the body sent to postQuickOrderKeyCard.
                val quickOrderResponse = KeyServiceImpl.instance.postQuickOrderKeyCard(kParams)
                if (quickOrderResponse is Response.Success) {
                    setState(reducer = { this.copy(isLoading = false, error = null, purchaseResponse = quickOrderResponse.data) })
                } else if (quickOrderResponse is Response.Error) {
                    setState(reducer = { this.copy(isLoading = false, error = quickOrderResponse.message, purchaseResponse = null) })
                }
            }
        }
    }
}
