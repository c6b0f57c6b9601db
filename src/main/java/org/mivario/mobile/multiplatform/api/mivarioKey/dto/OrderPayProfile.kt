package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * One payment of an order's details: the method and how its payment went.
 */
@Serializable
data class OrderPayProfile(
    val payment_method: String,
    val payment_info: QuickOrderPaymentInfo,
)
