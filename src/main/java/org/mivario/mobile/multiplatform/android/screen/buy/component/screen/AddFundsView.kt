/*
 * Renders a screen for adding money to a key card, where the user enters an amount, picks a saved
 * payment method, types a CVV and pays. AddFundsView owns a PaymentMethodsVM and a
 * KeyCardProductsVM, and BuildUI reads both view-models' state on each composition. BuildUI keeps
 * the form inputs in remembered state and derives from them the amount and whether paying is
 * allowed. Pay hands the chosen method, amount and CVV to the products view-model's addFunds, and
 * the screen then follows that view-model's loading, error and purchase-response state with a
 * spinner or popup dialogs. Closing the success popup refreshes account products and navigates
 * back.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.PaymentMethodCardView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.theme.tealButtonColor
import org.mivario.mobile.multiplatform.android.util.CurrencyAmountInputVisualTransformation
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.KeyCardProductsVM
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Both view-models are created once per AddFundsView instance, so they outlive recompositions of
 * BuildUI. The constructor's keyCard goes to KeyCardProductsVM, while BuildUI takes a keyCard
 * again only for the balance and alias it displays.
 */
class AddFundsView(keyCard: KeyCardObject): AnalyticsLoggable {
    private val paymentMethodsVM = PaymentMethodsVM()
    private val keyCardProductsVM = KeyCardProductsVM(keyCard)

    @Composable
    fun BuildUI(keyCard: KeyCardObject) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        // Reading each state through getState().value makes this composable read the view-models'
        // current state, so loading, error and response changes are picked up here.
        val paymentMethodsState = paymentMethodsVM.state.getState().value
        val keyCardProductsState = keyCardProductsVM.state.getState().value
        // The three form fields use remember, so typed values survive recomposition but not
        // leaving the screen. An empty id means no payment method is selected.
        var selectedPaymentMethodId = remember { mutableStateOf("") }
        var amountInCents = remember { mutableStateOf("") }
        var cvv = remember { mutableStateOf("") }
        val showPaymentServiceErrorPopup = remember { mutableStateOf(false) }
        val showPurchaseServiceErrorPopup = remember { mutableStateOf(false) }
        val showPurchaseSuccessPopup = remember { mutableStateOf(false) }

        // Select the primary payment method by default, until one is selected.
        if (selectedPaymentMethodId.value.isEmpty()) paymentMethodsState.paymentMethods.find { it.primary }?.let {
            // This assignment runs during composition. Once the id is non-empty it is never
            // overwritten here, so a user's later pick sticks. If no method is flagged primary,
            // the id stays empty and no card is shown as selected.
            selectedPaymentMethodId.value = it.payment_profile_id
        }

        // These flags are reassigned from view-model state on every composition, so the dialogs
        // follow the view-models' error flags and purchase response rather than any earlier local
        // value.
        showPaymentServiceErrorPopup.value = paymentMethodsState.showError
        showPurchaseServiceErrorPopup.value = keyCardProductsState.showError
        showPurchaseSuccessPopup.value = keyCardProductsState.purchaseResponse != null

        // The field holds whole cents as digits. For example, "1250" becomes 12.5, and text that
        // does not parse, including the empty string, counts as 0.0.
        val amount = (amountInCents.value.toDoubleOrNull() ?: 0.0) / 100.0
        // Pay is enabled only with a CVV of at least 3 characters and an amount from 1.00 to
        // 240.00 inclusive. So "100" (1.00) passes, while "99" (0.99) and "24001" (240.01) do not.
        val canPurchase = cvv.value.length >= 3 && amount >= 1.0 && amount <= 240.0

