/*
 * Serializable quick-order payload that pairs one fare media id with lists of temporary products
 * and payment profiles.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderTempInfo(
    val fare_media_id: String,
    val products: List<QuickOrderTempProduct>,
    val payment_profiles: List<QuickOrderPayTempCC>
)
