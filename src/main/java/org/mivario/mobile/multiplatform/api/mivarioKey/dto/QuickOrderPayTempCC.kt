package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Quick-order payment with a card entered for this order only.
 */
@Serializable
data class QuickOrderPayTempCC(
    val credit_card_info: CreditCardInfoBody,
    val payment_amount: Double
)
