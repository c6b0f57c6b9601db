/*
 * Carries three required strings; none has a default, so decoding fails when any key is absent.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAccountResponseData(
    val token_id: String,
    val db_key_id: String,
    val trx_time: String
)
