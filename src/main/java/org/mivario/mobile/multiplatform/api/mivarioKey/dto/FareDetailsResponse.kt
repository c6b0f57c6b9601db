/*
 * Serializable payload pairing a status message and code with FareDetails results.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

/**
 * Serialized keys match these property names exactly.
 */
@Serializable
data class FareDetailsResponse(
    val status_msg: String,
    val status_code: String,
    val result: List<FareDetails>
)
