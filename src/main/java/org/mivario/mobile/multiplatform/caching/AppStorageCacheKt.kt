/*
 * Maps a stored AppStorageData row into an AppStorageCache, passing its seven columns in the
 * constructor's positional order.
 */
@file:JvmName("AppStorageCacheKt")

package org.mivario.mobile.multiplatform.caching

import org.mivario.mobile.AppStorageData

internal val AppStorageData.asAppStorageCache: AppStorageCache get() = AppStorageCache(
    viewed_sys_alerts, saved_locations, favorite_trips, favorite_schedules, favorite_stations, time_windows, preferences
)
