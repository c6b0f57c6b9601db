package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * A saved payment method of the account, as the payments calls answer it.
 */
@Serializable
data class PaymentMethod(
    val payment_profile_id: String,
    val payment_method: String,
    val primary: Boolean,
    val credit_card_info: CreditCardInfo,
    val payment_profile_status: String? = null,
)
