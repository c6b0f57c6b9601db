/*
 * Serializable quick-order payload tying one fare_media_id to product and payment-profile lists;
 * its snake_case property names are used as the serialized keys.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderExistingInfo(
    val fare_media_id: String,
    val products: List<QuickOrderExistingProduct>,
    val payment_profiles: List<QuickOrderPayExistingCC>
)
