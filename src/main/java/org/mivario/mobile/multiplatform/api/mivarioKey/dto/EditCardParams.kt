/*
 * Wraps an EditableCardInfo under the "card_info" key for kotlinx.serialization encoding.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditCardParams(
    @SerialName("card_info")
    val card_info: EditableCardInfo
)
