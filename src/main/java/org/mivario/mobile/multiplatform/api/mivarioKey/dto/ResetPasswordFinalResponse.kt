/*
 * Maps JSON with keys username and email_sent, using the property names directly as the keys.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordFinalResponse(val username: String, val email_sent: Boolean)
