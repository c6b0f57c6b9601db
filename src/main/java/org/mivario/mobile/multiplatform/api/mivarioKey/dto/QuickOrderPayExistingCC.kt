package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Quick-order payment with a saved payment method, named by its profile id; only the CVV is sent.
 */
@Serializable
data class QuickOrderPayExistingCC(
    val payment_profile_id: String,
    val payment_amount: Double,
    val credit_card_info: QuickOrderExistingCCInfo
)
