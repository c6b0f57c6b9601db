/*
 * Serializable wrapper that nests one QuickOrderExistingInfo under the key order_info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class QuickOrderExistingBody(
    val order_info: QuickOrderExistingInfo
)
