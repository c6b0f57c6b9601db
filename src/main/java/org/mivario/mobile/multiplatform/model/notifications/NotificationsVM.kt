/*
 * Sends a push-notification subscription request and reflects its outcome in the view state.
 * subscribeToNotifications runs in vmScope: it sets the loading flag, builds a SubscribeBody from
 * the given token and device id plus the time windows and route subscriptions held in
 * AppStorageCache, and calls NotificationServiceImpl. The reply then clears the loading flag and
 * stores either the success flag or the error message.
 */
package org.mivario.mobile.multiplatform.model.notifications

import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.api.Response
import org.mivario.mobile.multiplatform.api.notifications.NotificationServiceImpl
import org.mivario.mobile.multiplatform.api.notifications.dto.SubscribeBody
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

class NotificationsVM : BaseKMPViewModel<NotificationsViewState>(NotificationsViewState()), AnalyticsLoggable {

    init {
        load()
    }

    fun subscribeToNotifications(
        savedFavorite: SavedFavorite? = null,
        deviceId: String,
        regToken: String
    ) {
        log("subscribeToNotifications(savedFavorite: $savedFavorite")

        vmScope.launch {
            // The loading flag is set before the cache is read and the service is called, and each
            // branch of the reply clears it.
            setState { copy(isLoading = true) }

            // Only the timeWindow of each cached object goes into the request body.
            val timeWindows = AppStorageCache.current.timeWindowObjects.map {
                it.timeWindow
            }

            val routeSubscriptions = AppStorageCache.current.routeSubscriptions

            // special_announcements is always sent as true, whatever the caller passes.
            val subscribeBody = SubscribeBody(
                reg_token = regToken,
                device_id =  deviceId,
                special_announcements = true,
                time_windows = timeWindows,
                route_subscriptions = routeSubscriptions
            )

            // Success stores response.data.success, and Error stores response.message; copy leaves
            // every other field as it was.
            when (val response = NotificationServiceImpl.subscribeToNotifications(subscribeBody)) {
                is Response.Success -> {
                    setState { copy(
                        isLoading = false,
                        success = response.data.success
                    ) }
                }
                is Response.Error -> {
                    setState { copy(
                        isLoading = false,
                        error = response.message
                    ) }
                }
            }
        }
    }

    /**
     * The body is empty, so the call from init changes no state.
     */
    override fun load() {
    }

}
