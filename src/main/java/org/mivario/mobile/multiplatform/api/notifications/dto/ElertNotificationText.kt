/*
 * Serializable title and message pair, with either field defaulting to null when missing.
 */
package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class ElertNotificationText(
    val message: String? = null,
    val title: String? = null,
)
