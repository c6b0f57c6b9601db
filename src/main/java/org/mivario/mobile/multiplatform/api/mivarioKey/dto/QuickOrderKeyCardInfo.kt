/*
 * Serializable order details that pair one fare media id with its product lines and payment
 * profiles.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderKeyCardInfo(
    val fare_media_id: String,
    val products: List<QuickOrderKeyCardProduct>,
    val payment_profiles: List<QuickOrderPayKeyCard>
)
