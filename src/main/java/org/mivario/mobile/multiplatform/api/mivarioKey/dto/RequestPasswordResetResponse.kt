/*
 * Serializable reply with two required strings, contact_id and security_q, both non-null.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestPasswordResetResponse(
    val contact_id: String,
    val security_q: String
)
