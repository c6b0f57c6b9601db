/*
 * Holds one contact id, written to and read from JSON under the snake_case key contact_id.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResendActivationInfo(
    @SerialName("contact_id") val contactId: String,
)
