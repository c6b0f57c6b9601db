/*
 * Holds a decoded account-registration reply; each field defaults to null, so absent keys decode
 * without error.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAccountResponse(
    val version: String? = null,
    val data: RegisterAccountResponseData? = null,
    val user_info: CreateAccountUserInfo? = null
) : AuthenticationErrableResponse()
