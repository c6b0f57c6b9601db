/*
 * Serializable body pairing a recaptcha key with a SubmitPasswordResetUserInfo value.
 */
package org.mivario.mobile.multiplatform.api.mivarioKey.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPasswordResetBody(
  val recaptcha_key: String,
  val user_info: SubmitPasswordResetUserInfo
)
