/*
 * Turns the edited card details from a form into the request body for updating a payment method.
 * EditCardParams holds the fields as flat strings plus a primary flag. Reading asPaymentMethodBody
 * builds a PaymentMethodBody that wraps a PaymentProfileInfo and a CreditCardInfoBody filled from
 * those fields.
 */
package org.mivario.mobile.multiplatform.model.paymentMethods

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreditCardInfoBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethodBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentProfileInfo

data class EditCardParams(
    val profileId: String,
    val cardType: String,
    val isPrimary: Boolean,
    val exp_year: String,
    val cvv: String,
    val cardholder_firstname: String,
    val cardholder_lastname: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
    val exp_month: String
) {
    /**
     * Maps true to "Y" and false to "N" for the profile's primary field.
     */
    private fun isPrimaryString(): String = if (isPrimary) "Y" else "N"

    /**
     * This is a computed getter, so each read builds new body objects from the current field
     * values.
     */
    val asPaymentMethodBody: PaymentMethodBody get() {
        val isPrimaryString = isPrimaryString()

        // The card number and acceptPayment are sent as empty strings. The payment method is fixed
        // to "Credit Card", and an exp_year of "27" becomes "2027".
        val paymentProfileInfo =
            PaymentProfileInfo(
                payment_method = "Credit Card",
                primary = isPrimaryString,
                credit_card_info = CreditCardInfoBody(
                    cardType = cardType,
                    cardNumber = "",
                    exp_month = exp_month,
                    // the expiry year is held as two digits
                    exp_year = "20$exp_year",
                    cvv = cvv,
                    acceptPayment = "",
                    cardholder_firstname = cardholder_firstname,
                    cardholder_lastname = cardholder_lastname,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    state = state,
                    zip = zip,
                    country = country
                )
            )
        return PaymentMethodBody(
            paymentProfileInfo
        )
    }
}
