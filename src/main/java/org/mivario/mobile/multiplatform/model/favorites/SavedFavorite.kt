/*
 * Base for stored favorites, each carrying favoriteData, which includes an order field.
 */
package org.mivario.mobile.multiplatform.model.favorites

import org.mivario.mobile.multiplatform.api.notifications.dto.RouteSubscription

/**
 * Abstract class for a favorite
 */
abstract class SavedFavorite {
    abstract val uniqueIdentifier: String
    abstract val favoriteData: FavoriteData
    abstract val routeSubscriptionList: List<RouteSubscription>
    /**
     * The ordered extension calls this to renumber favorites by their list position.
     */
    abstract fun copy(favoriteData: FavoriteData): SavedFavorite
}
