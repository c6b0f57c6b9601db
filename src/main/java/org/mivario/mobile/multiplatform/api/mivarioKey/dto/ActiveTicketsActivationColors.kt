/*
 * Serializable pairing of an activation id with a calendar id, where only calendar_id can be
 * reassigned after decoding.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveTicketsActivationColors(
    @SerialName("mas_activation_id")
    val mas_activation_id: String,
    @SerialName("calendar_id")
    var calendar_id: String
)
