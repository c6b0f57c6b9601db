/*
 * Serializable name and email fields, sent nested inside RequestPasswordResetBody as its user_info
 * value.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestPasswordResetUserInfo(
    val firstname: String,
    val lastname: String,
    val email: String
)
