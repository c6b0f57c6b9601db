package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * KeyTix purchase payment with a card entered for this purchase; load_amount is in dollars.
 */
@Serializable
data class PurchasePaymentProfiles(
    val method_id: Int,
    val payment_method: String,
    val load_amount: Double,
    val cc_info: CreditCardInfoBody
)
