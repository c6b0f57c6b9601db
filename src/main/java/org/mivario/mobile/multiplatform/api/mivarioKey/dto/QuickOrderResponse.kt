/*
 * Holds the decoded result of a quick order, with property names matching the snake_case keys of
 * the serialized form, as no names are remapped.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Only order_id and order_number lack defaults, so input missing either fails to decode, while
 * each other absent key leaves its property null.
 */
@Serializable
data class QuickOrderResponse(
    val order_id: String,
    val order_number: String,
    val fare_media_id: String? = null,
    val card_number: String? = null,
    val order_type: String? = null,
    val order_status: String? = null,
    val order_date: String? = null,
    val recipient: String? = null,
    val shipping_method: String? = null,
    val shipping_price: Int? = null,
    val total_price: Double? = null,
    val products: List<OrderProduct>? = null,
    val payment_profiles: List<QuickOrderPaymentProfile>? = null,
)
