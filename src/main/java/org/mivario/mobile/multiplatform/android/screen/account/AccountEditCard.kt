/*
 * Renders the screen for editing or deleting one saved payment card, looked up by its card number
 * in the shared payment-methods view-model state. BuildUI seeds local editable states from the
 * found card, gathers them in a field-validation form, and sends them to the view-model's edit or
 * delete call when the user confirms. Results come back through that same state: its error,
 * edit-success and delete-success flags are copied into dialog flags on every recomposition.
 * Closing the edit or delete success dialog clears the request, reloads the list and navigates
 * back. Bottom-sheet pickers write region and country codes into the form.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Keeps no fields of its own. All screen state is either remembered inside BuildUI or held by
 * AccountState.paymentMethodsVM, which other account screens also read.
 */
class AccountEditCard : AnalyticsLoggable {

    /**
     * Sets the top bar, resolves the card, declares every dialog, and then builds the form. The
     * dialogs are declared before the form, so their flags exist when the form's callbacks and
     * buttons need them.
     */
    @Composable
    fun BuildUI(currentCardNumber: String) {
        // The main activity is used both for the top bar and for every navigateUp call below,
        // including those made from dialog callbacks.
        val mainActivity = LocalContext.current.getMainActivity()
        // Runs during composition, so the title, colour and route check are applied again on every
        // recomposition of this screen.
        mainActivity.updateTopBar(
            StringResources.getString("editCard"),
            backgroundColor = MaterialTheme.colors.primary,
            backHidden = false,
            routeCheck = AccountNavigation.Routes.editcard
        )
        // Each recomposition reads the current view-model snapshot. The loading flag, the dialog
        // flags and the card lookup below all come from this single value.
        val state = AccountState.paymentMethodsVM.state.getState().value
        // Matching is by exact card number string, and find returns the first match. If two saved
        // methods share a number, only the first one is edited here.
        val currentCard = state.paymentMethods.find { it.credit_card_info.card_number == currentCardNumber }
        // When the card is missing, for example after a delete or before the list has loaded, the
        // screen leaves and returns early. None of the remember calls below run in that case.
        if (currentCard == null) {
            // Writes the whole payment-method list and the searched number to standard output.
            // This makes a failed lookup visible in the logs.
            println("card null card null ${state.paymentMethods} ::: $currentCardNumber")
            // Navigation is triggered from inside composition, in the same pass that found no
            // card.
            mainActivity.navigateUp()
            return
        }
        // None of these remember calls has a key. They take their values from the card only the
        // first time they are composed, and later changes to currentCard do not re-seed the user's
        // edits.
        val primary = remember { mutableStateOf(currentCard.primary) }
        val cardholderFirstName = remember { mutableStateOf(currentCard.credit_card_info.cardholder_firstname) }
        val cardholderLastName = remember { mutableStateOf(currentCard.credit_card_info.cardholder_lastname) }
        val expMonth = remember { mutableStateOf(currentCard.credit_card_info.exp_month) }
        // Only the last two characters of the stored year are kept, so "2027" becomes "27". A
        // value shorter than two characters is kept whole.
        val expYear = remember { mutableStateOf(currentCard.credit_card_info.exp_year.takeLast(2)) }
        // The CVV is never pre-filled. Because the enabled check requires it to be non-blank,
        // Proceed stays disabled until the user types one.
        val cvv = remember { mutableStateOf("") }
        val address1 = remember { mutableStateOf(currentCard.credit_card_info.address1) }
        val city = remember { mutableStateOf(currentCard.credit_card_info.city) }
        val region = remember { mutableStateOf(currentCard.credit_card_info.state) }
        val zip = remember { mutableStateOf(currentCard.credit_card_info.zip) }
        val country = remember { mutableStateOf(currentCard.credit_card_info.country) }

        // Error Dialog
        val showErrorDialog = remember { mutableStateOf(false) }
        // The dialog flag is overwritten from state.showError on each recomposition. Closing the
        // dialog locally therefore lasts only if the view-model flag changes too, which
        // backFromDialog asks for through clearRequestState.
        showErrorDialog.value = state.showError
        // The header is fixed, and the body text is whatever error message the view-model
        // currently holds.
        PopupDialogs.PopupDialog(
            showError = showErrorDialog,
            backFromDialog = {
                AccountState.paymentMethodsVM.clearRequestState()
            },
            headerText = StringResources.getString("processingError"),
            infoText = state.error
        )

        //Confirmation Dialog
        val editSuccessDialog = remember { mutableStateOf(false) }
        // Mirrors state.editWasSuccessful on each recomposition. A successful editPaymentMethod
        // call from Proceed therefore opens this dialog without any local trigger.
        editSuccessDialog.value = state.editWasSuccessful
        // On close, the request flags are cleared first so the dialog does not reopen. The list is
        // then refreshed through update() before the screen navigates back.
        PopupDialogs.PopupDialog(
            showError = editSuccessDialog,
            backFromDialog = {
                AccountState.paymentMethodsVM.clearRequestState()
                AccountState.paymentMethodsVM.update()
                mainActivity.navigateUp()
            },
            headerText = StringResources.getString("cardEdit"),
            infoText = StringResources.getString("cardUpdated")
        )

        //Removal Dialog
        val deleteSuccessDialog = remember { mutableStateOf(false) }
        // Mirrors state.deleteWasSuccessful, which is set by the deletePaymentMethod call in the
        // confirm button below.
        deleteSuccessDialog.value = state.deleteWasSuccessful
        // Uses the same close sequence as the edit dialog: clear, refresh, then navigate up.
        PopupDialogs.PopupDialog(
            showError = deleteSuccessDialog,
            backFromDialog = {
                AccountState.paymentMethodsVM.clearRequestState()
                AccountState.paymentMethodsVM.update()
                mainActivity.navigateUp()
            },
            headerText = StringResources.getString("cardRemoved"),
            infoText = StringResources.getString("cardRemovedSuccessfully")
        )

        // Exp Dialog
        val expDialogState = remember { mutableStateOf(false) }
        // Unlike the result dialogs, this flag is local only. It is handed to FieldValidation as
        // expDialog, and the form sets it there.
        PopupDialogs.PopupDialog(
            showError = expDialogState,
            headerText = StringResources.getString("expirationDate"),
            infoText = StringResources.getString("expDateExplanation")
        )

        // CVV Dialog
        val cvvDialogState = remember { mutableStateOf(false) }
        // Also local, and passed to the form as cvvDialog.
        PopupDialogs.PopupDialog(
            showError = cvvDialogState,
            headerText = StringResources.getString("cvv"),
            infoText = StringResources.getString("cvvExplanation")
        )

        // Delete Card
        val deleteDialogState = remember { mutableStateOf(false) }
        // Opened by the Delete Card text button at the bottom of the form. Its content area
        // replaces the usual text with a confirm button and a deny button.
        PopupDialogs.PopupDialog(showError = deleteDialogState,
            headerText = StringResources.getString("deleteCard"),
            infoText = StringResources.getString("thisActionCannotBeUndone"),
            content = {
                Column(
                    modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    val confirmString = StringResources.getString("confirmDelete")
                    // Clears the previous request, then asks for deletion. The call passes the
                    // card's stored primary flag, not the edited primary.value, along with the
                    // number used for the lookup.
                    Buttons.PrimaryButton(
                        text = confirmString,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            AccountState.paymentMethodsVM.clearRequestState()
                            AccountState.paymentMethodsVM.deletePaymentMethod(currentCard.primary, currentCardNumber)
                        }
                    )
                    // Sets a fixed 10dp gap between the confirm and deny buttons.
                    Spacer(Modifier.height(10.dp))
                    val denyString = StringResources.getString("denyDelete")
                    // The click handler receives a function from the button and simply invokes it.
                    // This handler does not touch the dialog flag or the view-model.
                    Buttons.PrimaryOutlineButton(
                        text = denyString,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { it() }
                    )
                }

            }
        )

