package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Card details sent with a payment method or a purchase; the CVV travels only here.
 */
@Serializable
data class CreditCardInfoBody(
    @SerialName("card_type") val cardType: String,
    @SerialName("card_number") val cardNumber: String,
    val exp_month: String,
    val exp_year: String,
    val cvv: String,
    @SerialName("benefit_type") val acceptPayment: String,
    val cardholder_firstname: String,
    val cardholder_lastname: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val country: String,
)
