/*
 * Serializable product line that holds a product id and its price as a Double.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderKeyCardProduct(
    val product_id: String,
    val product_price: Double
)
