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
 * A single screen object whose whole form lives in Compose state inside BuildUI; the class itself
 * holds no fields.
 */
class AccountAddCard : AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        // The payment-methods state is read through AccountState's shared view model, so any
        // screen that changes it also drives the alerts here.
        val paymentMethodsState = AccountState.paymentMethodsVM.state.getState().value
        val mainActivity = LocalContext.current.getMainActivity()
        val primaryColor = MaterialTheme.colors.primary
        // The remembered state lives only as long as this composable stays in composition; leaving
        // the screen drops every typed value, including card number and CVV.
        val setPrimary = remember { mutableStateOf(false) }
        val firstName = remember { mutableStateOf("") }
        val lastName = remember { mutableStateOf("") }
        val cardNumber = remember { mutableStateOf("") }
        val expMonth = remember { mutableStateOf("") }
        val expYear = remember { mutableStateOf("") }
        val cvv = remember { mutableStateOf("") }
        val addressLine1 = remember { mutableStateOf("") }
        val addressLine2 = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val zipCode = remember { mutableStateOf("") }
        val country = remember { mutableStateOf("") }
        val showErrorAlert = remember { mutableStateOf(false) }
        val showSuccessAlert = remember { mutableStateOf(false) }
        val showMonthExplanation = remember { mutableStateOf(false) }
        val showCVVExplanation = remember { mutableStateOf(false) }
        val stateSheet = remember { mutableStateOf(false) }
        val countrySheet = remember { mutableStateOf(false) }
        // Recomputed on each recomposition from the current field values, so the button below
        // tracks every keystroke without separate state.
        var isFormFilled : Boolean

        // Both alerts mirror the view model on every recomposition, so a dialog stays open while
        // showError or addWasSuccessful is true, and dismissing one only sticks once
        // clearRequestState resets that flag.
        showErrorAlert.value = paymentMethodsState.showError
        showSuccessAlert.value = paymentMethodsState.addWasSuccessful

        // The top bar is set on every recomposition, which keeps the title, colour and back button
        // tied to the addcard route while this screen is shown.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("addCard"),
            backgroundColor = primaryColor,
            routeCheck = AccountNavigation.Routes.addcard
        )

        PopupDialogs.PopupDialog(
            showErrorAlert,
            descriptionText = paymentMethodsState.error,
            headerText = StringResources.getString("processingError"),
            onClose = ClearPaymentMethodsRequest,
        )

        PopupDialogs.PopupDialog(
            showSuccessAlert,
            descriptionText = StringResources.getString("cardAddedSuccessfully"),
            headerText = StringResources.getString("cardAdded"),
            onClose = ClearAndNavigateUp(mainActivity))

        PopupDialogs.PopupDialog(
            showMonthExplanation,
            descriptionText = StringResources.getString("expDateExplanation"),
            headerText = StringResources.getString("expirationDate"))

        PopupDialogs.PopupDialog(
            showCVVExplanation,
            descriptionText = StringResources.getString("cvvExplanation"),
            headerText = StringResources.getString("cvv"))

        // Picking a state or a country stores its value and closes the sheet.
        PopupDialogs.BottomPopupDialog(
            stateSheet,
        ) {
            StateFieldContent(state, stateSheet)(this)
        }

        PopupDialogs.BottomPopupDialog(
            countrySheet,
        ) {
            CountryField(country, countrySheet)
        }

        // Every field except the second address line is required
        isFormFilled = cardNumber.value.isNotBlank()
            && expMonth.value.isNotBlank()
            && expYear.value.isNotBlank()
            && cvv.value.isNotBlank()
            && firstName.value.isNotBlank()
            && lastName.value.isNotBlank()
            && addressLine1.value.isNotBlank()
            && city.value.isNotBlank()
            && state.value.isNotBlank()
            && zipCode.value.isNotBlank()
            && country.value.isNotBlank()

        PaddedColumn.PaddedColumn(modifier = Modifier.background(MaterialTheme.colors.background).fillMaxSize()) {
            // The result arrives asynchronously through the view model state and shows up as one
            // of the two alerts above.
            AccountAddCardBuildUI5(
                paymentMethodsState, isFormFilled, this@AccountAddCard, setPrimary, firstName, lastName,
                cardNumber, expMonth, expYear, showMonthExplanation, cvv, showCVVExplanation,
                addressLine1, addressLine2, city, state, stateSheet, zipCode, country, countrySheet
            )(this)
        }
    }
}
