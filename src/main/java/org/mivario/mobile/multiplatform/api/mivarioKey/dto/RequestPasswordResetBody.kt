/*
 * Serializable wrapper that nests the user details under the JSON key user_info.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestPasswordResetBody(
    val user_info: RequestPasswordResetUserInfo
)
