/*
 * Builds the Buy KeyTix checkout screen in Jetpack Compose from two view models: one holds the
 * product list and the purchase call, and the other holds the saved payment methods. BuildUI reads
 * both states on every recomposition. It takes the first product and the primary payment method,
 * copies the error and success flags into remembered dialog state and passes everything to
 * BuildUIContent. PrimaryCardView pays with the saved primary method plus a typed CVV, while
 * TempCardView collects a full card and pays with that. Both send the product once per unit of the
 * quantity and log an analytics event before running the pay, cancel, add-card and temp-card
 * actions.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.PaymentMethodCardView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PurchaseCreditCardInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.MivarioKeyProduct
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keytix.PurchaseVM
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable so that every composable below can call logEvent directly. Each
 * instance owns its own pair of view models, so their state lasts as long as this object, not as
 * long as one composition.
 */
class BuyKeyTixView: AnalyticsLoggable {
    /**
     * Private, so it is read only inside this class: for the primary-method lookup in BuildUI and
     * for the loading check in PrimaryCardView.
     */
    private val paymentMethodsVM = PaymentMethodsVM()
    /**
     * Internal rather than private, so code elsewhere in the module can reach the purchase state
     * and call purchase on the same instance that this screen observes.
     */
    internal val purchaseVM = PurchaseVM()

    /**
     * Primary composable method that builds the UI for the Buy KeyTix screen.
     */
    @Composable
    fun BuildUI() {
        // Resolved once per composition; getMainActivity turns the Compose context into the
        // activity that the content uses for navigation.
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        // State variables
        val purchaseViewState = purchaseVM.state.getState().value
        // Reading the value here subscribes BuildUI to the payment-methods state, so a change in
        // loading, error or list triggers recomposition.
        val paymentMethodsViewState = paymentMethodsVM.state.getState().value
        // Chooses which card view is shown; false on first composition, so the saved primary card
        // comes first.
        val showTempCard = remember {mutableStateOf(false)}
        val showPaymentMethodsPageLoadErrorDialog = remember {mutableStateOf(false)}
        val showProductsPageLoadErrorDialog = remember {mutableStateOf(false)}
        val showBuyErrorDialog = remember {mutableStateOf(false)}
        val showPurchaseSuccessDialog = remember {mutableStateOf(false)}

        // Only the first product is ever offered; with an empty list this is null, the total is
        // hidden and both pay buttons stay disabled.
        val product = purchaseViewState.products.products.firstOrNull()
        // Picks the first method flagged primary; if none is flagged it is null, PrimaryCardView
        // shows no card and its pay button stays disabled.
        val primaryPaymentMethod = paymentMethodsViewState.paymentMethods.firstOrNull { it.primary }

        // These four assignments run on every recomposition, so the view-model flags always
        // overwrite whatever a dialog did to the remembered values. A dismissed dialog comes back
        // on the next pass while the view model still reports the error or response.
        showPaymentMethodsPageLoadErrorDialog.value = paymentMethodsViewState.showError
        showProductsPageLoadErrorDialog.value = purchaseViewState.products.showError
        showBuyErrorDialog.value = purchaseViewState.buy.showError
        // Success is taken to be any non-null buy response, with no further check of its contents.
        showPurchaseSuccessDialog.value = purchaseViewState.buy.response != null

        // Number of products to buy
        val count = remember {mutableIntStateOf(1)}

        MIVARIOApplicationTheme {
            // The checkout: the top bar, the order with its quantity, the saved or temporary card
            // and the popups the flags above open. Only one of the two card views is composed at a
            // time, so text typed in the one removed starts empty on return.
            BuildUIContent(
                mainActivity,
                purchaseViewState,
                product,
                showTempCard,
                count,
                this,
                primaryPaymentMethod,
                showProductsPageLoadErrorDialog,
                showPaymentMethodsPageLoadErrorDialog,
                paymentMethodsViewState,
                showBuyErrorDialog,
                showPurchaseSuccessDialog,
            ).Content()
        }
    }

