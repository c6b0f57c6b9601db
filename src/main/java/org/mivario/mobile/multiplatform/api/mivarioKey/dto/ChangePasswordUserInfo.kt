/*
 * Serializable body carrying a username with its old and new passwords, keyed by the snake_case
 * property names.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordUserInfo(
    val username: String,
    val old_password: String,
    val new_password: String,
)
