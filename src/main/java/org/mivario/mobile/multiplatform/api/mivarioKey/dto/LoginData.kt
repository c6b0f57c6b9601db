/*
 * Both nullable flags become false when their keys are omitted, but stay null if explicitly sent
 * as null.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val access_token: String,
    val token_type: String,
    val change_pwd: Boolean? = false,
    val pwd_expired: Boolean? = false
)
