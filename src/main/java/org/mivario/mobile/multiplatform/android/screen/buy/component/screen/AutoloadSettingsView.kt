/*
 * Shows a form for turning autoload on or off for one key card, where the user picks an amount and
 * a payment method. BuildUI reads the current view states from the two view models held by this
 * class. It also keeps remembered local state: the amount as a cents string, the selected payment
 * profile id and which button was last used. Save sends the amount divided by 100 to
 * enableAutoload, and the left button either calls disableAutoload or navigates up. Closing the
 * success dialog refreshes account products and leaves the screen.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import org.mivario.mobile.multiplatform.android.theme.tealButtonColorSecondary
import org.mivario.mobile.multiplatform.android.util.CurrencyAmountInputVisualTransformation
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.AutoloadKeyCardVM
import org.mivario.mobile.multiplatform.model.keycard.AutoloadKeyCardViewState
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsVM
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The view models live as long as this instance, so their state lasts across recompositions of
 * BuildUI.
 */
class AutoloadSettingsView: AnalyticsLoggable {
    /**
     * Supplies the payment method list, its loading error and the error flag for the network
     * dialog.
     */
    private val paymentMethodsVM = PaymentMethodsVM()
    /**
     * Drives the enable and disable requests and exposes loading, success and error flags.
     */
    internal val autoloadVM = AutoloadKeyCardVM()

