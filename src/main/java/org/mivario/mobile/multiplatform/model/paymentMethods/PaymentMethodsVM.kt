/*
 * Holds the state for a payment-methods screen: it loads countries, states and saved payment
 * methods from `KeyServiceImpl.instance` on creation and on demand, and adds, edits and deletes
 * cards. Each operation sets `isLoading`, suspends on one service call and writes either the data
 * or the error message into the state through `setState`. A successful add, edit or delete raises
 * exactly one of three success flags and then reloads everything. The form helpers turn raw form
 * strings into parameter objects, and deletion finds the card in the current state by its
 * displayed number.
 */
package org.mivario.mobile.multiplatform.model.paymentMethods

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.mivarioKey.KeyServiceImpl
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.ErrorResponse
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethod
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class PaymentMethodsVM : BaseKMPViewModel<PaymentMethodsViewState>(PaymentMethodsViewState()), AnalyticsLoggable {
    init {
        vmScope.launch { load() }
    }

    override fun load() {
        // Countries and states are emptied so stale lists aren't shown during the reload, but
        // `paymentMethods` is kept, so the old list stays visible until the new one arrives.
        setState { copy(isLoading = true, error = null, countries = listOf(), states = listOf()) }

        // The three loads run one after another in this coroutine. Only `getPaymentMethods` clears
        // `isLoading`, so the flag stays true until the last step ends. An error from an earlier
        // step remains in state unless a later step writes its own error, because a successful
        // payment-method load does not reset `error`.
        vmScope.launch {
            getCountries()
            getStates()
            getPaymentMethods()
        }
    }

    private suspend fun getPaymentMethods() {
        when (val response = KeyServiceImpl.instance.getPaymentMethods()) {
            is Response.Success -> {
                log("getPaymentMethods(): SUCCESS ${response.data}")
                setState {
                    // sort payment methods with primary method to top
                    copy(
                        isLoading = false,
                        paymentMethods = response.data.sortedBy { !it.primary })
                }
            }
            is Response.Error -> {
                // A token-refresh error is not logged, but it is still stored as `error` like any
                // other failure.
                if (response.message != ErrorResponse.tokenRefresh) logERR("getPaymentMethods(): ${response.message}")
                setState { copy(isLoading = false, error = response.message) }
            }
        }
    }

    private suspend fun getCountries() {
        when (val response = KeyServiceImpl.instance.getCountries()) {
            is Response.Success -> {
                // Leaves `isLoading` unchanged, since the payment-method step that follows clears
                // it.
                setState { copy(countries = response.data) }
            }
            is Response.Error -> {
                logERR("getCountries(): ${response.message}")
                setState { copy(error = response.message) }
            }
        }
    }

    private suspend fun getStates() {
        when (val response = KeyServiceImpl.instance.getStates()) {
            is Response.Success -> {
                log("getStates: ${response.data.size}")
                setState { copy(states = response.data) }
            }
            is Response.Error -> {
                logERR("getStates: ${response.message}")
                // Unlike the other loaders, this one prefixes the message so the state shows which
                // load failed.
                setState { copy(error = "Couldn't load states: ${response.message}") }
            }
        }
    }

    fun update() {
        vmScope.launch { load() }
    }

    /**
     * The three success flags are one-shot results. Only this method, another mutation or a new
     * state instance resets them.
     */
    fun clearRequestState() {
        log("clearRequestState()")
        vmScope.launch {
            setState {
                copy(
                    error = null,
                    addWasSuccessful = false,
                    editWasSuccessful = false,
                    deleteWasSuccessful = false,
                )
            }
        }
    }

    fun add(paymentMethod: CreditCardParams) {
        log("add(creditCard)")
        vmScope.launch {
            setState { copy(isLoading = true, error = null) }
            // Sends the params in body form; the card itself is not kept in state.
            when (val response = KeyServiceImpl.instance.addPaymentMethod(paymentMethod.asPaymentMethodBody)) {
                is Response.Success -> {
                    log("add(paymentMethod) SUCCESS")
                    setState {
                        // `isLoading` is left true here because the reload started by `update()`
                        // clears it once the refreshed list is in state.
                        copy(
                            addWasSuccessful = true,
                            editWasSuccessful = false,
                            deleteWasSuccessful = false,
                        )
                    }
                    update()
                }
                is Response.Error -> {
                    logERR("add(creditCard): ${response.message}")
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }

    fun edit(paymentMethod: EditCardParams) {
        log("edit(paymentMethod: ${paymentMethod.profileId})")
        vmScope.launch {
            setState { copy(isLoading = true, error = null) }
            // The saved profile is addressed by `profileId` in the call, while the changed fields
            // go in the body.
            when (val response = KeyServiceImpl.instance.editPaymentMethod(paymentMethod.profileId, paymentMethod.asPaymentMethodBody)) {
                is Response.Success -> {
                    log("edit(paymentMethod: ${paymentMethod.profileId}) SUCCESS")
                    setState {
                        copy(
                            addWasSuccessful = false,
                            editWasSuccessful = true,
                            deleteWasSuccessful = false,
                        )
                    }
                    update()
                }
                is Response.Error -> {
                    logERR("edit(paymentMethod: ${paymentMethod.profileId}): ${response.message}")
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }

    fun delete(paymentMethod: PaymentMethod) {
        log("delete(paymentMethod: $paymentMethod)")
        vmScope.launch {
            setState { copy(isLoading = true, error = null) }
            // The service is given only `payment_profile_id`, not the whole object.
            when (val response = KeyServiceImpl.instance.deletePaymentMethod(paymentMethod.payment_profile_id)) {
                is Response.Success -> {
                    log("delete(paymentMethod: $paymentMethod) SUCCESS")
                    setState {
                        copy(
                            addWasSuccessful = false,
                            editWasSuccessful = false,
                            deleteWasSuccessful = true,
                        )
                    }
                    update()
                }
                is Response.Error -> {
                    logERR("delete(paymentMethod: $paymentMethod): ${response.message}")
                    setState { copy(isLoading = false, error = response.message) }
                }
            }
        }
    }

    /**
     * The add-card form's values: the expiry as MM/YY, the cardholder's name as first and last
     * name. The Key service's card has no place for a nickname or the payment-upon-request choice.
     */
    fun addCard(
        nickname: String, cardNumber: String, expirationDate: String, cvv: String, name: String, address1: String,
        address2: String, city: String, state: String, zip: String, country: String, paymentUponRequest: String,
    ) = add(
        CreditCardParams(
            isPrimary = false, card_number = cardNumber, exp_month = expirationDate.substringBefore('/'),
            exp_year = expirationDate.substringAfter('/').takeLast(2), cvv = cvv,
            cardholder_firstname = name.substringBeforeLast(' '), cardholder_lastname = name.substringAfterLast(' ', ""),
            address1 = address1, address2 = address2, city = city, state = state, zip = zip, country = country,
        )
    )

    /**
     * The edit-card form's values for the saved [paymentMethod]; its second address line stays.
     */
    fun editPaymentMethod(
        paymentMethod: PaymentMethod, isPrimary: Boolean, firstName: String, lastName: String, expMonth: String,
        expYear: String, cvv: String, address1: String, city: String, state: String, zip: String, country: String,
    ) = edit(
        EditCardParams(
            paymentMethod.payment_profile_id, paymentMethod.credit_card_info.card_type, isPrimary, expYear, cvv,
            firstName, lastName, address1, paymentMethod.credit_card_info.address2, city, state, zip, country, expMonth,
        )
    )

    /**
     * Deletes the saved card with [cardNumber], as the list shows it; the service moves the primary
     * flag on itself.
     */
    fun deletePaymentMethod(isPrimary: Boolean, cardNumber: String) {
        // The list is read from the current state snapshot. If no card matches, nothing is sent,
        // and if several match, only the first is deleted.
        state.value.paymentMethods.firstOrNull { it.credit_card_info.card_number == cardNumber }?.let { delete(it) }
    }
}
