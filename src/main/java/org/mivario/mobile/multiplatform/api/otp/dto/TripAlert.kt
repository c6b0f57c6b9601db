/*
 * Serializable data for one trip alert's feed, header, description and severity, where only the
 * description is non-nullable.
 */
package org.mivario.mobile.multiplatform.api.otp.dto

import kotlinx.serialization.Serializable
import org.mivario.mobile.type.AlertSeverityLevelType

@Serializable
data class TripAlert(
    val feed: String?,
    val alertHeaderText: String?,
    val alertDescriptionText: String,
    val alertSeverityLevel: AlertSeverityLevelType?,
)
