/*
 * Serializable challenge reply; all eight fields are required Strings, so decoding fails when any
 * key is missing.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeResponse(
    val status_code: String,
    val status_msg: String,
    val site_id: String,
    val current_db_key: String,
    val new_db_key: String,
    val new_db_key_id: String,
    val token_id: String,
    val expiry_time: String
)
