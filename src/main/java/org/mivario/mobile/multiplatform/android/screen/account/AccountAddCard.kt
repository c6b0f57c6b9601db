/*
 * A Compose screen for adding a payment card: it collects card, cardholder and billing details in
 * remembered text states and sends them to the payment methods view model. Each recomposition
 * reads the view model's state and copies its error and success flags into the dialog flags. That
 * makes the result dialogs appear after addCard changes the state, and their actions must call
 * clearRequestState to stop them coming back. The Country and Payment Upon Request fields are
 * filled only through two bottom sheets. The Add Card button is enabled once every required field
 * is non-blank.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Screen class whose only member is the composable form, and which is also an AnalyticsLoggable.
 */
class AccountAddCard : AnalyticsLoggable {

    /**
     * Builds the whole form, its dialogs and its bottom sheets in a single composable, and updates
     * the top bar each time it composes.
     */
    @Composable
    fun BuildUI() {
        // One snapshot of the payment methods state per composition; the error text, error flag
        // and success flag below all come from it.
        val paymentMethodsState = AccountState.paymentMethodsVM.state.getState().value
        // The main activity is used for the top bar and, after a successful add, for navigating
        // back.
        val mainActivity = LocalContext.current.getMainActivity()
        val primaryColor = MaterialTheme.colors.primary
        val expanded = remember { mutableStateOf(false) }
        // The field values are held with remember, so they survive recomposition but start empty
        // again whenever this composable re-enters composition.
        val cardNumber = remember { mutableStateOf("") }
        val expirationDate = remember { mutableStateOf("") }
        val cvv = remember { mutableStateOf("") }
        val name = remember { mutableStateOf("") }
        val billingAddress1 = remember { mutableStateOf("") }
        val billingCity = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val cardNickname = remember { mutableStateOf("") }
        val zipCode = remember { mutableStateOf("") }
        val country = remember { mutableStateOf("") }
        val billingAddress2 = remember { mutableStateOf("") }
        val paymentUponRequest = remember { mutableStateOf("") }
        val showErrorAlert = remember { mutableStateOf(false) }
        val showSuccessAlert = remember { mutableStateOf(false) }
        val showMonthExplanation = remember { mutableStateOf(false) }
        val showCVVExplanation = remember { mutableStateOf(false) }
        // stateSheet opens the sheet reached from the Country field, and addressTypeSheet opens
        // the sheet reached from the Payment Upon Request field.
        val stateSheet = remember { mutableStateOf(false) }
        val addressTypeSheet = remember { mutableStateOf(false) }
        // Assigned later, on every composition, from the current field values; the Add Card button
        // reads it.
        var isFormFilled : Boolean

        // These run on every composition, so the view model flags override the local ones. If a
        // dialog only sets its flag to false, the next recomposition raises it again unless
        // clearRequestState has reset the view model state first.
        showErrorAlert.value = paymentMethodsState.showError
        showSuccessAlert.value = paymentMethodsState.addWasSuccessful

        // Called on each composition; the routeCheck of the add card route is passed along with
        // the title, colour and visible back button.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("addCard"),
            backgroundColor = primaryColor,
            backHidden = false,
            routeCheck = AccountNavigation.Routes.addcard
        )

        // Error dialog: its text is the view model's error message, and its action clears the
        // request state so that showError stops reopening it.
        PopupDialogs.PopupDialog(
            showErrorAlert,
            primaryText = paymentMethodsState.error,
            primaryActionTitle = StringResources.getString("processingError"),
            primaryAction = { AccountState.paymentMethodsVM.clearRequestState() },
        )

        // The request state is cleared before navigating up, so addWasSuccessful is already reset
        // and the success dialog does not reappear when this screen composes again.
        PopupDialogs.PopupDialog(
            showSuccessAlert,
            primaryText = StringResources.getString("cardAddedSuccessfully"),
            primaryActionTitle = StringResources.getString("cardAdded"),
            primaryAction = {
                AccountState.paymentMethodsVM.clearRequestState()
                mainActivity.navigateUp()
            })

        // This dialog and the CVV dialog below have no action; they open only when their info
        // icons set their local flags.
        PopupDialogs.PopupDialog(
            showMonthExplanation,
            primaryText = StringResources.getString("expDateExplanation"),
            primaryActionTitle = StringResources.getString("expirationDate"))

