/*
 * Holds credit card details and turns them into the PaymentMethodBody request object. Each read of
 * asPaymentMethodBody builds a new body, so later field values are reflected.
 */
package org.mivario.mobile.multiplatform.model.paymentMethods

import org.mivario.mobile.multiplatform.api.mivarioKey.dto.CreditCardInfoBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentMethodBody
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.PaymentProfileInfo
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.cardType

data class CreditCardParams(
    val profileId: String = "",
    val isPrimary: Boolean,
    val card_number: String,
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
    val exp_month: String,
) {

    /**
     * The request encodes the primary flag as "Y" or "N" rather than as a boolean.
     */
    private fun isPrimaryString() = if (isPrimary) "Y" else "N"

    /**
     * The CreditCardInfoBody arguments are positional, so their order must match its constructor.
     * The card type comes from the cardType extension on card_number, and the sixth argument is
     * always empty. The year gets a "20" prefix, so exp_year "27" is sent as "2027".
     */
    val asPaymentMethodBody get() = PaymentMethodBody(
        PaymentProfileInfo(
            payment_method = "Credit Card",
            primary = isPrimaryString(),
            credit_card_info = CreditCardInfoBody(
                card_number.cardType,
                card_number,
                exp_month,
                "20$exp_year",
                cvv,
                "",
                cardholder_firstname,
                cardholder_lastname,
                address1,
                address2,
                city,
                state,
                zip,
                country
            )
        )
    )

}
