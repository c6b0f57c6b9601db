/*
 * Serializable pair of a payment method string and its QuickOrderPaymentInfo, written under the
 * JSON keys payment_method and payment_info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderPaymentProfile(
    @SerialName("payment_method")
    val payment_method: String,
    @SerialName("payment_info")
    val payment_info: QuickOrderPaymentInfo,
)
