package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Every field is a String, including month, year and zip, so leading zeros survive serialization.
 */
@Serializable
data class OrderCreditCardInfo(
    /**
     * Credit card type
     */
    val card_type: String,

    /**
     * Credit card number
     */
    val card_number: String,

    /**
     * Card expiration month
     */
    val exp_month: String,

    /**
     * Card expiration year
     */
    val exp_year: String,

    /**
     * Card CVV
     */
    val cvv: String,

    /**
     * Firstname on card
     */
    val cardholder_firstname: String,

    /**
     * Zip code
     */
    val zip: String,
)