        MIVARIOTealTheme {
            // These calls sit inside the theme block so that MaterialTheme.colors.primary resolves
            // to this theme's primary colour. They run again on every recomposition.
            mainActivity.setStatusBar(color = MaterialTheme.colors.primary)
            mainActivity.updateTopBar(
                mainText = StringResources.getString("addFunds"),
                backgroundColor = MaterialTheme.colors.primary,
                routeCheck = BuyNavigation.Routes.addFunds,
            )

            PaddedColumn.PaddedColumn {
                when {
                    // While a purchase is loading, a vertically centred spinner replaces the whole
                    // form. The spacers and popups after this when block are still composed.
                    keyCardProductsState.isLoading -> {
                        Spacer(modifier = Modifier.weight(1f))
                        LoadingScreens.LoadingScreen()
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    else -> {
                        Row(
                            modifier = Modifier.padding(vertical = 32.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                StringResources.getString("currentKeycardBalance"),
                                style = MaterialTheme.typography.h3,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // A card with no balances object shows 0.00.
                            Text(
                                (keyCard.balances?.travel_wallet_balance ?: 0.0).getAsCurrencyString(),
                                style = MaterialTheme.typography.h3,
                            )
                        }

                        Divider()

                        Spacer(modifier = Modifier.height(26.dp))

                        // The stored value stays raw cent digits.
                        // CurrencyAmountInputVisualTransformation formats only what is displayed,
                        // with the cursor pinned to the end, and TextValidation.addFundsAmount is
                        // passed as the field's regex check.
                        TextFields.StandardTextField(
                            amountInCents.value,
                            { amountInCents.value = it },
                            StringResources.getString("amountToAdd"),
                            transformation = CurrencyAmountInputVisualTransformation(fixedCursorAtTheEnd = true),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                            regexValidation = TextValidation.addFundsAmount,
                        )

                        Spacer(modifier = Modifier.height(6.dp))

                        Text(
                            StringResources.getString("oneTimeDeposit"),
                            style = MaterialTheme.typography.subtitle2,
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            StringResources.getString("paymentMethod"),
                            style = MaterialTheme.typography.h3,
                        )
                        Spacer(modifier = Modifier.height(10.dp))

                        // The method cards and the CVV field appear only when at least one payment
                        // method is loaded. Otherwise only the add-method row is offered.
                        if (paymentMethodsState.paymentMethods.isNotEmpty()) {
                            paymentMethodsState.paymentMethods.forEach { pm ->
                                PaymentMethodCardView.PaymentMethodView(pm, selectedPaymentMethodId.value == pm.payment_profile_id) {
                                    selectedPaymentMethodId.value = pm.payment_profile_id
                                }

                                Spacer(modifier = Modifier.height(4.dp))
                            }

                            Spacer(modifier = Modifier.height(10.dp))

                            // Input longer than four characters is cut to its first four, so
                            // "12345" is stored as "1234".
                            TextFields.StandardTextField(
                                cvv.value,
                                { cvv.value = it.take(4) },
                                label = "Card CVV",
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            )

                            Spacer(modifier = Modifier.height(10.dp))
                        }

                        // The tap is logged before AccountNavigation.addPaymentMethod is called
                        // with the main activity and the string "true".
                        Row(
                            modifier = Modifier.clickable {
                                logEvent(AnalyticsEvent.ADD_FUNDS_ADD_PAY_METHOD_TAP)
                                AccountNavigation.addPaymentMethod(mainActivity, "true")
                            },
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(painterResource(id = R.drawable.ic_add_saved), "Add Payment Method")
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                StringResources.getString("addPaymentMethod"),
                                style = MaterialTheme.typography.body2.bold(),
                            )
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        Divider()

                        Spacer(modifier = Modifier.height(32.dp))

                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                StringResources.getString("keycardBalanceAfterDeposit"),
                                style = MaterialTheme.typography.subtitle2,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // This projected balance recomputes on each keystroke. For example, a
                            // 50.00 balance with "1250" typed shows 62.50.
                            Text(
                                ((keyCard.balances?.travel_wallet_balance ?: 0.0) + amount).getAsCurrencyString(),
                                style = MaterialTheme.typography.h3,
                            )
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Cancel logs its event and then navigates up without calling either
                            // view-model.
                            Buttons.PrimaryOutlineButton(
                                StringResources.getString("cancel"),
                                modifier = Modifier.weight(1f),
                                onClick = {
                                    logEvent(AnalyticsEvent.ADD_FUNDS_CANCEL_TAP)
                                    mainActivity.navigateUp()
                                }
                            )

                            Spacer(modifier = Modifier.width(14.dp))

                            // The button is clickable only while canPurchase holds. onClick looks
                            // up the method whose payment_profile_id matches the selection and
                            // passes addFunds the amount after division by 100, not the raw cents,
                            // together with the CVV text.
                            Buttons.PrimaryButton(
                                StringResources.getString("pay"),
                                modifier = Modifier.weight(1f),
                                buttonColor = MaterialTheme.colors.tealButtonColor,
                                enabled = canPurchase,
                                onClick = {
                                    logEvent(AnalyticsEvent.ADD_FUNDS_PAY_TAP)
                                    keyCardProductsVM.addFunds(paymentMethodsState.paymentMethods.first { it.payment_profile_id == selectedPaymentMethodId.value }, amount, cvv.value)
                                }
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // imePadding on this spacer adds room at the bottom for the on-screen keyboard so
                // the lower controls can stay reachable.
                Spacer(modifier = Modifier.imePadding())

                // The first two dialogs are driven by the view-models' error flags and show the
                // matching view-model's error text.
                PopupDialogs.PopupDialog(showPaymentServiceErrorPopup, headerText = "Network Error", descriptionText = paymentMethodsState.error)
                PopupDialogs.PopupDialog(showPurchaseServiceErrorPopup, headerText = "Add Funds Error", descriptionText = keyCardProductsState.error)
                // The success dialog's closing action first refreshes AccountState products and
                // then leaves the screen. Its header uses the amount from the current composition.
                PopupDialogs.PopupDialog(showPurchaseSuccessPopup, onClose = {
                    AccountState.refreshProducts()
                    mainActivity.navigateUp()
                },
                    headerText = "Your Key Card ${keyCard.alias} has been successfully added with ${amount.getAsCurrencyString()} in funds!",
                    descriptionText = ""
                )

            }
        }
    }
}
