/*
 * Serializable alert text where the header may be null but the description must be present.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable

@Serializable
data class Alert (
    val alertHeaderText: String?,
    val alertDescriptionText: String
)
