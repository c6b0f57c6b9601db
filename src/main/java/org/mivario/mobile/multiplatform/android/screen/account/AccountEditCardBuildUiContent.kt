/*
 * Renders the form for editing a saved payment card inside a column. While the payment-methods
 * state is loading it shows only a centred loading indicator. Otherwise it shows a primary-card
 * toggle, name fields, the locked masked card number, expiry and CVV, billing address, and save
 * and remove buttons. Every editable value is a MutableState owned by the caller, so the fields
 * read and write those holders directly. Dialog and popup flags are only ever set to true here,
 * and saving and deleting are handed to accountEditCard together with the same holders.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.CustomSelectorComposables
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * Holds the form's state holders and callbacks for one rendering. Content must run inside a
 * ColumnScope because several of its spacers use Modifier.weight, which only exists in that scope.
 */
internal class AccountEditCardBuildUiContent(
    private val paymentMethodsState: PaymentMethodsViewState,
    private val currentCardNumber: String,
    private val buttonsEnabled: Boolean,
    private val accountEditCard: AccountEditCard,
    private val setPrimary: MutableState<Boolean>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val expMonth: MutableState<String>,
    private val expYear: MutableState<String>,
    private val expDatePopupVisible: MutableState<Boolean>,
    private val cvv: MutableState<String>,
    private val cvvPopupVisible: MutableState<Boolean>,
    private val addressLine: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val stateDialogVisible: MutableState<Boolean>,
    private val zipcode: MutableState<String>,
    private val country: MutableState<String>,
    private val countryDialogVisible: MutableState<Boolean>,
    private val paymentMethod: PaymentMethod,
    private val deleteConfirmPopupVisible: MutableState<Boolean>,
) {

    @Composable
    fun ColumnScope.Content() {

        val isLoading = paymentMethodsState.isLoading

        // Two weight(1f) spacers split the column's free height equally, which centres the loader
        // vertically. The return then skips the whole form, so no field or button is composed
        // while loading.
        if (isLoading) {
            Spacer(modifier = Modifier.weight(1f))
            LoadingScreens.LoadingScreen()
            Spacer(modifier = Modifier.weight(1f))
            return
        }

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One interaction source is given to both the label's clickable and the Switch, so a
            // press on the text is reported to the switch as well. The label sets indication to
            // null so that it draws no ripple of its own.
            val interactionSource = remember { MutableInteractionSource() }
            // Tapping the label flips setPrimary, just as toggling the switch does. The remembered
            // lambda keeps the same click handler across recompositions.
            Text(
                text = StringResources.getString("setAsPrimaryPaymentMethod"),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle3,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = remember { { setPrimary.value = !setPrimary.value } }
                    )
            )
            // This weighted spacer takes up all the leftover row width, pushing the switch to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            CustomSelectorComposables.Switch(
                checked = setPrimary.value,
                onCheckedChange = remember { { checked: Boolean -> setPrimary.value = checked } },
                interactionSource = interactionSource
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = StringResources.getString("creditDebitCard"),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )

        TextFields.StandardTextField(
            value = firstName.value,
            onValueChange = remember { { value: String -> firstName.value = value } },
            label = StringResources.getString("firstName"),
            backgroundColor = MaterialTheme.colors.surface,
        )

        TextFields.StandardTextField(
            value = lastName.value,
            onValueChange = remember { { value: String -> lastName.value = value } },
            label = StringResources.getString("lastName"),
            backgroundColor = MaterialTheme.colors.surface,
        )

        // The stored card number is shown masked and can't be edited
        TextFields.StandardTextField(
            value = StringResources.getString("cardNumberView", currentCardNumber.substringAfterLast('x')),
            onValueChange = {},
            label = StringResources.getString("cardNumber"),
            rightIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
            active = false,
            backgroundColor = MaterialTheme.colors.surface,
        )

        // IntrinsicSize.Max sizes the row to its tallest child, and each Box fills that height. If
        // one field grows taller, the other half stretches to match, and both stay top-aligned.
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.height(IntrinsicSize.Max)
        ) {
            // Both boxes have weight 1, so after the 12dp gap each gets half of the remaining
            // width. For example, 300dp of row width gives each box 144dp.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The month and year holders themselves are passed in, not their values, so the
                // date field updates them in place. Tapping its right icon only raises the expiry
                // popup flag.
                TextFields.DateTextField(
                    expMonth,
                    expYear,
                    rightIconOnCLick = remember { { expDatePopupVisible.value = true } }
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The CVV holder is passed so the field can write to it directly. Tapping its icon
                // only raises the CVV popup flag.
                TextFields.CvvTextField(
                    cvv,
                    MaterialTheme.colors.surface,
                    rightIconOnCLick = remember { { cvvPopupVisible.value = true } }
                )
            }
        }

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = StringResources.getString("billingAddress"),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )

        TextFields.StandardTextField(
            value = addressLine.value,
            onValueChange = remember { { value: String -> addressLine.value = value } },
            label = StringResources.getString("addressLine1"),
            backgroundColor = MaterialTheme.colors.surface,
        )

        TextFields.StandardTextField(
            value = city.value,
            onValueChange = remember { { value: String -> city.value = value } },
            label = StringResources.getString("city"),
            backgroundColor = MaterialTheme.colors.surface,
        )

        // This row uses the same equal-height, two-column layout as the expiry row, and also fills
        // the full width.
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The state is shown as a button rather than typed in. A tap only sets
                // stateDialogVisible, so state.value changes through whoever handles that dialog.
                TextFields.StandardTextFieldAsButton(
                    value = state.value,
                    label = StringResources.getString("state"),
                    backgroundColor = MaterialTheme.colors.surface,
                    onClick = remember { { stateDialogVisible.value = true } }
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                TextFields.StandardTextField(
                    value = zipcode.value,
                    onValueChange = remember { { value: String -> zipcode.value = value } },
                    label = StringResources.getString("zipcode"),
                    backgroundColor = MaterialTheme.colors.surface,
                )
            }
        }

        // The country works like the state field: the shown value is read-only here, and a tap
        // only raises the country dialog flag.
        TextFields.StandardTextFieldAsButton(
            value = country.value,
            label = StringResources.getString("country"),
            backgroundColor = MaterialTheme.colors.surface,
            onClick = remember { { countryDialogVisible.value = true } }
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Save is the only button gated by buttonsEnabled. Because state holders rather than plain
        // strings are passed, onSaveClick sees the values current at click time, not the ones from
        // the last composition.
        Buttons.PrimaryButton(
            text = StringResources.getString("save"),
            modifier = Modifier.fillMaxWidth(),
            enabled = buttonsEnabled,
            onClick = {
                accountEditCard.onSaveClick(
                    paymentMethod,
                    expMonth, expYear, cvv, setPrimary,
                    firstName, lastName, addressLine, city,
                    state, zipcode, country,
                )
            }
        )

        Spacer(modifier = Modifier.height(14.dp))

        // The remove button is always enabled. Its click lambda is remembered with accountEditCard
        // as the key, so it is rebuilt only if that object changes. onDeleteClick receives the
        // confirmation popup flag and does not delete anything directly from here.
        Buttons.PrimaryOutlineButton(
            text = StringResources.getString("removePaymentMethod"),
            modifier = Modifier.fillMaxWidth(),
            onClick = remember(accountEditCard) {
                { accountEditCard.onDeleteClick(deleteConfirmPopupVisible) }
            }
        )

        Spacer(modifier = Modifier.height(20.dp))
        // This spacer has no size of its own, only imePadding. It therefore takes on the height of
        // the on-screen keyboard's inset, leaving room at the end of the column while the keyboard
        // is open.
        Spacer(modifier = Modifier.imePadding())
    }
}
