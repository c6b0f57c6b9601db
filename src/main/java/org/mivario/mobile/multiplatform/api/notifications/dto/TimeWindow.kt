/*
 * Serializable window with optional start and end time strings and a list of subscribed day
 * numbers.
 */
package org.mivario.mobile.multiplatform.api.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
@Suppress("PropertyName")
data class TimeWindow(
    val start_time: String?,
    val end_time: String?,
    val subscribed_days: List<Int>
)
