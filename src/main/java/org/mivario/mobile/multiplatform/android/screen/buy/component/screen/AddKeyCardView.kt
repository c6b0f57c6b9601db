/*
 * Renders a form for activating a key card and sends the entered values to an ActivateKeyCardVM
 * that lives as long as the AddKeyCardView instance. On each recomposition BuildUI reads the view
 * model state. A successful activation or an error raises the matching popup flag, loading swaps
 * the Done button for a loading screen, and the new key card feeds the success popup's buttons.
 * Field values live in remembered Compose state, and the pin checks are rebuilt from the current
 * input on every pass. Done calls activate, which reaches the view model only when the card
 * number, serial number and pin are all non-empty. The success popup then refreshes account
 * products or moves on to funding or autoload for the new card.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.text.take
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFieldValidation
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.model.TextValidation
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.ActivateKeyCardVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

@Suppress("ktlint:standard:function-naming")
class AddKeyCardView : AnalyticsLoggable {
    /**
     * Created once per view instance, not inside composition, so activation state survives
     * recomposition for as long as the view object is kept.
     */
    private val activateVM = ActivateKeyCardVM()

    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // Used for the top bar and all navigation below, including the success popup's button
        // actions.
        val mainActivity = context.getMainActivity()

        // Each flag is a remembered MutableState handed straight to a PopupDialog, which shows its
        // popup while the flag is true.
        val showSerialNumberPopup = remember { mutableStateOf(false) }
        val showPinPopup = remember { mutableStateOf(false) }
        val showSuccessPopup = remember { mutableStateOf(false) }
        val showErrorPopup = remember { mutableStateOf(false) }

        // Read during composition, so the success popup's button lambdas capture the card known at
        // the last recomposition; it may be null, and both follow-up buttons handle that case.
        val newKeyCard = activateVM.state.getState().value.newKeyCard

        // Popup flags are derived from view model state on every recomposition; they are only ever
        // set to true here and are cleared by the popups themselves.
        if (activateVM.state.getState().value.successfulActivation) {
            showSuccessPopup.value = true
        }
        if (activateVM.state.getState().value.showError) {
            showErrorPopup.value = true
        }

        // The top bar update runs inside the theme so MaterialTheme.colors.primary resolves to the
        // teal palette; routeCheck ties the update to the add-key-card route.
        MIVARIOTealTheme {
            // Screen
            mainActivity.updateTopBar(
                mainText = StringResources.getString("addMivarioKeyCard"),
                backgroundColor = MaterialTheme.colors.primary,
                routeCheck = BuyNavigation.Routes.addKeyCard,
            )
            PaddedColumn.PaddedColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colors.background),
            ) {
                // Each field's text is remembered local state, so values survive recomposition but
                // start empty whenever this composable enters composition again.
                var cardNumber by remember { mutableStateOf("") }
                // Masked as a password field; input is cut to 16 characters, so pasting 20 digits
                // keeps only the first 16 before validation runs.
                TextFields.StandardTextField(
                    value = cardNumber,
                    onValueChange = {
                        cardNumber = it.take(16)
                    },
                    label = StringResources.getString("keyCardNumber"),
                    isPassword = true,
                    regexValidation = TextValidation.keyCardNumber
                )
                var serialNumber by remember { mutableStateOf("") }
                // Unlike the card number, serial input is not length-limited, and its validation
                // only drives the field's own feedback; the Done button's enabled check never
                // looks at it.
                TextFields.StandardTextField(
                    value = serialNumber,
                    onValueChange = {
                        serialNumber = it
                    },
                    label = StringResources.getString("serialNumber"),
                    rightIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info_grey),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { showSerialNumberPopup.value = true },
                            MaterialTheme.colors.primary,
                        )
                    },
                    regexValidation = TextValidation.keyCardSerialNumber
                )
                // The alias check uses containsMatchIn, so it passes when any substring matches
                // aliasRegex, not only the whole text.
                val aliasValidation = TextValidation.Validation(
                    displayText = "Please enter a valid nickname.",
                ) {
                    TextValidation.aliasRegex.containsMatchIn(it)
                }
                var alias by remember { mutableStateOf("") }
                TextFields.StandardTextField(
                    value = alias,
                    onValueChange = {
                        alias = it
                    },
                    label = StringResources.getString("optionalNickname"),
                    regexValidation = aliasValidation
                )
                // Helper text sits under the nickname field, aligned to its start with 10dp side
                // padding.
                Text(
                    text = StringResources.getString("provideNickname"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.height(8.dp))
                var pin1 by remember { mutableStateOf("") }
                var pin2 by remember { mutableStateOf("") }
                // Rebuilt each recomposition because keyCardPin takes the current length as an
                // argument; for example, typing a third digit recomposes and yields keyCardPin(3).
                val pin1Validations = listOf(
                    TextValidation.keyCardPin(pin1.length),
                    TextValidation.isNumeric,
                )
                // The confirmation list adds a match check that compares against pin1 as captured
                // in this pass, so editing either pin re-evaluates it.
                val pin2Validations = listOf(
                    TextValidation.keyCardPin(pin2.length),
                    TextValidation.isNumeric,
                    TextValidation.Validation(
                        displayText = "Matches Pin",
                        validator = { it == pin1 }
                    )
                )

                // The two pin fields sit side by side, each taking half the remaining row width
                // after the 12dp spacer.
                Row(
                    verticalAlignment = Alignment.Top // Align the text fields from the top
                ) {
                    // First TextField
                    Column(
                        modifier = Modifier.weight(1f) // Share the row's width equally
                    ) {
                        // Input is truncated to 4 characters and the number keyboard is requested;
                        // typing can still produce non-digits, which isNumeric rejects in the
                        // enable check.
                        TextFields.StandardTextField(
                            value = pin1,
                            onValueChange = {
                                pin1 = it.take(4)
                            },
                            label = StringResources.getString("pin"),
                            rightIcon = {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_info_grey),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp)
                                        .clickable { showPinPopup.value = true },
                                    MaterialTheme.colors.primary,
                                )
                            },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Only the length rule is shown under the field; the numeric rule affects
                        // just whether Done is enabled.
                        TextFieldValidation.TextFieldValidations(pin1, null, listOf(TextValidation.keyCardPin(pin1.length)))
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    // Second TextField
                    Column(
                        modifier = Modifier.weight(1f) // Share the row's width equally
                    ) {
                        // Unlike the first pin field, this one has no info icon.
                        TextFields.StandardTextField(
                            value = pin2,
                            onValueChange = {
                                pin2 = it.take(4)
                            },
                            label = StringResources.getString("confirmPin"),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Only the length rule is shown under the field, so a mismatch with the
                        // first PIN is not displayed here; it only keeps Done disabled.
                        TextFieldValidation.TextFieldValidations(pin2, null, listOf(TextValidation.keyCardPin(pin2.length)))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // While the view model reports loading, the Done button is removed, so it cannot
                // be tapped again until the request settles.
                if (activateVM.state.getState().value.isLoading) {
                    LoadingScreens.LoadingScreen()
                } else {
                    // Done is enabled only when the alias, the card number and both full pin lists
                    // pass; collapseValidations combines each list for its string. The serial
                    // number plays no part here.
                    val fieldsAreValid = aliasValidation.validator(alias) && TextValidation.keyCardNumber.validator(cardNumber) && TextValidation.collapseValidations(
                        string = pin1,
                        validations = pin1Validations,
                    ) && TextValidation.collapseValidations(
                        string = pin2,
                        validations = pin2Validations,
                    )
                    // Sends the current field values, using the first PIN as the PIN and leaving
                    // the confirmation only as a check.
                    Buttons.PrimaryButton(
                        text = StringResources.getString("done"),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = fieldsAreValid,
                        onClick = {
                            activate(
                                cardNumber = cardNumber,
                                serialNumber = serialNumber,
                                pin = pin1,
                                alias = alias,
                            )
                        },
                    )
                }
                // The trailing spacer with imePadding adds room equal to the on-screen keyboard,
                // so the lower fields and Done can scroll clear of it.
                Spacer(modifier = Modifier.height(24.dp))
                Spacer(modifier = Modifier.imePadding())
            }

            // The buttons slot receives a callback, here `it`, which is passed straight to Done as
            // its click handler.
            PopupDialogs.PopupDialog(
                state = showSerialNumberPopup,
                headerText = StringResources.getString("cardSerialNumberInfo"),
                descriptionText = StringResources.getString("cardSerialNumberExplanation"),
                buttons = {
                    Buttons.PrimaryButton(
                        text = StringResources.getString("done"),
                        onClick = it,
                    )
                },
            )
            // No buttons are supplied for the PIN info popup, so its controls are whatever
            // PopupDialog provides by default.
            PopupDialogs.PopupDialog(
                state = showPinPopup,
                headerText = StringResources.getString("whatIsYourKeyCardPin"),
                descriptionText = StringResources.getString("keyCardInfo"),
            )
            // Opened by the showError flag set above; the text comes straight from the view
            // model's error field, read during this composition.
            PopupDialogs.PopupDialog(
                state = showErrorPopup,
                headerText = StringResources.getString("activationError"),
                descriptionText = activateVM.state.getState().value.error,
            )
            // Fetched once so the same string serves as the popup header and as the title in the
            // analytics events below.
            val successText = StringResources.getString("success")
            // onClose and the Close button do the same thing: refresh account products, then leave
            // this screen.
            PopupDialogs.PopupDialog(
                state = showSuccessPopup,
                onClose = {
                    AccountState.refreshProducts()
                    mainActivity.navigateUp()
                },
                buttons = {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 10.dp,
                                top = 20.dp,
                                end = 10.dp,
                                bottom = 20.dp
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Kept in a local so the button label and the logged button title are the
                        // same string.
                        val addFundsText = StringResources.getString("addFunds")
                        Buttons.PrimaryOutlineButton(
                            text = addFundsText,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                if (newKeyCard == null) {
                                    // Reached when activation reported success but no new card was
                                    // in state; the user is sent back without the funds screen.
                                    logERR("got success but no new keycard :(")
                                    mainActivity.navigateUp()
                                } else {
                                    logEvent(
                                        AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                                        AnalyticsEvent.alertviewButtonParams(
                                            title = successText,
                                            buttonTitle = addFundsText
                                        )
                                    )
                                    // Leaves this screen first, then opens add funds for the new
                                    // card.
                                    mainActivity.navigateUp()
                                    BuyNavigation.addFundsView(mainActivity, newKeyCard)
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Kept in a local so the button label and the logged button title match.
                        val text = StringResources.getString("setupAutoload")
                        Buttons.PrimaryOutlineButton(
                            text = text,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                if (newKeyCard == null) {
                                    // Same fallback as add funds: with no card to pass on, the
                                    // user just goes back.
                                    logERR("got success but no new keycard :(")
                                    mainActivity.navigateUp()
                                } else {
                                    logEvent(
                                        AnalyticsEvent.ALERTVIEW_BUTTON_TAP,
                                        AnalyticsEvent.alertviewButtonParams(
                                            title = successText,
                                            buttonTitle = text
                                        )
                                    )

                                    // Leaves this screen first, then opens autoload for the new
                                    // card.
                                    mainActivity.navigateUp()
                                    BuyNavigation.autoloadView(mainActivity, newKeyCard)
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Unlike the two follow-up buttons, Close also refreshes account products
                        // and logs no event.
                        Buttons.PrimaryButton(
                            text = StringResources.getString("close"),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                AccountState.refreshProducts()
                                mainActivity.navigateUp()
                            }
                        )
                    }
                },
                headerText = successText,
                descriptionText = StringResources.getString("successfulActivation"),
            )
        }
    }

    /**
     * Called from Done with the form values; it is the only path from this view to the view
     * model's activate.
     */
    private fun activate(
        cardNumber: String,
        serialNumber: String,
        pin: String,
        alias: String,
    ) {
        // Skips the call when any of card number, serial number or PIN is empty; alias may be
        // empty and is passed through unchanged. Nothing is shown to the user when the call is
        // skipped.
        if (cardNumber.isNotEmpty() && serialNumber.isNotEmpty() && pin.isNotEmpty()) {
            activateVM.activate(
                cardNumber = cardNumber,
                serialNumber = serialNumber,
                pin = pin,
                alias = alias,

            )
        }
    }
}
