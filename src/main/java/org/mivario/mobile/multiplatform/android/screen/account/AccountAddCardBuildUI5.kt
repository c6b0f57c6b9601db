/*
 * Renders the add-card form into a caller's column. While payment methods load, it shows only a
 * centered loading indicator; otherwise it shows a primary-method toggle, card fields, billing
 * address fields and a save button. Every value lives in a MutableState that the caller passes in,
 * and plain text fields write each edit straight back into it. The expiry, CVV, state and country
 * controls only set visibility flags; nothing here opens a dialog or popup. It needs a ColumnScope
 * because the weighted spacers use the column's vertical weight modifier.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import org.mivario.mobile.multiplatform.model.paymentMethods.PaymentMethodsViewState
import org.mivario.mobile.multiplatform.platform.StringResources

/** Content of the add-card form: a loading indicator, or the card and billing address fields. */
internal class AccountAddCardBuildUI5(
  private val paymentMethodsState: PaymentMethodsViewState,
  private val buttonsEnabled: Boolean,
  private val card: AccountAddCard,
  private val setPrimary: MutableState<Boolean>,
  private val firstName: MutableState<String>,
  private val lastName: MutableState<String>,
  private val cardNumber: MutableState<String>,
  private val expMonth: MutableState<String>,
  private val expYear: MutableState<String>,
  private val expDatePopupVisible: MutableState<Boolean>,
  private val cvv: MutableState<String>,
  private val cvvPopupVisible: MutableState<Boolean>,
  private val addressLine1: MutableState<String>,
  private val addressLine2: MutableState<String>,
  private val city: MutableState<String>,
  private val state: MutableState<String>,
  private val stateDialogVisible: MutableState<Boolean>,
  private val zipcode: MutableState<String>,
  private val country: MutableState<String>,
  private val countryDialogVisible: MutableState<Boolean>
) {
  /**
   * As an operator, this lets a caller write instance(this) inside a Column; the whole form is
   * re-emitted from the current state values on every recomposition.
   */
  @Composable
  public operator fun invoke(columnScope: ColumnScope) {
    with(columnScope) {
            // The two weight(1f) spacers split the leftover height equally, which centers the
            // loading indicator vertically. return@with then skips the form and the save button,
            // so no field can be edited or saved while loading.
            if (paymentMethodsState.isLoading) {
              Spacer(Modifier.weight(1f))
              LoadingScreens.LoadingScreen()
              Spacer(Modifier.weight(1f))
              return@with
            }
            Spacer(Modifier.height(20.dp))
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically
            ) {
              // The label's clickable sends its presses into the same source that is handed to the
              // switch. Because the label's indication is null, it draws no ripple of its own.
              val interactionSource = remember { MutableInteractionSource() }
              Text(
                text = StringResources.getString("setAsPrimaryPaymentMethod"),
                modifier = Modifier.clickable(
                  interactionSource = interactionSource,
                  indication = null
                  ) {
                  // Negating the current value rather than setting true keeps tapping the label
                  // and tapping the switch symmetric: each tap flips the flag once.
                  setPrimary.value = !setPrimary.value
                },
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle3
              )
              // The weighted spacer takes all free width, pushing the switch to the row's right
              // edge.
              Spacer(Modifier.weight(1f))
              // onCheckedChange ignores the value it is given and negates the stored flag instead,
              // so the switch behaves exactly like a tap on its label.
              CustomSelectorComposables.Switch(
                checked = setPrimary.value,
                onCheckedChange = {
                  setPrimary.value = !setPrimary.value
                },
                interactionSource = interactionSource
              )
            }
            Spacer(Modifier.height(32.dp))
            Text(
              text = StringResources.getString("creditDebitCard"),
              color = MaterialTheme.colors.onSurface,
              style = MaterialTheme.typography.subtitle2
            )
            TextFields.StandardTextField(
              value = firstName.value,
              onValueChange = { firstName.value = it },
              label = StringResources.getString("firstName"),
              backgroundColor = MaterialTheme.colors.surface
            )
            TextFields.StandardTextField(
              value = lastName.value,
              onValueChange = { lastName.value = it },
              label = StringResources.getString("lastName"),
              backgroundColor = MaterialTheme.colors.surface
            )
            // The card number is stored exactly as typed, with no grouping or digit filtering
            // here. The lock icon has a null contentDescription, so accessibility services treat
            // it as decorative.
            TextFields.StandardTextField(
              value = cardNumber.value,
              onValueChange = { cardNumber.value = it },
              label = StringResources.getString("cardNumber"),
              rightIcon = {
                Icon(
                  imageVector = Icons.Default.Lock,
                  contentDescription = null
                )
              },
              backgroundColor = MaterialTheme.colors.surface,
            )
            // Expiry and CVV each get weight(1f), so they share the row width equally around the
            // fixed 12dp gap.
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
            ) {
              Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // This field receives the month and year MutableState holders themselves rather
                // than values and change callbacks. The trailing lambda is its popup trigger.
                TextFields.DateTextField(
                  expMonth,
                  expYear
                ) {
                  // This only ever sets the flag to true; nothing in this class sets it back to
                  // false.
                  expDatePopupVisible.value = true
                }
              }
              Spacer(Modifier.width(12.dp))
              Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                TextFields.CvvTextField(
                  cvv,
                  MaterialTheme.colors.surface
                ) {
                  // As with the expiry popup, this class only raises the CVV flag and leaves
                  // clearing it elsewhere.
                  cvvPopupVisible.value = true
                }
              }
            }
            Spacer(Modifier.height(32.dp))
            Text(
              text = StringResources.getString("billingAddress"),
              color = MaterialTheme.colors.onSurface,
              style = MaterialTheme.typography.subtitle2
            )
            TextFields.StandardTextField(
              value = addressLine1.value,
              onValueChange = { addressLine1.value = it },
              label = StringResources.getString("addressLine1"),
              backgroundColor = MaterialTheme.colors.surface
            )
            TextFields.StandardTextField(
              value = addressLine2.value,
              onValueChange = { addressLine2.value = it },
              label = StringResources.getString("addressLine2"),
              backgroundColor = MaterialTheme.colors.surface
            )
            TextFields.StandardTextField(
              value = city.value,
              onValueChange = { city.value = it },
              label = StringResources.getString("city"),
              backgroundColor = MaterialTheme.colors.surface
            )
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
            ) {
              // The state field has no onValueChange. Its text can change only through code that
              // reacts to stateDialogVisible and writes to the state holder.
              Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                TextFields.StandardTextFieldAsButton(
                  value = state.value,
                  label = StringResources.getString("state"),
                  backgroundColor = MaterialTheme.colors.surface
                ) {
                  stateDialogVisible.value = true
                }
              }
              Spacer(Modifier.width(12.dp))
              Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Zipcode shares the row equally with state, using the same 12dp gap as the
                // expiry/CVV row. Its input is stored unfiltered.
                TextFields.StandardTextField(
                  value = zipcode.value,
                  onValueChange = { zipcode.value = it },
                  label = StringResources.getString("zipcode"),
                  backgroundColor = MaterialTheme.colors.surface
                )
              }
            }
            // Country works like state: it is a read-only field whose tap raises
            // countryDialogVisible instead of editing text.
            TextFields.StandardTextFieldAsButton(
              value = country.value,
              label = StringResources.getString("country"),
              backgroundColor = MaterialTheme.colors.surface
            ) {
              countryDialogVisible.value = true
            }
            Spacer(Modifier.height(32.dp))
          // The button is enabled only while buttonsEnabled is true. remember(card) keeps one
          // action instance across recompositions and rebuilds it only when card changes. Because
          // it captures the state holders rather than their values, the cached action still sees
          // current edits.
          Buttons.PrimaryButton(
            text = StringResources.getString("save"),
            modifier = Modifier.fillMaxWidth(),
            enabled = buttonsEnabled,
            onClick = remember(card) {
              // Every field is read on each click, including empty strings. No check or trimming
              // happens here; the values go over exactly as typed.
              SaveCardAction(
                card, expMonth, expYear, cvv, setPrimary, cardNumber, firstName, lastName,
                addressLine1, addressLine2, city, state, zipcode, country
              )
            }
          )
            Spacer(Modifier.height(20.dp))
            // imePadding gives this empty spacer extra height equal to the on-screen keyboard's
            // bottom inset while the keyboard is open, and none when it is closed.
            Spacer(Modifier.imePadding())
    }
  }
}
