/*
 * Declares a suspending call that sends a SubscribeBody and returns a NotificationsResponse
 * wrapped in Response.
 */
package org.mivario.mobile.multiplatform.api.notifications

import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.notifications.dto.NotificationsResponse
import org.mivario.mobile.multiplatform.api.notifications.dto.SubscribeBody

interface NotificationService {
    companion object {
        /**
         * Kept in the companion so callers can read it without an instance.
         */
        const val X_API_KEY: String = "YOUR_API_KEY"
    }

    /**
     * Subscribe to Notifications
     */
    suspend fun subscribeToNotifications(
        subscribeBody: SubscribeBody,
    ): Response<NotificationsResponse>
}
