package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import org.mivario.mobile.multiplatform.api.SerialUtils
import org.mivario.mobile.multiplatform.api.notifications.dto.TimeWindow

/**
 * When alerts may be sent: the days as seven '0'/'1' characters, Sunday first (as
 * DaysOfWeekSelection writes them), and the times of day they run from and to.
 */
@Serializable
data class SubscriptionTimeWindow(
    val daysToBeNotified: String,
    val timeToBeNotifiedFrom: String,
    val timeToBeNotifiedTo: String,
) {
    /**
     * The window as the notification service takes it; the days become their numbers, Sunday 0.
     */
    val timeWindow: TimeWindow
        get() = TimeWindow(
            start_time = timeToBeNotifiedFrom,
            end_time = timeToBeNotifiedTo,
            subscribed_days = daysToBeNotified.indices.filter { daysToBeNotified[it] == '1' }
        )

    companion object {
        fun getAsString(list: List<SubscriptionTimeWindow>): String =
            SerialUtils.objToStr(list, ListSerializer(serializer()))
    }
}
