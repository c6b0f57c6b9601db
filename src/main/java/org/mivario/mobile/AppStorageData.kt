/*
 * Holds one record keyed by a numeric id; every other field is a nullable String, and equality
 * compares all fields.
 */
package org.mivario.mobile

data class AppStorageData(
    val id: Long,
    val viewed_sys_alerts: String?,
    val saved_locations: String?,
    val favorite_trips: String?,
    val favorite_schedules: String?,
    val favorite_stations: String?,
    val time_windows: String?,
    val preferences: String?
)
