/*
 * Serializable payload pairing one PurchaseData with a list of PurchasePaymentProfilesSaved
 * entries.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseBody(
    val data: PurchaseData,
    val payment_profiles: List<PurchasePaymentProfilesSaved>
)
