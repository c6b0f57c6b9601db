/*
 * Nests one PurchaseData under the key data, beside a list of payment profiles.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseGuestBody(
    val data: PurchaseData,
    val payment_profiles: List<PurchasePaymentProfiles>
)
