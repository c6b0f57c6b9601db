/*
 * Serializable request body of a product id plus start and end zones, built from a Product via
 * from.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class FareDetailsBody(
    val product_id: String,
    val start_zone: String,
    val end_zone: String,
) {
    companion object {
        fun from(product: Product): FareDetailsBody {
            // Only product_id varies; both zones are always "101".
            return FareDetailsBody(product.product_id, "101", "101")
        }
    }

}
