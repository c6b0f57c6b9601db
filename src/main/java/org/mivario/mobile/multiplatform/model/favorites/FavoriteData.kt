package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.serialization.Serializable
import org.mivario.mobile.multiplatform.caching.AppStorageCache

/**
 * Defines the the overall data shape for favorites
 *
 * @property name - the unique name of this favorite
 * @property order - the favorites are ordered
 * @property notificationsEnabled - whether notifications are enabled for this favorite
 *
 * Note - please keep the companion object for ease of initializing
 */
@Serializable
data class FavoriteData(
    val name: String,
    var order: Int,
    val notificationsEnabled: Boolean
) {
    // region - Companion

    companion object {
        /**
         * Order is the current favorites count, so a new favorite goes last: with 3 stored, it
         * gets order 3.
         */
        fun default(name: String) = FavoriteData(
            name = name,
            order = AppStorageCache.current.getAllFavorites().size,
            notificationsEnabled = false
        )

        /**
         * Same append-at-end ordering as default; two calls before either is stored get the same
         * order.
         */
        fun initWithOrder(name: String, notificationsEnabled: Boolean) = FavoriteData(
            name = name,
            order = AppStorageCache.current.getAllFavorites().size,
            notificationsEnabled = notificationsEnabled
        )
    }

    // endregion -
}
