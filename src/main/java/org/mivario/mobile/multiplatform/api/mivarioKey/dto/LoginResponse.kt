/*
 * Serializable login reply extending AuthenticationErrableResponse; user and data default to null
 * when absent from the input.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val user: LoggedInUser? = null,
    val data: LoginData? = null
) : AuthenticationErrableResponse()
