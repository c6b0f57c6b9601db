/*
 * Serializable record carrying temp_token_id, challenge_response and trx_time, all as plain
 * strings.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class  ChallengeParamsData (
    val temp_token_id: String,
    val challenge_response: String,
    val trx_time: String
)
