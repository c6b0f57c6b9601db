/*
 * Wraps one QuickOrderTempInfo so that kotlinx.serialization nests it under the single JSON key
 * order_info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderTempBody(
    @SerialName("order_info")
    val order_info: QuickOrderTempInfo,
)
