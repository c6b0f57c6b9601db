/*
 * Serializable product entry pairing a product_id string with a Double product_price.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderExistingProduct(
    val product_id: String,
    val product_price: Double
)
