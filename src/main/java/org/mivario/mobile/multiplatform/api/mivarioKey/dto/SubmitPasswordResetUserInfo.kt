/*
 * Serializable holder of a contact id with a security question and answer; the snake_case property
 * names are the serialized keys.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPasswordResetUserInfo(
    val contact_id: String,
    val security_q: String,
    val security_a: String
)
