/*
 * Serializable wrapper that nests a ChangePasswordUserInfo under the required user_info key.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordBody(
    val user_info: ChangePasswordUserInfo
)
