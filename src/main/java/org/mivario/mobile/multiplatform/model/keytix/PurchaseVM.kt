package org.mivario.mobile.multiplatform.model.keytix

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.FareDetails
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.Product
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseCreditCardInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseData
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseGuestBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchasePaymentProfiles
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchasePaymentProfilesSaved
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.SavedCCInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MivarioKeyProduct
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.base.Utils.asyncMap
import org.mivario.mobile.multiplatform.model.reportString
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

/**
 * Loading starts as soon as the view model is built, so products are fetched without any call from
 * the UI.
 */
class PurchaseVM ( ) : BaseKMPViewModel<PurchaseViewState>(PurchaseViewState()), AnalyticsLoggable {

    init {
        vmScope.launch {
            load()
        }
    }

    /**
     * Each call starts a new fetch. Calling it again refreshes the product list and resets it to
     * loading first.
     */
    override fun load() {
        vmScope.launch {
            log("load() -> getProducts()")
            getProducts()
        }
    }

    /**
     * GET the product details, which includes details about special fares, etc
     *
     * @param product The product we're buying
     * @return a list of detailed fares.
     */
    suspend fun getFareDetails(product: Product): List<FareDetails>? = try {
        // A failed response and a thrown exception both give null. The caller treats null as "skip
        // this product", not as an error for the whole list.
        when( val response = KeyServiceImpl.instance.getFareDetails(product) ){
            is Response.Success -> response.data.result
            is Response.Error -> {
                logERR( "getFareDetails(product: $product): ${response.message})")
                null
            }
        }
    } catch( e: Exception ){
        logERR( "getFareDetails(product: $product): ${e.reportString()}")
        null
    }

    /**
     * GET all products
     */
    private suspend fun getProducts() {
        log( "getProducts()")
        // The loading state is shown before the request, so the UI reflects a fetch that is still
        // running.
        setState { copy(products = ProductsViewState.loading)  }

        try {
            // Only the product list request decides success or error. A product whose fare details
            // fail is dropped by filterNotNull, so the rest still show.
            when( val response = KeyServiceImpl.instance.getProducts() ){
                is Response.Success -> {
                    // Filter for only transit products
                    val products = response.data.products.filter { it.product_category == "Transit" }

                    // Loop though all identified transit products
                    val sptkeyProducts = products.asyncMap {
                        // Get the fare details of the given product, then map them into a MivarioKeyProduct
                        getFareDetails(it)?.map { fare -> MivarioKeyProduct.from(it, fare) }
                    }.filterNotNull().flatten()

                    // This logs every returned product, including those filtered out as
                    // non-transit.
                    log("getProducts(): ${response.data.products}")
                    setState { copy(products = ProductsViewState.success(sptkeyProducts)) }
                }
                is Response.Error -> {
                    logERR("getProducts(): ${response.message}")
                    setState { copy(products = ProductsViewState.error(response.message)) }
                }
            }
        } catch (e: Exception) {
            logERR("getProducts() catch: ${e.reportString()}")
            // A thrown exception sets both the general error message and the products error state.
            setState { copy(error = e.reportString(), products = ProductsViewState.error(e.reportString())) }
        }
    }

