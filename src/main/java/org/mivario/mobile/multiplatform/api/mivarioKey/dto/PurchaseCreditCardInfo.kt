/*
 * Holds card and billing details in a serializable form and, with a CVV supplied at call time,
 * converts them into a CreditCardInfoBody.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseCreditCardInfo(
    val card_number: String,
    val exp_month: String,
    val exp_year: String,
    val cardholder_firstname: String,
    val cardholder_lastname: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String
) {
    /**
     * The card type comes from the number's cardType, and the year gets a "20" prefix, so exp_year
     * "27" becomes "2027".
     */
    fun asBody(cvv: String): CreditCardInfoBody = CreditCardInfoBody(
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
}
