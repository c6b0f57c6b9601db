/*
 * Serializable account-creation payload holding a key id, a recaptcha key and nested user info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountBody(
    val db_key_id: String,
    val recaptcha_key: String,
    val user_info: CreateAccountUserInfo,
)