    /**
     * @param paymentProfileId The string id of the payment method.
     * @param cvv The cvv code of the payment method
     * @param products All products we're buying
     */
    fun purchase(paymentProfileId: String, cvv: String, products: List<MivarioKeyProduct>) {
        // The CVV is masked here and in the catch log, so it never reaches the logs.
        log( "purchase(paymentProfileId: $paymentProfileId, cvv: ***, products: $products)")

        vmScope.launch {
            // Get the coroutine state updated to loading.
            setState { copy(buy = BuyViewState.loading) }
            // The buy state is already loading, so every path below ends in success or error,
            // except the early return when no tickets are produced.
            try {
                // Convert the user "intents" of products into ticket_info items.
                val tickets = products.mapIndexedNotNull { id, it -> it.asTicketInfo(id) }
                // Grab one tt_id, as we'll need this later.
                val tt_id = tickets.firstOrNull()?.tt_id ?: return@launch

                setState { copy(buy = BuyViewState.loading) }

                // Add all prices together to understand the total amount.
                val loadAmount = tickets.sumOf { it.ticket_amount }

                // ----- assemble the request
                val purchaseData = PurchaseData(String.getRandomNineteenDigitNumber(), tt_id, ticketlist = tickets)
                // Paying with a saved profile needs only the CVV. The card itself is referred to
                // by paymentProfileId.
                val savedCCInfo = SavedCCInfo(cvv = cvv)
                // A single payment profile covers the whole amount. The summed ticket amounts are
                // divided by 100.0, so tickets of 250 and 650 give a load_amount of 9.0.
                val paymentProfiles = listOf(
                    PurchasePaymentProfilesSaved(
                        method_id = 1,
                        payment_profile_id = paymentProfileId,
                        payment_method = "Credit Card",
                        load_amount = loadAmount / 100.0,
                        saved_cc_info = savedCCInfo
                    )
                )
                // This body carries the saved-profile payment. The card overload builds
                // PurchaseGuestBody instead.
                val purchase = PurchaseBody(purchaseData, paymentProfiles)

                // Perform the purchase
                when( val response = KeyServiceImpl.instance.purchaseKeyTix(purchase) ){
                    is Response.Success -> {
                        setState { copy(buy = BuyViewState.success(response.data)) }
                    }
                    is Response.Error -> {
                        setState { copy(buy = BuyViewState.error(response.message)) }
                    }
                }


            } catch (e: Exception) {
                logERR("purchase(paymentProfileId: $paymentProfileId, cvv: ***, products: $products) catch: ${e.reportString()}")
                // The exception text goes to both errorMessage and the buy error state.
                setState { copy(error = e.reportString(), buy = BuyViewState.error(e.reportString())) }
            }
        }
    }


    /**
     * @param card Card information
     * @param cvv The cvv code of the payment method
     * @param products All products we're buying
     */
    fun purchase(card: PurchaseCreditCardInfo, cvv: String, products: List<MivarioKeyProduct>) {
        // This is the guest path. Full card details are sent with the request instead of a saved
        // profile id.
        log( "purchase(card: ***, cvv: ***, products: $products)")

        vmScope.launch {
            // Get the coroutine state updated to loading.
            setState { copy(buy = BuyViewState.loading) }
            try {
                // Convert the user "intents" of products into ticket_info items.
                val tickets = products.mapIndexedNotNull { id, it -> it.asTicketInfo(id) }
                // Grab one tt_id, as we'll need this later.
                val tt_id = tickets.firstOrNull()?.tt_id ?: return@launch

                setState { copy(buy = BuyViewState.loading) }

                // Add all prices together to understand the total amount.
                val loadAmount = tickets.sumOf { it.ticket_amount }

                // ----- assemble the request
                val purchaseData = PurchaseData(String.getRandomNineteenDigitNumber(), tt_id, ticketlist = tickets)
                // The CVV is merged into the card body here, not sent separately.
                val savedCCInfo = card.asBody(cvv = cvv)
                val paymentProfiles = listOf(
                    PurchasePaymentProfiles(
                        method_id = 1,
                        payment_method = "Credit Card",
                        load_amount = loadAmount / 100.0,
                        cc_info = savedCCInfo
                    )
                )
                // A new random nineteen-digit number is made for each call, so retrying a purchase
                // sends a different identifier.
                val purchase = PurchaseGuestBody(purchaseData, paymentProfiles)

                // Perform the purchase
                when( val response = KeyServiceImpl.instance.purchaseKeyTix(purchase) ){
                    is Response.Success -> {
                        setState { copy(buy = BuyViewState.success(response.data)) }
                    }
                    is Response.Error -> {
                        setState { copy(buy = BuyViewState.error(response.message)) }
                    }
                }


            } catch (e: Exception) {
                logERR("purchase(card: ***, cvv: ***, products: $products) catch: ${e.reportString()}")
                setState { copy(error = e.reportString(), buy = BuyViewState.error(e.reportString())) }
            }
        }
    }
}
