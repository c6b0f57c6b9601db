/*
 * Renders the checkout screen for buying one pass product with a key card. BuildUI reads the
 * current states of the purchase and payment-methods view models, keeps screen-local state for the
 * chosen payment id, the CVV and three popup flags, and works out whether the travel wallet covers
 * the pass price. It then passes all of this, along with this view and the activity, to
 * PassCheckoutColumn. The action classes in this package reach back into the view to log analytics
 * events and to start purchases on keyCardPurchaseVM.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.KeyCardPurchaseVM
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class BuyPassCheckoutView(keyCard: KeyCardObject) : AnalyticsLoggable {
    /**
     * Public because PayPassCheckout calls its purchase methods. It is created once per view
     * instance, so its state outlives recompositions but not a new BuyPassCheckoutView.
     */
    val keyCardPurchaseVM = KeyCardPurchaseVM(keyCard = keyCard)
    private val paymentMethodsVM = PaymentMethodsVM()

    @Composable
    fun BuildUI(keyCard: KeyCardObject, passProduct: KeyCardPassProduct) {
        val mainActivity = LocalContext.current.getMainActivity()
        val keyCardPurchaseState = keyCardPurchaseVM.state.getState().value
        val paymentMethodsState = paymentMethodsVM.state.getState().value

        // Starts as the key card's own fare_media_id, which makes the key card the default
        // payment. PayPassCheckout compares against this id to pick the purchase route. The
        // remembered values have no key, so a later call with a different keyCard does not reset
        // them.
        val selectedPMId = remember { mutableStateOf(keyCard.fare_media_id) }
        val cvvState = remember { mutableStateOf("") }
        val showPaymentErrorPopup = remember { mutableStateOf(false) }
        val showPurchaseErrorPopup = remember { mutableStateOf(false) }
        val showPurchaseSuccessPopup = remember { mutableStateOf(false) }

        // Missing balances count as 0.0, so any positive price is then insufficient. For example,
        // a balance of 5.0 against a price of 7.5 gives true.
        val travelWalletBalance = keyCard.balances?.travel_wallet_balance ?: 0.0
        val insufficientWalletBalance = travelWalletBalance < passProduct.product_price

        // Popup flags follow the latest view-model states on every recomposition
        showPaymentErrorPopup.value = paymentMethodsState.showError
        showPurchaseErrorPopup.value = keyCardPurchaseState.showError
        // Because these flags are overwritten on every recomposition, a local change to them lasts
        // only until the view-model state is read again.
        showPurchaseSuccessPopup.value = keyCardPurchaseState.purchaseResponse != null

        MIVARIOTealTheme {
            PaddedColumn.PaddedColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
            ) {
                // The arguments are positional, so their order must match PassCheckoutColumn's
                // parameter list.
                PassCheckoutColumn(
                    keyCard,
                    selectedPMId,
                    insufficientWalletBalance,
                    paymentMethodsState,
                    keyCardPurchaseState,
                    showPaymentErrorPopup,
                    showPurchaseErrorPopup,
                    passProduct,
                    showPurchaseSuccessPopup,
                    cvvState,
                    this@BuyPassCheckoutView,
                    mainActivity
                )
            }
        }
    }
}