        // State Selection Dialog
        val selectStateDialog = remember { mutableStateOf(false) }
        // Picking a region writes the item's abbreviation, not its display text, into the region
        // field. It then closes the sheet by clearing its flag.
        PopupDialogs.BottomPopupDialog(state = selectStateDialog) {
            val itemClick: (DataType) -> Unit = { item ->
                region.value = item.abbreviation
                selectStateDialog.value = false
            }
            // The search text lives inside the sheet content and is separate from the country
            // sheet's search.
            val searchQuery = remember { mutableStateOf("") }
            // The array holds the current region value, so the item that matches the field is
            // shown as the selection.
            SelectionList(
                backgroundColor = MaterialTheme.colors.background,
                items = DataUtils.states(),
                selectionStates = arrayOf(region.value),
                searchInput = searchQuery,
                dividerColor = DataViewPrimary,
                itemClick = itemClick
            )
        }
        // Country Selection Dialog
        val selectCountryDialog = remember { mutableStateOf(false) }
        // Works like the region sheet, but writes the abbreviation into country and lists
        // DataUtils.countries().
        PopupDialogs.BottomPopupDialog(state = selectCountryDialog) {
            val itemClick: (DataType) -> Unit = { item ->
                country.value = item.abbreviation
                selectCountryDialog.value = false
            }
            // This search query belongs to the country sheet only.
            val searchQuery = remember { mutableStateOf("") }
            // The array holds the current country value, so the matching item is shown as the
            // selection.
            SelectionList(
                backgroundColor = MaterialTheme.colors.background,
                items = DataUtils.countries(),
                selectionStates = arrayOf(country.value),
                searchInput = searchQuery,
                dividerColor = DataViewPrimary,
                itemClick = itemClick
            )
        }

