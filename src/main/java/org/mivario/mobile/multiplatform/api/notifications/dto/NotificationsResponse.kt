/*
 * Serializable subscription result with a required success flag and an optional message, usable
 * wherever AnalyticsLoggable is accepted.
 */
package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable

import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

@Serializable
data class NotificationsResponse(
    val success: Boolean,
    val message: String? = null
) : AnalyticsLoggable
