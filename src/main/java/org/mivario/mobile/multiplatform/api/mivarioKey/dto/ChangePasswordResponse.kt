/*
 * Serializable reply holding one flag, email_sent, whose snake_case name is its serialized key.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordResponse(
    val email_sent: Boolean,
)