        // Enabled Check
        val enabled =
            cardholderFirstName.value.isNotBlank() && cardholderLastName.value.isNotBlank() &&
                    currentCardNumber.isNotBlank() &&
                    expMonth.value.isNotBlank() && expYear.value.isNotBlank() &&
                    cvv.value.isNotBlank() &&
                    address1.value.isNotBlank() && city.value.isNotBlank() &&
                    region.value.isNotBlank() &&
                    zip.value.isNotBlank() && country.value.isNotBlank()

        // Proceed is enabled only when all eleven values above are non-blank. For example, a
        // seeded card with an empty CVV stays disabled until a digit is entered. The card number
        // goes into the form and requiredFields as a plain String, not a mutable state, while
        // every other field is a state the form can change. Proceed clears the request and sends
        // currentCard with the edited values to editPaymentMethod; the result comes back through
        // the edit-success or error flags. While state.isLoading is true, LoadingSwitch decides
        // what is shown instead of the form.
        PaddedColumn.PaddedColumn (modifier = Modifier.background(color = MaterialTheme.colors.background).fillMaxSize(),
            content = {
                LoadingSwitch(
                    isLoading = state.isLoading,
                    content = {
                        FieldValidation(
                            textFields = TextFieldSet(
                                cardholderFirstName to
                                        TextFieldLabel(StringResources.getString("firstName")) to
                                        TextFormatting.TextFormat(keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)),
                                cardholderLastName to
                                        TextFieldLabel(StringResources.getString("lastName")) to
                                        TextFormatting.TextFormat(keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)),
                                currentCardNumber to
                                        TextFieldLabel(StringResources.getString("cardNumber")) to
                                        TextFormatting.CardNumber(visualTransformation = MaskedVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next), keyboardController = LocalSoftwareKeyboardController.current),
                                expMonth to
                                        TextFieldLabel(StringResources.getString("expMonth")) to
                                        TextFormatting.ExpMonth(visualTransformation = VisualTransformation.None, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done), keyboardController = LocalSoftwareKeyboardController.current),
                                expYear to
                                        TextFieldLabel(StringResources.getString("expYear")) to
                                        TextFormatting.ExpYear(visualTransformation = MaskedVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done), keyboardController = LocalSoftwareKeyboardController.current),
                                cvv to
                                        TextFieldLabel(StringResources.getString("cvv")) to
                                        TextFormatting.CVV(visualTransformation = MaskedVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done), keyboardController = LocalSoftwareKeyboardController.current),
                                address1 to
                                        TextFieldLabel(StringResources.getString("streetAddress")) to
                                        TextFormatting.TextFormat(keyboardOptions = KeyboardOptions(imeAction =ImeAction.Next)),
                                city to
                                        TextFieldLabel(StringResources.getString("city")) to
                                        TextFormatting.TextFormat(),
                                region to
                                        TextFieldLabel(StringResources.getString("region")) to
                                        TextFormatting.Dropdown(),
                                zip to
                                        TextFieldLabel(StringResources.getString("postalCode")) to
                                        TextFormatting.TextFormat(keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction =ImeAction.Next)),
                                country to
                                        TextFieldLabel(StringResources.getString("country")) to
                                        TextFormatting.Dropdown()
                            ),
                            toSelectState = selectStateDialog,
                            toSelectCountry = selectCountryDialog,
                            dividerColor = MaterialTheme.colors.primary,
                            expDialog = expDialogState,
                            expDialogVisual = VisualTransformation.None,
                            cvvDialog = cvvDialogState,
                            cvvDialogVisual = VisualTransformation.None,
                            screenType = ScreenState.Edit,
                            primarySet = primary,
                            primaryVisual = VisualTransformation.None,
                            requiredFields = listOf(
                                cardholderFirstName,
                                cardholderLastName,
                                currentCardNumber,
                                expMonth,
                                expYear,
                                cvv,
                                address1,
                                city,
                                region,
                                zip,
                                country
                            )
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        Buttons.PrimaryButton(
                            text = StringResources.getString("proceed"),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = enabled,
                            onClick = {
                                AccountState.paymentMethodsVM.clearRequestState()
                                AccountState.paymentMethodsVM.editPaymentMethod(
                                    currentCard,
                                    primary.value,
                                    cardholderFirstName.value,
                                    cardholderLastName.value,
                                    expMonth.value,
                                    expYear.value,
                                    cvv.value,
                                    address1.value,
                                    city.value,
                                    region.value,
                                    zip.value,
                                    country.value
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Buttons.TextButton(
                            text = StringResources.getString("deleteCard"),
                            onClick = { deleteDialogState.value = true }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                )
            }
        )
    }
}