        PopupDialogs.PopupDialog(
            showCVVExplanation,
            primaryText = StringResources.getString("cvvExplanation"),
            primaryActionTitle = StringResources.getString("cvv"))

        // Country picker. The list is not visible when the sheet opens; tapping the title expands
        // a dropdown of choices.
        PopupDialogs.BottomPopupDialog(
            stateSheet,
        ) {
            // Local to the sheet content, so it starts collapsed each time this content enters
            // composition.
            var sheetExpanded by remember { mutableStateOf(false) }
            // Only address type entries whose text equals "Address" are offered; the value of each
            // entry is what gets shown and stored as the country.
            val filteredStates = GlobalMetaData.masterStates.addressTypes.filter { it.text == "Address" }

            Column {
                Text(
                    text = "Select Your Country",
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier.padding(16.dp)
                        .clickable { sheetExpanded = true }
                )

                Divider(thickness = 0.5.dp)

                DropdownMenu(
                    expanded = sheetExpanded,
                    onDismissRequest = { sheetExpanded = false }
                ) {
                    // Each entry is a full-width tappable row followed by a thin divider.
                    filteredStates.forEach { element ->
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable {
                                    // Choosing an entry writes the country, collapses the dropdown
                                    // and closes the sheet in one tap, which recomposes the form
                                    // with the new value.
                                    country.value = element.value
                                    sheetExpanded = false
                                    stateSheet.value = false
                                }.padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = element.value,
                                style = TextStyle(fontSize = 16.sp),
                                color = Color.Black
                            )

                            Spacer(modifier = Modifier.weight(1f))
                        }

                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }

        // Payment Upon Request picker: it lists every address type directly, with no dropdown
        // step.
        PopupDialogs.BottomPopupDialog(
            addressTypeSheet,
        ) {
            val filteredStates = GlobalMetaData.masterStates.addressTypes

            Column {
                Text(
                    text = "Address Type",
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier.padding(16.dp)
                )

                Divider(thickness = 0.5.dp)

                filteredStates.forEach { element ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // Here the entry's text is stored, not its value, unlike in the
                                // country sheet; the stored text is then shown in the field and
                                // sent to addCard.
                                paymentUponRequest.value = element.text
                                addressTypeSheet.value = false
                            }.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = element.text,
                            style = TextStyle(fontSize = 16.sp),
                            color = Color.Black
                        )

                        Spacer(modifier = Modifier.weight(1f))
                    }

                    Divider(thickness = 0.5.dp)
                }
            }
        }

        // Every field except the card nickname is required
        isFormFilled = cardNumber.value.isNotBlank()
            && expirationDate.value.isNotBlank()
            && cvv.value.isNotBlank()
            && name.value.isNotBlank()
            && billingAddress1.value.isNotBlank()
            && billingCity.value.isNotBlank()
            && state.value.isNotBlank()
            && zipCode.value.isNotBlank()
            && country.value.isNotBlank()
            && billingAddress2.value.isNotBlank()
            && paymentUponRequest.value.isNotBlank()

        // Page layout: a padded, full-size column on the theme background, then a white container,
        // then a lazy list with one item per field group.
        PaddedColumn.PaddedColumn(modifier = Modifier.background(MaterialTheme.colors.background).fillMaxSize()) {
            WhiteContainer {
                LazyColumn {
                    // Section heading; the padding under it separates it from the first field.
                    item {
                        StyledText(
                            "Billing Address",
                            "bold",
                            20,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 16.dp)
                        )
                    }

                    // The nickname is optional and is not part of the isFormFilled check.
                    item {
                        StyledText(
                            "Card Nickname",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = cardNickname.value,
                            onValueChange =  { cardNickname.value = it })
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // The card number is kept as raw text; this screen does no formatting or
                    // length check before it goes to addCard.
                    item {
                        StyledText(
                            "Card Number",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = cardNumber.value,
                            onValueChange = { cardNumber.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // Expiration date and CVV sit side by side in equal-weight columns, each with
                    // an info icon under its field.
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                StyledText("Exp Date", "medium", 12, modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp))
                                // The expiry is free text, so whatever is typed is sent unchanged.
                                DefaultTextField(
                                    value = expirationDate.value,
                                    onValueChange = { expirationDate.value = it }
                                )

                                // Tapping the icon only sets the local flag that opens the
                                // expiration date explanation dialog.
                                IconButton(onClick = {
                                    showMonthExplanation.value = true }) {
                                    Image(
                                        rememberVectorPainter(Icons.Default.Info),
                                        "Expiration date",
                                        colorFilter = ColorFilter.tint(MIVARIOColors.MIVARIODesign.MIVARIOGreen),
                                        modifier = Modifier.size(24.dp)
                                    )
                                }

                                Spacer(modifier = Modifier.height(16.dp))
                            }

                            Spacer(modifier = Modifier.width(16.dp))

                            Column(modifier = Modifier.weight(1f)) {
                                StyledText(
                                    "CVV/CID",
                                    "medium",
                                    12,
                                    modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                                )

                                DefaultTextField(
                                    value = cvv.value,
                                    onValueChange =  { cvv.value = it })

                                // This icon opens the CVV explanation dialog in the same way.
                                IconButton(onClick = {
                                    showCVVExplanation.value = true }) {
                                    Image(
                                        rememberVectorPainter(Icons.Default.Info),
                                        "Credit card verification code",
                                        colorFilter = ColorFilter.tint(MIVARIOColors.MIVARIODesign.MIVARIOGreen),
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.width(8.dp))

                            Spacer(modifier = Modifier.width(6.dp))

                        }

                        // Gray note shown under the expiry and CVV row, inside the same list item.
                        StyledText(
                            "*Disclaimer: Please enter 5-digit extended zip",
                            "medium",
                            12,
                            color = Color.Gray,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // The extra top spacer separates the cardholder name from the note above it.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                        StyledText(
                            "Cardholder’s Name",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = name.value,
                            onValueChange = { name.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    item {
                        StyledText(
                            "Billing Address Line 1",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = billingAddress1.value,
                            onValueChange = { billingAddress1.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    item {
                        StyledText(
                            "Billing Address Line 2",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = billingAddress2.value,
                            onValueChange = { billingAddress2.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    item {
                        StyledText(
                            "Billing City",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        DefaultTextField(
                            value = billingCity.value,
                            onValueChange = { billingCity.value = it }
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // State and zip code share one row in equal-weight columns. Both are typed
                    // freely and both must be non-blank.
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = Modifier.weight(1f)) {
                                StyledText(
                                    "State",
                                    "medium",
                                    12,
                                    modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                                )
                                DefaultTextField(
                                    value = state.value,
                                    onValueChange =  { state.value = it })
                            }

                            Spacer(modifier = Modifier.width(8.dp))

                            Column(modifier = Modifier.weight(1f)) {
                                StyledText(
                                    "Zip Code",
                                    "medium",
                                    12,
                                    modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                                )

                                DefaultTextField(
                                    value = zipCode.value,
                                    onValueChange =  { zipCode.value = it })
                            }
                        }
                    }

                    // Country and Payment Upon Request share one list item.
                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                        StyledText(
                            "Country",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )

                        // isEnabled is false and the modifier opens the country sheet when tapped,
                        // so the value is expected to come from that sheet's selection rather than
                        // from typing.
                        DefaultTextField(
                            value = country.value,
                            onValueChange =  {
                                country.value = it
                            },
                            placeholder = "MD",
                            isEnabled = false,
                            modifier = Modifier.clickable {
                                // Opening the sheet is the only step here; the sheet itself writes
                                // country and closes.
                                stateSheet.value = true
                            }
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        StyledText(
                            "Payment Upon Request",
                            "medium",
                            12,
                            modifier= Modifier.padding(0.dp, 0.dp, 0.dp, 5.dp)
                        )
                        // Also disabled for typing; tapping it opens the address type sheet, which
                        // writes paymentUponRequest.
                        DefaultTextField(
                            value = paymentUponRequest.value,
                            onValueChange =  {
                                paymentUponRequest.value = it
                            },
                            placeholder = "",
                            isEnabled = false,
                            modifier = Modifier.clickable {
                                // Opening the sheet is the only step here; the sheet's row click
                                // stores the choice and sets addressTypeSheet back to false.
                                addressTypeSheet.value = true
                            }
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    item {
                        BlueButton(
                            text = "Add Card",
                            isEnabled = isFormFilled,
                            action = { AccountState.paymentMethodsVM.addCard(cardNickname.value, cardNumber.value, expirationDate.value, cvv.value, name.value, billingAddress1.value, billingAddress2.value, billingCity.value, state.value, zipCode.value, country.value, paymentUponRequest.value) },
                            modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp)
                        )

                        // Bottom spacing so the button is not flush with the end of the list.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
