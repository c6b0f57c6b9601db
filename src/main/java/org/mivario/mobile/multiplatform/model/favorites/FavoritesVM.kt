package org.mivario.mobile.multiplatform.model.favorites

import kotlinx.coroutines.launch

import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.AppStorageCache
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

/**
 * View model for the Favorite screen
 */
class FavoritesVM : BaseKMPViewModel<FavoriteViewState>(FavoriteViewState()), AnalyticsLoggable {
    init {
        load()
    }

    /**
     * Load the favorites
     */
    override fun load() {
        // Loading is shown and any old error is cleared before the launch, so the screen never
        // shows stale errors during a reload.
        setState {
            copy(isLoading = true, error = null)
        }

        // All four lists are read in one state update, so they always come from the same cache
        // snapshot.
        vmScope.launch {
            setState {
                copy(
                    isLoading = false,
                    error = null,
                    favorites = AppStorageCache.current.getAllFavorites(),
                    favoriteTripObjects = AppStorageCache.current.favoriteTripObjects,
                    favoriteScheduleObjects = AppStorageCache.current.favoriteScheduleObjects,
                    favoriteStationObjects = AppStorageCache.current.favoriteStationObjects,
                )
            }
        }
    }

    /**
     * Save a favorite to the cache
     */
    fun saveFavorite(fav: SavedFavorite) {
        // The cache is changed first and then the state is reloaded from it; the cache stays the
        // single source of the lists.
        AppStorageCache.current.saveFavorite(fav)
        load()
    }

    /**
     * Bump the order of a favorite in the cache
     */
    fun bumpOrder(fav: SavedFavorite, increment: Int) {
        // The increment is passed on as given; a negative value moves the favorite the other way
        // only if the cache treats it so.
        AppStorageCache.current.bumpFavoriteOrder(fav, increment)
        load()
    }

    /**
     * Remove the favorite from the cache
     */
    fun removeFavorite(fav: SavedFavorite) {
        AppStorageCache.current.removeFavorite(fav)
        load()
    }

    /**
     * Set the isEditing state
     */
    fun setIsEditing(value: Boolean) {
        // Only the editing flag changes; the lists and loading state are kept as they are.
        setState {
            copy(isEditing = value)
        }
    }
}
