/*
 * Holds CreateAccountBody's recaptcha key and user info without db_key_id and, unlike it, is not
 * marked serializable.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

data class CreateAccountParams(
    val recaptcha_key: String,
    val user_info: CreateAccountUserInfo,
)
