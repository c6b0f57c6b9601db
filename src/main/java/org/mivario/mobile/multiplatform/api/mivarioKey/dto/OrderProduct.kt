package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Represents the product data being ordered by a user.
 */
@Serializable
data class OrderProduct(
    val product_id: String,
    val product_name: String,
    val product_type: String,
    val product_price: Double,
) {
    companion object {
        /**
         * Compile-time constant, so it can be used in annotations and when branches.
         */
        const val travelWalletId = "OjBcSQM3BxgE"
    }
}
