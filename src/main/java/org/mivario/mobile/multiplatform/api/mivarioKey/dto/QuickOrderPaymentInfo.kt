package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * How one payment of an order went.
 */
@Serializable
data class QuickOrderPaymentInfo(
    val payment_id: String? = null,
    val payment_date: String? = null,
    val payment_amount: Double? = null,
    val payment_status: String? = null,
    val authorization_code: String? = null,
)
