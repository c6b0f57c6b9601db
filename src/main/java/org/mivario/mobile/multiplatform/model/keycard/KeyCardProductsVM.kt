/*
 * Shows the eligible pass products for one key card, grouped by frequency, and places quick orders
 * that add funds to that card. Every change goes through setState on a KeyCardProductsViewState.
 * The constructor or update must set the card first, because load reads it back from state.
 * Loading fills three pass lists from one service call. Adding funds swaps in preset states for
 * loading, error and success, and copies the card and pass lists from the current state onto each
 * of them.
 */
package org.mivario.mobile.multiplatform.model.keycard

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.GetKeyCardProductsResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardProductType
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingCCInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderExistingProduct
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.QuickOrderPayExistingCC
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class KeyCardProductsVM(
    keyCard: KeyCardObject? = null
): BaseKMPViewModel<KeyCardProductsViewState>(KeyCardProductsViewState()), AnalyticsLoggable {

    /**
     * These strings are matched exactly against each product's pass_frequency. A product with any
     * other frequency is left out of all three lists.
     */
    private val daily = "Day"
    private val weekly = "Weekly"
    private val monthly = "Monthly"

    init {
        if (keyCard != null) {
            setState { copy(keyCard = keyCard) }
            load()
        }
    }

    fun update(keyCard: KeyCardObject) {
        // Reloads only when the fare_media_id changes. A card object with the same id but
        // different other fields is ignored, and state keeps the old object.
        if (keyCard.fare_media_id != state.value.keyCard?.fare_media_id) {
            setState { copy(keyCard = keyCard) }
            load()
        }
    }

    override fun load() {
        // Without a card there is nothing to fetch, so state is left untouched.
        val keyCard = state.value.keyCard ?: return
        // Clears any earlier error so a stale message is not shown while the new request runs.
        setState { copy(isLoading = true, error = null) }
        vmScope.launch {
            val response = KeyServiceImpl.instance.getKeyCardProducts(keyCard.fare_media_id, KeyCardProductType.ELIGIBLE)
            when (response) {
                is Response.Success -> {
                    sortPasses(response.data)
                }
                is Response.Error -> {
                    logERR(response.message)
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }

    private fun sortPasses(
        productsResponse: GetKeyCardProductsResponse
    ) {
        // These local lists shadow the string fields of the same names, which is why the branches
        // below use this. to reach the strings.
        val daily = mutableListOf<KeyCardPassProduct>()
        val weekly = mutableListOf<KeyCardPassProduct>()
        val monthly = mutableListOf<KeyCardPassProduct>()

        // Each list keeps the order of allPasses. For example, frequencies Weekly, Day, Weekly
        // give one daily product and two weekly ones.
        productsResponse.allPasses.forEach { product ->
            when (product.pass_frequency) {
                this.daily -> daily += product
                this.weekly -> weekly += product
                this.monthly -> monthly += product
            }
        }

        setState { copy(isLoading = false, dailyPasses = daily, weeklyPasses = weekly, monthlyPasses = monthly) }
    }

    fun addFunds(paymentMethod: PaymentMethod, amount: Double, cvv: String) {
        val keyCard = state.value.keyCard
        // Takes the first product in the Prepaid category. This is null when the card, its product
        // list or a match is missing.
        val addFundsProduct = keyCard?.products?.firstOrNull { it.product_category == "Prepaid" }
        log("addFundsProduct ${addFundsProduct}\nkeycard $keyCard")
        // This sets a preset state but carries keyCard and the pass lists over from the current
        // one. The card and product were read above for this reason.
        setState { KeyCardProductsViewState.loading.keepingCard(this) }
        if (keyCard == null) {
            setState { KeyCardProductsViewState.nullKeyCard }
            return
        }
        if (addFundsProduct == null) {
            setState { KeyCardProductsViewState.nullAddFundsProduct.keepingCard(this) }
            return
        }

        // The same amount is used as the product amount and as the payment amount, so the card is
        // charged exactly what it gains.
        val params = QuickOrderExistingBody(
            QuickOrderExistingInfo(
                fare_media_id = keyCard.fare_media_id,
                products = listOf(QuickOrderExistingProduct(addFundsProduct.product_id, amount)),
                payment_profiles = listOf(
                    QuickOrderPayExistingCC(
                        payment_profile_id = paymentMethod.payment_profile_id,
                        payment_amount = amount,
                        credit_card_info = QuickOrderExistingCCInfo(cvv)
                    )
                )
            )
        )
        // The request body carries the card security code, so only non-sensitive parts are logged
        log("addFunds(): product ${addFundsProduct.product_id}, amount $amount")
        vmScope.launch {
            // Success or failure sets a preset state again, keeping the card and pass lists.
            when (val response = KeyServiceImpl.instance.postQuickOrderExisting(params)) {
                is Response.Success -> {
                    // In setState, this is the state at that moment, so pass lists loaded after
                    // the order started are kept.
                    setState { KeyCardProductsViewState.success(response.data).keepingCard(this) }
                }
                is Response.Error -> {
                    setState { KeyCardProductsViewState.error(response.message).keepingCard(this) }
                }
            }
        }
    }

    /**
     * Only the card and the three pass lists are copied from the given state. Every other field,
     * such as loading, error or result, comes from the preset receiver.
     */
    private fun KeyCardProductsViewState.keepingCard(from: KeyCardProductsViewState) = copy(
        keyCard = from.keyCard,
        dailyPasses = from.dailyPasses,
        weeklyPasses = from.weeklyPasses,
        monthlyPasses = from.monthlyPasses
    )
}
