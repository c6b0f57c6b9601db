/*
 * Save-button handler that gathers the current value of every form state into a CreditCardParams
 * and passes it to the payment-methods view model's add call. The states are read when invoke runs
 * rather than when the object is built, so the latest edits are the ones sent. Each value goes
 * through unchanged: this class does no trimming or checking of its own.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.MutableState

import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.paymentMethods.CreditCardParams

internal class SaveCardAction(
    private val card: AccountAddCard,
    private val expMonth: MutableState<String>,
    private val expYear: MutableState<String>,
    private val cvv: MutableState<String>,
    private val setPrimary: MutableState<Boolean>,
    private val cardNumber: MutableState<String>,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val addressLine1: MutableState<String>,
    private val addressLine2: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val zipcode: MutableState<String>,
    private val country: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The tap is logged before add is called, so the event is recorded whatever add then does
        // with the params.
        card.logEvent(AnalyticsEvent.PAYMENT_METHOD_ADD_SAVE_TAP)
        // expMonth comes last in the argument list, but the arguments are named, so their order
        // has no effect on the result.
        AccountState.paymentMethodsVM.add(
            CreditCardParams(
                isPrimary = setPrimary.value,
                card_number = cardNumber.value,
                exp_year = expYear.value,
                cvv = cvv.value,
                cardholder_firstname = firstName.value,
                cardholder_lastname = lastName.value,
                address1 = addressLine1.value,
                address2 = addressLine2.value,
                city = city.value,
                state = state.value,
                zip = zipcode.value,
                country = country.value,
                exp_month = expMonth.value
            )
        )
    }
}