    /**
     * Renders the toggle between saved and temporary card. tempShowing picks both the icon and the
     * event: true shows a minus icon and logs the don't-use event, false shows the add icon and
     * logs the use event.
     */
    @Composable
    fun UseTempCardRow(
        tempShowing: Boolean,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier.clickable {
                // The event is logged before onClick, so it describes the state the user is
                // leaving, not the one the toggle produces.
                logEvent(
                    if (tempShowing) {
                        AnalyticsEvent.BUY_KEYTIX_DONT_USE_TEMP_CARD_TAP
                    } else {
                        AnalyticsEvent.BUY_KEYTIX_USE_TEMP_CARD_TAP
                    }
                )
                onClick()
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Leading icon
            Icon(
                painter = painterResource(
                    if (tempShowing) {
                        R.drawable.ic_minus_sign
                    } else {
                        R.drawable.ic_add_saved
                    }
                ),
                contentDescription = "Use temporary payment method"
            )

            // Spacer
            Spacer(modifier = Modifier.width(10.dp))

            // Option label
            Text(
                text = StringResources.getString("useTemporaryCard"),
                style = MaterialTheme.typography.body2.bold()
            )
        }
    }

    /**
     * Row that starts adding a new saved payment method; it always logs the add-method tap before
     * calling onClick.
     */
    @Composable
    fun AddNewCardButton(onClick: () -> Unit) {
        Row(
            modifier = Modifier.clickable {
                logEvent(AnalyticsEvent.BUY_KEYTIX_ADD_PAY_METHOD_TAP)
                onClick()
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Leading icon
            Icon(
                painter = painterResource(R.drawable.ic_add_saved),
                contentDescription = "Add Payment Method"
            )

            // Spacer
            Spacer(modifier = Modifier.width(10.dp))

            // Option label
            Text(
                text = StringResources.getString("addPaymentMethod"),
                style = MaterialTheme.typography.body2.bold()
            )
        }
    }

    /**
     * Checkout for the saved primary card. The CVV is the only input, and it is kept here, so it
     * resets whenever this view leaves composition.
     */
    @Composable
    fun PrimaryCardView(
        product: MivarioKeyProduct?,
        count: Int,
        primaryPaymentMethod: PaymentMethod?,
        onToggle: () -> Unit,
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        val primaryCardViewCvv = remember { mutableStateOf("") }

        // Reads the view model directly rather than a parameter. While methods load, a spinner
        // replaces the card. If loading is done and no primary method exists, neither the card nor
        // the CVV field appears, yet the add-card and temp-card rows still show.
        if (paymentMethodsVM.state.getState().value.isLoading) {
            LoadingScreens.LoadingScreen()
        } else if (primaryPaymentMethod != null) {
            // true marks the card as shown in its primary form; the empty lambda gives the card no
            // tap action here.
            PaymentMethodCardView.PaymentMethodView(primaryPaymentMethod, true, {})
            TextFields.StandardTextField(
                primaryCardViewCvv.value,
                { primaryCardViewCvv.value = it },
                StringResources.getString("cvv"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }

        Spacer(modifier = Modifier.height(14.dp))

        // Builds the add-method action from the activity and invokes the returned function at once
        // on each tap.
        AddNewCardButton {
            val activity = mainActivity
            AddPaymentMethodAction(activity)()
        }

        Spacer(modifier = Modifier.height(14.dp))

        // Always false here, because this view only exists while the temporary card is hidden.
        UseTempCardRow(tempShowing = false, onClick = { onToggle() })

        Spacer(modifier = Modifier.height(32.dp))

        Divider()

        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = StringResources.getString("totalAmount"),
                style = MaterialTheme.typography.body2,
            )
            Spacer(modifier = Modifier.weight(1F))
            // The price is divided by 100 before formatting. For example, a price of 1250 with
            // count 2 gives 1250.0 × 2 / 100 = 25.0, which getAsCurrencyString then formats.
            product?.let {
                Text(
                    text = (it.price.toDouble() * count / 100).getAsCurrencyString(),
                    style = MaterialTheme.typography.h3
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        // While a purchase is in flight, the spinner replaces both buttons, so pay cannot be
        // tapped a second time until the call finishes.
        if (purchaseVM.state.getState().value.buy.isLoading) {
            LoadingScreens.LoadingScreen()
        } else {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Buttons.PrimaryOutlineButton(
                    text = StringResources.getString("cancelOrder"),
                    modifier = Modifier.weight(1F),
                    textColor = MaterialTheme.colors.secondary,
                    borderColor = MaterialTheme.colors.secondary,
                    onClick = {
                        logEvent(AnalyticsEvent.BUY_KEYTIX_CANCEL_ORDER_TAP)
                        mainActivity.navigateUp()
                    }
                )

                Spacer(modifier = Modifier.width(14.dp))

                // Enabled only when the CVV has at least three characters and both a primary
                // method and a product exist. For example, "12" keeps it disabled and "123"
                // enables it. Only length is checked, not digits.
                Buttons.PrimaryButton(
                    text = StringResources.getString("pay"),
                    modifier = Modifier.weight(1F),
                    buttonColor = MaterialTheme.colors.buttonColor,
                    enabled = !(primaryCardViewCvv.value.length < 3 || primaryPaymentMethod == null || product == null),
                    onClick = {
                        logEvent(AnalyticsEvent.BUY_KEYTIX_PAY_TAP)
                        val products = ArrayList<MivarioKeyProduct>()
                        product?.let { keyTixProduct ->
                            repeat(count) {
                                // The product is added count times, so a quantity of 3 sends a
                                // list of three identical entries. A null product leaves the list
                                // empty, though the button is disabled in that case.
                                products.add(keyTixProduct)
                            }
                        }
                        primaryPaymentMethod?.let {
                            // Purchases by saved payment profile id plus the typed CVV; the card
                            // number itself never passes through this view.
                            purchaseVM.purchase(
                                paymentProfileId = it.payment_profile_id,
                                cvv = primaryCardViewCvv.value,
                                products = products
                            )
                        }
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
    }

    /**
     * Checkout for a one-off card. All six inputs live in remembered state local to this
     * composable, and the pay button reads them directly.
     */
    @Composable
    fun TempCardView(
        product: MivarioKeyProduct?,
        count: Int,
        onToggle: () -> Unit,
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        val tempCardNumber = remember { mutableStateOf("") }
        val tempExpMM = remember { mutableStateOf("") }
        val tempExpYY = remember { mutableStateOf("") }
        val tempCVV = remember { mutableStateOf("") }
        val tempZipcode = remember { mutableStateOf("") }
        val tempCountryCode = remember { mutableStateOf("") }

        // Each info dialog is composed on every pass and governed by its flag; the matching
        // field's right icon sets that flag to true.
        val showInformativePopUpCVV = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = showInformativePopUpCVV,
            headerText = StringResources.getString("cvv"),
            descriptionText = StringResources.getString("cvvExplanation")
        )

        val showInformativePopUpExp = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = showInformativePopUpExp,
            headerText = StringResources.getString("expirationDate"),
            descriptionText = StringResources.getString("expDateExplanation")
        )

        val showCountryCodeBottomSheet = remember { mutableStateOf(false) }
        PopupDialogs.BottomPopupDialog(
            state = showCountryCodeBottomSheet
        ) {
            // Picking a country both stores it and closes the sheet; the country field itself
            // only opens the sheet and is never typed into.
            CountryPopupContent(tempCountryCode, showCountryCodeBottomSheet)
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UseTempCardRow(tempShowing = true, onClick = { onToggle() })

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = StringResources.getString("asATemporaryCard"),
                style = MaterialTheme.typography.body3,
            )

            Spacer(modifier = Modifier.height(6.dp))

            TextFields.StandardTextField(
                tempCardNumber.value,
                { tempCardNumber.value = it },
                StringResources.getString("cardNumber"),
                rightIcon = {
                    Row {
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(R.drawable.amex_logo),
                            contentDescription = "American Express Card",
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(R.drawable.visa_logo),
                            contentDescription = "Visa Card",
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(R.drawable.mastercard_logo),
                            contentDescription = "MasterCard",
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(
                            painter = painterResource(R.drawable.discover_logo),
                            contentDescription = "Discover Card",
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier.weight(1F),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Receives the month and year state holders themselves, so the field writes
                    // both values without callbacks from here.
                    TextFields.DateTextField(
                        month = tempExpMM,
                        year = tempExpYY,
                        rightIconOnCLick = {
                            showInformativePopUpExp.value = true
                        }
                    )
                }

                Spacer(modifier = Modifier.width(12.dp))

                Box(
                    modifier = Modifier.weight(1F),
                    contentAlignment = Alignment.TopStart

                ) {
                    // Like the date field, it gets the CVV state holder directly and writes into
                    // it.
                    TextFields.CvvTextField(
                        cvv = tempCVV,
                        rightIconOnCLick = {
                            showInformativePopUpCVV.value = true
                        }
                    )
                }
            }

            // The number keyboard is only a hint; any text the field accepts is stored as typed.
            TextFields.StandardTextField(
                tempZipcode.value,
                { tempZipcode.value = it },
                StringResources.getString("zipcode"),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )

            TextFields.StandardTextFieldAsButton(
                value = tempCountryCode.value,
                label = StringResources.getString("country"),
                onClick = {
                    showCountryCodeBottomSheet.value = true
                }
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Divider()

        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = StringResources.getString("totalAmount"),
                style = MaterialTheme.typography.body2,
            )
            Spacer(modifier = Modifier.weight(1F))
            product?.let {
                Text(
                    text = (it.price.toDouble() * count / 100).getAsCurrencyString(),
                    style = MaterialTheme.typography.h3
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        if (purchaseVM.state.getState().value.buy.isLoading) {
            LoadingScreens.LoadingScreen()
        } else {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Buttons.PrimaryOutlineButton(
                    text = StringResources.getString("cancelOrder"),
                    modifier = Modifier.weight(1F),
                    textColor = MaterialTheme.colors.secondary,
                    borderColor = MaterialTheme.colors.secondary,
                    onClick = {
                        logEvent(AnalyticsEvent.BUY_KEYTIX_CANCEL_ORDER_TAP)
                        mainActivity.navigateUp()
                    }
                )

                Spacer(modifier = Modifier.width(14.dp))

                // Enabled only when all six card fields are non-empty and a product exists.
                // Emptiness is the only check, so format and length of the number, expiry, CVV and
                // zipcode are left to the purchase call.
                Buttons.PrimaryButton(
                    text = StringResources.getString("pay"),
                    modifier = Modifier.weight(1F),
                    enabled = !(tempCardNumber.value.isEmpty() || tempExpMM.value.isEmpty() || tempExpYY.value.isEmpty() || tempCVV.value.isEmpty() || tempZipcode.value.isEmpty() || tempCountryCode.value.isEmpty() || product == null),
                    onClick = {
                        logEvent(AnalyticsEvent.BUY_KEYTIX_PAY_TAP)
                        val creditCardInfo = PurchaseCreditCardInfo(
                            card_number = tempCardNumber.value,
                            exp_month = tempExpMM.value,
                            exp_year = tempExpYY.value,
                            cardholder_firstname = "temp",
                            cardholder_lastname = "card",
                            address1 = "222 Android Ave",
                            address2 = "",
                            city = "Philadelphia",
                            state = "PA",
                            zip = tempZipcode.value,
                            country = tempCountryCode.value
                        )
                        val products = ArrayList<MivarioKeyProduct>()
                        product?.let { keyTixProduct ->
                            repeat(count) {
                                // As in PrimaryCardView, the list holds one copy of the product
                                // per unit of count, and this list is passed to purchase alongside
                                // the card details and CVV.
                                products.add(keyTixProduct)
                            }
                        }
                        purchaseVM.purchase(
                            card = creditCardInfo,

                            cvv = tempCVV.value,
                            products = products
                        )
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))
    }
}
