/*
 * Serializable wrapper that nests one quick-order info object under the order_info key.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderKeyCardBody(
    val order_info: QuickOrderKeyCardInfo
)
