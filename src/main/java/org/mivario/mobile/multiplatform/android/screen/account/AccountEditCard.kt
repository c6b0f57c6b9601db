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
import androidx.compose.runtime.MutableState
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
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.paymentMethods.EditCardParams
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class AccountEditCard : AnalyticsLoggable {

    @Composable
    fun BuildUI(currentCardNumber: String) {
        val mainActivity = LocalContext.current.getMainActivity()
        mainActivity.updateTopBar(
            StringResources.getString("editCard"),
            backgroundColor = MaterialTheme.colors.primary,
            routeCheck = AccountNavigation.Routes.editcard
        )
        val state = AccountState.paymentMethodsVM.state.getState().value
        // The card is matched by number against the list currently held in the payment-methods
        // view model, so the edit screen only works for a card present in that list.
        val currentCard = state.paymentMethods.find { it.credit_card_info.card_number == currentCardNumber }
        // When no card matches, the screen leaves at once and returns before any state or dialog
        // below is composed, so none of the later code ever runs with a null card.
        if (currentCard == null) {
            println("card null card null ${state.paymentMethods} ::: $currentCardNumber")
            mainActivity.navigateUp()
            return
        }
        // Each field is seeded from the card only on first composition; later changes to the
        // view-model state do not overwrite what the user has typed.
        val primary = remember { mutableStateOf(currentCard.primary) }
        val cardholderFirstName = remember { mutableStateOf(currentCard.credit_card_info.cardholder_firstname) }
        val cardholderLastName = remember { mutableStateOf(currentCard.credit_card_info.cardholder_lastname) }
        val expMonth = remember { mutableStateOf(currentCard.credit_card_info.exp_month) }
        // Only the last two characters of the stored year are edited, e.g. "2027" becomes "27"; a
        // value shorter than two characters is kept whole.
        val expYear = remember { mutableStateOf(currentCard.credit_card_info.exp_year.takeLast(2)) }
        // CVV always starts empty, and the enabled check needs it non-blank, so Save stays
        // disabled until the user enters it again.
        val cvv = remember { mutableStateOf("") }
        val address1 = remember { mutableStateOf(currentCard.credit_card_info.address1) }
        val city = remember { mutableStateOf(currentCard.credit_card_info.city) }
        val region = remember { mutableStateOf(currentCard.credit_card_info.state) }
        val zip = remember { mutableStateOf(currentCard.credit_card_info.zip) }
        val country = remember { mutableStateOf(currentCard.credit_card_info.country) }

        // Error Dialog
        val showErrorDialog = remember { mutableStateOf(false) }
        // Visibility is reassigned from the view-model flag on every recomposition, so this dialog
        // follows the state's showError rather than its own local toggling.
        showErrorDialog.value = state.showError
        PopupDialogs.PopupDialog(
            state = showErrorDialog,
            onClose = {
                AccountState.paymentMethodsVM.clearRequestState()
            },
            headerText = StringResources.getString("processingError"),
            descriptionText = state.error
        )

        //Confirmation Dialog
        val editSuccessDialog = remember { mutableStateOf(false) }
        // Like the error dialog, this one is driven by the state flag each recomposition; on
        // dismissal it clears errors, reloads the payment methods and then leaves the screen, in
        // that order.
        editSuccessDialog.value = state.editWasSuccessful
        PopupDialogs.PopupDialog(
            state = editSuccessDialog,
            onClose = {
                AccountState.paymentMethodsVM.clearRequestState()
                AccountState.paymentMethodsVM.update()
                mainActivity.navigateUp()
            },
            headerText = StringResources.getString("cardEdit"),
            descriptionText = StringResources.getString("cardUpdated")
        )

        //Removal Dialog
        val deleteSuccessDialog = remember { mutableStateOf(false) }
        // Same order as the edit confirmation: clear errors, reload the list, then navigate up.
        deleteSuccessDialog.value = state.deleteWasSuccessful
        PopupDialogs.PopupDialog(
            state = deleteSuccessDialog,
            onClose = {
                AccountState.paymentMethodsVM.clearRequestState()
                AccountState.paymentMethodsVM.update()
                mainActivity.navigateUp()
            },
            headerText = StringResources.getString("cardRemoved"),
            descriptionText = StringResources.getString("cardRemovedSuccessfully")
        )

        // Exp Dialog
        val expDialogState = remember { mutableStateOf(false) }
        // This dialog and the CVV one have no back callback; they only open when the expiry or CVV
        // field's icon sets their state.
        PopupDialogs.PopupDialog(
            state = expDialogState,
            headerText = StringResources.getString("expirationDate"),
            descriptionText = StringResources.getString("expDateExplanation")
        )

        // CVV Dialog
        val cvvDialogState = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(
            state = cvvDialogState,
            headerText = StringResources.getString("cvv"),
            descriptionText = StringResources.getString("cvvExplanation")
        )

        // Delete Card
        val deleteDialogState = remember { mutableStateOf(false) }
        PopupDialogs.PopupDialog(state = deleteDialogState,
            headerText = StringResources.getString("deleteCard"),
            descriptionText = StringResources.getString("thisActionCannotBeUndone"),
            buttons = {
                Column(
                    modifier = Modifier.padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 20.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start
                ) {
                    val confirmString = StringResources.getString("confirmDelete")
                    // Deleting sends the stored card (its payment profile id), not the edited values.
                    Buttons.PrimaryButton(
                        text = confirmString,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = DeletePaymentMethodConfirm(
                            this@AccountEditCard, StringResources.getString("deleteCard"), confirmString, currentCard
                        )
                    )
                    Spacer(Modifier.height(10.dp))
                    val denyString = StringResources.getString("denyDelete")
                    Buttons.PrimaryOutlineButton(
                        text = denyString,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = DenyPaymentMethodConfirm(
                            this@AccountEditCard, StringResources.getString("deleteCard"), denyString, it
                        )
                    )
                }

            }
        )

        // State Selection Dialog
        val selectStateDialog = remember { mutableStateOf(false) }
        // Choosing a state stores it in region and closes the sheet.
        PopupDialogs.BottomPopupDialog(state = selectStateDialog) {
            AccountEditCardBuildUI6(region, selectStateDialog)(this)
        }
        // Country Selection Dialog
        val selectCountryDialog = remember { mutableStateOf(false) }
        // The country field likewise stores the choice and closes the sheet on selection.
        PopupDialogs.BottomPopupDialog(state = selectCountryDialog) {
            CountryFieldContent(country, selectCountryDialog)(this)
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

        // Every field and button is replaced by the loading content while state.isLoading is true,
        // so nothing can be pressed during a request.
        PaddedColumn.PaddedColumn(modifier = Modifier.background(color = MaterialTheme.colors.background).fillMaxSize()) {
            with(
                AccountEditCardBuildUiContent(
                    state, currentCardNumber, enabled, this@AccountEditCard, primary,
                    cardholderFirstName, cardholderLastName, expMonth, expYear, expDialogState,
                    cvv, cvvDialogState, address1, city, region, selectStateDialog, zip, country,
                    selectCountryDialog, currentCard, deleteDialogState
                )
            ) { Content() }
        }
    }

    /**
     * Sends the edited values of the stored card; the field states are read at tap time.
     */
    fun onSaveClick(
        paymentMethod: PaymentMethod,
        expMonth: MutableState<String>,
        expYear: MutableState<String>,
        cvv: MutableState<String>,
        setPrimary: MutableState<Boolean>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        addressLine: MutableState<String>,
        city: MutableState<String>,
        state: MutableState<String>,
        zipcode: MutableState<String>,
        country: MutableState<String>,
    ) {
        logEvent(AnalyticsEvent.EDIT_CREDIT_CARD_SAVE_TAP)
        AccountState.paymentMethodsVM.clearRequestState()
        AccountState.paymentMethodsVM.edit(
            EditCardParams(
                profileId = paymentMethod.payment_profile_id,
                cardType = paymentMethod.credit_card_info.card_type,
                isPrimary = setPrimary.value,
                exp_year = expYear.value,
                cvv = cvv.value,
                cardholder_firstname = firstName.value,
                cardholder_lastname = lastName.value,
                address1 = addressLine.value,
                address2 = paymentMethod.credit_card_info.address2,
                city = city.value,
                state = state.value,
                zip = zipcode.value,
                country = country.value,
                exp_month = expMonth.value
            )
        )
    }

    /**
     * Opens the delete confirmation; the delete itself waits for its confirm button.
     */
    fun onDeleteClick(deleteConfirmPopupVisible: MutableState<Boolean>) {
        logEvent(AnalyticsEvent.EDIT_CREDIT_CARD_REMOVE_TAP)
        deleteConfirmPopupVisible.value = true
    }
}
