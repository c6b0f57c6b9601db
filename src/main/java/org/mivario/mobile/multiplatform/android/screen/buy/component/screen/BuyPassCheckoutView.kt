/*
 * Renders the checkout for one pass and wires its controls to shared MutableState holders.
 * selectedPMId holds the chosen payment, matched against the Key card's fare_media_id for the
 * wallet and against each saved method's payment_profile_id for cards. That choice decides which
 * card is highlighted, whether the CVV field is shown and which rule enables Pay. Clicks are
 * handled by small callable objects built from this state, the view and the activity. The three
 * popups stay composed at the bottom and open whenever their Boolean flags become true.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.PaymentMethodCardView
import org.mivario.mobile.multiplatform.android.theme.tealButtonColor
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.model.keycard.KeyCardPurchaseViewState
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Formats product_price with getAsCurrencyString; the order line and the total both read this
 * property, so they show the same text.
 */
private val KeyCardPassProduct.displayPrice: String
    get() {
        return product_price.getAsCurrencyString()
    }

/**
 * The checkout for one pass: the order, the Key card's travel wallet or a saved card to pay with (a
 * saved card asks for its CVV), Cancel and Pay, and the popups the view's states open.
 */
@Composable
internal fun PassCheckoutColumn(
    keyCard: KeyCardObject,
    selectedPMId: MutableState<String>,
    insufficientWalletBalance: Boolean,
    paymentMethodsState: PaymentMethodsViewState,
    keyCardPurchaseState: KeyCardPurchaseViewState,
    showPaymentErrorPopup: MutableState<Boolean>,
    showPurchaseErrorPopup: MutableState<Boolean>,
    passProduct: KeyCardPassProduct,
    showPurchaseSuccessPopup: MutableState<Boolean>,
    cvvState: MutableState<String>,
    view: BuyPassCheckoutView,
    mainActivity: MainActivity,
) {
    // Only an exact match with fare_media_id counts as paying with the wallet; any other id,
    // including an empty one, is treated as a card payment.
    val payWithWallet = selectedPMId.value == keyCard.fare_media_id

    Spacer(Modifier.height(32.dp))
    Text(StringResources.getString("checkout"), style = MaterialTheme.typography.h2)
    Spacer(Modifier.height(32.dp))
    Text(StringResources.getString("myOrder"), style = MaterialTheme.typography.h3)
    Spacer(Modifier.height(10.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(passProduct.product_name, style = MaterialTheme.typography.body2)
        Spacer(Modifier.weight(1f))
        Text(passProduct.displayPrice, style = MaterialTheme.typography.h3)
    }
    Spacer(Modifier.height(32.dp))

    Text(StringResources.getString("paymentMethod"), style = MaterialTheme.typography.h3)
    Spacer(Modifier.height(10.dp))
    // The wallet card is always listed first and gets insufficientWalletBalance so it can show a
    // low balance; its handler is built from selectedPMId and keyCard.
    PaymentMethodCardView.KeyCardView(keyCard, payWithWallet, insufficientWalletBalance, SetSelectedPaymentToKeyCard(selectedPMId, keyCard))
    // One card per saved method, marked selected when its payment_profile_id equals selectedPMId;
    // with an empty list only the wallet card appears.
    paymentMethodsState.paymentMethods.forEach { method ->
        Spacer(Modifier.height(4.dp))
        PaymentMethodCardView.PaymentMethodView(
            method,
            selectedPMId.value == method.payment_profile_id,
            SetSelectedPaymentMethod(selectedPMId, method)
        )
    }
    // The CVV field shows only for a card payment and opens a numeric keyboard. cvvState keeps its
    // text while the field is hidden, so switching back to a card shows the earlier entry.
    if (!payWithWallet) {
        TextFields.StandardTextField(
            cvvState.value,
            UpdateCvv(cvvState),
            StringResources.getString("cvv"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
    Spacer(Modifier.height(14.dp))
    // The whole row is the tap target, so the icon and the label both open the add-payment flow.
    Row(Modifier.clickable(onClick = OpenAddPaymentMethod(view, mainActivity)), verticalAlignment = Alignment.Top) {
        Icon(painterResource(R.drawable.ic_add_saved), "Add Payment Method")
        Spacer(Modifier.width(10.dp))
        Text(StringResources.getString("addPaymentMethod"), style = MaterialTheme.typography.body2.bold())
    }

    Spacer(Modifier.height(32.dp))
    Divider()
    Spacer(Modifier.height(32.dp))
    Row(verticalAlignment = Alignment.Top) {
        Text(StringResources.getString("totalAmount"), style = MaterialTheme.typography.body2)
        Spacer(Modifier.weight(1f))
        Text(passProduct.displayPrice, style = MaterialTheme.typography.h3)
    }
    Spacer(Modifier.height(32.dp))

    // While the order is in flight the buttons give way to a loader, so Pay cannot be tapped twice.
    if (keyCardPurchaseState.isLoading) {
        LoadingScreens.LoadingScreen()
    } else {
        Row(verticalAlignment = Alignment.Top) {
            Buttons.PrimaryOutlineButton(
                StringResources.getString("cancel"),
                modifier = Modifier.weight(1f),
                onClick = CancelCheckout(view, mainActivity)
            )
            Spacer(Modifier.width(14.dp))
            // Pay is enabled by one of two rules. The wallet needs an adequate balance. A card
            // needs a CVV of at least three characters, so "12" disables Pay and "123" or "1234"
            // enables it. Only the length is checked, not whether the characters are digits.
            Buttons.PrimaryButton(
                StringResources.getString("pay"),
                modifier = Modifier.weight(1f),
                buttonColor = MaterialTheme.colors.tealButtonColor,
                enabled = if (payWithWallet) !insufficientWalletBalance else cvvState.value.length >= 3,
                onClick = PayPassCheckout(view, selectedPMId, keyCard, passProduct, paymentMethodsState, cvvState)
            )
        }
    }
    Spacer(Modifier.height(32.dp))

    // Each error popup shows while its flag is true, with the error text taken from the matching
    // view state.
    PopupDialogs.PopupDialog(showPaymentErrorPopup, headerText = "Network Error", descriptionText = paymentMethodsState.error)
    PopupDialogs.PopupDialog(showPurchaseErrorPopup, headerText = "Purchase Error", descriptionText = keyCardPurchaseState.error)
    // The success header is built from the pass name and the Key card alias. Closing this popup
    // runs ReturnToKeyCardBuy with the activity.
    PopupDialogs.PopupDialog(
        showPurchaseSuccessPopup,
        onClose = ReturnToKeyCardBuy(mainActivity),
        headerText = "Your ${passProduct.product_name} has been added to your Key Card ${keyCard.alias}!",
        descriptionText = ""
    )
}
