/*
 * Holds three strings that kotlinx.serialization writes under the snake_case names given by
 * SerialName instead of the property names.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginBody(
    @SerialName("token_id") val tokenId: String,
    @SerialName("device_changed") val deviceChanged: String,
    @SerialName("db_key_id") val dbKeyId: String
)
