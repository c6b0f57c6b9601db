/*
 * Holds the contact ID returned when an account is created, as a serializable response.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateAccountResponse(
    val contact_id: String,
) : AuthenticationErrableResponse()
