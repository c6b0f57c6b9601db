/*
 * Holds a serializable saved card with its billing address, derives masked display strings from
 * the card number, and builds a request body that adds a CVV.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardInfo(
    val card_type: String,
    val card_number: String,
    val exp_month: String,
    val exp_year: String,

    val benefit_type: String = "",

    val cardholder_firstname: String,
    val cardholder_lastname: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
) {
    /**
     * Masks each "x" as a bullet, then spaces every four characters: "xxxxxxxxxxxx1234" becomes
     * "•••• •••• •••• 1234".
     */
    val cardNumberDisplay: String
        get() = card_number
            .replace("x", "\u2022")
            .replace("....".toRegex(), "$0 ")
            .trim()

    val imageNotAvailable: Boolean
        get() = card_type in listOf("InstaPayment", "Unknown")

    /**
     * Nine characters keep the last group and the one before it, for example "•••• 1234".
     */
    val cardNumberDisplaySuccinct: String
        get() = cardNumberDisplay.takeLast(9)

    /**
     * Arguments are positional, so their order must match CreditCardInfoBody's constructor.
     */
    fun asBody(cvv: String): CreditCardInfoBody =
        CreditCardInfoBody(
            card_type,
            card_number,
            exp_month,
            exp_year,
            cvv,
            benefit_type,
            cardholder_firstname,
            cardholder_lastname,
            address1,
            address2,
            city,
            state,
            zip,
            country
        )
}
