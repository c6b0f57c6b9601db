/*
 * Describes one followed route; the alerts, detour and delays flags default to true when not
 * given.
 */
package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class RouteSubscription(
    val route_id: String,
    val alerts: Boolean = true,
    val detour: Boolean = true,
    val delays: Boolean = true,
)
