/*
 * Serializable quick-order product entry that holds a string id and a Double price.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderTempProduct(
    val product_id: String,
    val product_price: Double
)
