package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * KeyTix purchase payment with a saved payment method; load_amount is in dollars.
 */
@Serializable
data class PurchasePaymentProfilesSaved(
    val method_id: Int,
    val payment_profile_id: String,
    val payment_method: String,
    val load_amount: Double,
    val saved_cc_info: SavedCCInfo
)
