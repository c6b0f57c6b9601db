/*
 * Serializable payload joining a registration token and device id with an announcement opt-in,
 * time windows and per-route subscriptions.
 */
package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscribeBody(
    val reg_token: String,
    val device_id: String,
    val special_announcements: Boolean,
    val time_windows: List<TimeWindow>,
    val route_subscriptions: List<RouteSubscription>,
)