    @Composable
    fun BuildUI(keyCard: KeyCardObject) {

        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        // The amount is edited as a string of cents
        var amount = remember { mutableStateOf(keyCard.travelWallet?.let { (Math.round(it.autoload_amount * 100.0).toInt()).toString() } ?: "0") }
        // An empty id means no method is chosen; Save stays disabled until this holds a
        // payment_profile_id.
        var selectedPMId = remember { mutableStateOf("") }
        // Remembers whether the last request was enable or disable, so the success text matches
        // what was asked.
        var leftButtonAction = remember { mutableStateOf(AutoloadButton.ENABLE) }
        // Both states are read again on every recomposition and cast to the concrete view-state
        // types.
        val paymentMethodsState = paymentMethodsVM.state.getState().value as PaymentMethodsViewState
        val autoloadState = autoloadVM.state.getState().value as AutoloadKeyCardViewState
        val showSuccess = remember { mutableStateOf(false) }
        val showError = remember { mutableStateOf(false) }
        val showPaymentError = remember { mutableStateOf(false) }
        // Runs only while nothing is selected and picks the first method flagged primary. If none
        // is primary, the id stays empty until the user taps a card.
        if (selectedPMId.value.isEmpty()) paymentMethodsState.paymentMethods.firstOrNull { it.primary == true }?.let { selectedPMId.value = it.payment_profile_id }
        // These three flags are reassigned from view-model state each time this runs, so a local
        // change lasts only until the next recomposition unless the view state also changes.
        showSuccess.value = autoloadState.successfulAutoLoadRequest
        showError.value = autoloadState.showError
        showPaymentError.value = paymentMethodsState.showError

        // A missing travel wallet counts as not enabled.
        val isAlreadyEnabled = keyCard.travelWallet?.is_autoload_enabled == true

        // The left button turns autoload off when it is on, and otherwise just cancels and leaves.
        val disableButtonTitle = if (isAlreadyEnabled) StringResources.getString("turnOffAutoload") else StringResources.getString("cancel")

        // Uses leftButtonAction, which starts as ENABLE, so the text reads "turned on" unless
        // disable was the last request.
        val successText = if (leftButtonAction.value == AutoloadButton.ENABLE) { "Autoload has been turned on for \"${keyCard.cardDisplayAlias}\"!" }
                            else { "Autoload has been turned off for \"${keyCard.cardDisplayAlias}\"!" }

        MIVARIOTealTheme {
            // Called during composition, so the status bar and top bar are set again on every
            // recomposition.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)

                mainActivity.updateTopBar(mainText = StringResources.getString("autoloadSettings"),
                    backgroundColor = MaterialTheme.colors.primary,
                    routeCheck = BuyNavigation.Routes.autoload)

                PaddedColumn.PaddedColumn {
                    Spacer(Modifier.height(32.dp))
                    Text(text = StringResources.getString("autoloadExplained"), style = MaterialTheme.typography.body2)
                    Spacer(Modifier.height(32.dp))
                    // The stored value is the raw digit string in cents. The visual transformation
                    // only changes how it is shown, and the regex validator gates the Save button.
                    TextFields.StandardTextField(value = amount.value,
                        onValueChange = { amount.value = it },
                        label = StringResources.getString("autoloadAmount"),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        transformation = CurrencyAmountInputVisualTransformation(true),
                        regexValidation = TextValidation.autoLoadAmount)
                    Spacer(Modifier.height(6.dp))

                    Text(text = StringResources.getString("recurringDeposit"), style = MaterialTheme.typography.body2)

                    Spacer(Modifier.height(32.dp))

                    Text(text = StringResources.getString("paymentMethod"), style = MaterialTheme.typography.h3)
                    Spacer(Modifier.height(10.dp))

                    // Tapping a card only changes selectedPMId, which re-renders every card with
                    // the new selection.
                    if (paymentMethodsState.paymentMethods.isNotEmpty()) {
                        paymentMethodsState.paymentMethods.forEach { paymentMethod ->
                            PaymentMethodCardView.PaymentMethodView(paymentMethod,
                                selectedPMId.value == paymentMethod.payment_profile_id) {
                                selectedPMId.value = paymentMethod.payment_profile_id
                            }
                            Spacer(Modifier.height(14.dp))
                        }
                    }

                    // Navigation sits inside ?.also, so it runs only when logEvent returns a
                    // non-null value.
                    Row(modifier = Modifier.clickable { logEvent(AnalyticsEvent.AUTOLOAD_SETTINGS_EDIT_PAY_TAP)?.also { AccountNavigation.paymentMethods(mainActivity, "true") } },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        Icon(painter = painterResource(id = R.drawable.ic_edit_pencil), contentDescription = "Edit Payment Method")
                        Spacer(Modifier.width(10.dp))
                        Text(text = StringResources.getString("editPaymentMethods"), style = MaterialTheme.typography.body2.bold())
                    }

                    Spacer(Modifier.height(32.dp))

                    // While a request is loading, a spinner replaces both buttons, so neither can
                    // be tapped again.
                    if (autoloadState.isLoading) {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                            contentAlignment = Alignment.TopStart) {
                            LoadingScreens.LoadingScreen()
                        }
                    } else {
                        Row(horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top) {
                            Buttons.PrimaryOutlineButton(text = disableButtonTitle,
                                modifier = Modifier.weight(1f),
                                borderColor = MaterialTheme.colors.tealButtonColorSecondary,
                                textColor = MaterialTheme.colors.tealButtonColorSecondary) {
                                // The tap is logged as a cancel in both branches, whether this
                                // disables autoload or just navigates up.
                                logEvent(AnalyticsEvent.AUTOLOAD_SETTINGS_CANCEL_TAP)
                                if (isAlreadyEnabled) {
                                    // Disabling needs the selected method to still be in the list;
                                    // if no id matches, nothing happens.
                                    paymentMethodsState.paymentMethods.firstOrNull { it.payment_profile_id == selectedPMId.value }?.let { paymentMethod ->
                                        leftButtonAction.value = AutoloadButton.DISABLE
                                        autoloadVM.disableAutoload(keyCard, paymentMethod)
                                    }
                                } else {
                                    mainActivity.navigateUp()
                                }
                            }
                            Spacer(Modifier.width(14.dp))

                            Buttons.PrimaryButton(text = StringResources.getString("save"),
                                modifier = Modifier.weight(1f),
                                enabled = (TextValidation.autoLoadAmount.validator(amount.value) && (selectedPMId.value.isNotEmpty()))) {
                                logEvent(AnalyticsEvent.AUTOLOAD_SETTINGS_SAVE_TAP)
                                // Converts cents to currency units: "1250" becomes 1250.0 and is
                                // sent as 12.5. A string that does not parse sends nothing.
                                amount.value.toDoubleOrNull()?.let {
                                    paymentMethodsState.paymentMethods.firstOrNull { it.payment_profile_id == selectedPMId.value }?.let { paymentMethod ->
                                        leftButtonAction.value = AutoloadButton.ENABLE
                                        autoloadVM.enableAutoload(keyCard, paymentMethod, it / 100.0)
                                    }
                                }
                            }
                        }
                    }

                    Spacer(Modifier.height(32.dp))

                    // Reserves room for the on-screen keyboard so the bottom of the form can still
                    // be reached.
                    Spacer(Modifier.imePadding())

                    // Each dialog is driven by a flag that mirrors view-model state, so it shows
                    // whenever that state reports an error or success.
                    PopupDialogs.PopupDialog(showPaymentError,
                        headerText = "Network Error",
                        descriptionText = paymentMethodsState.error)

                    PopupDialogs.PopupDialog(showError,
                        headerText = "Autoload Error",
                        descriptionText = autoloadState.error)

                    // On close, products are refreshed so the changed autoload setting can be
                    // reloaded, then the screen is left.
                    PopupDialogs.PopupDialog(showSuccess,
                        onClose = {
                            AccountState.refreshProducts()
                            mainActivity.navigateUp()
                        },
                        headerText = successText,
                        descriptionText = "")

                }
        }
    }

    /**
     * Records which action the user last requested; used only to choose the success message.
     */
    enum class AutoloadButton { ENABLE, DISABLE }
}
