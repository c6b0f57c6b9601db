/*
 * Serializable record of payment method and primary strings plus a nested CreditCardInfoBody.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentProfileInfo(
    val payment_method: String,
    val primary: String,
    val credit_card_info: CreditCardInfoBody
)
