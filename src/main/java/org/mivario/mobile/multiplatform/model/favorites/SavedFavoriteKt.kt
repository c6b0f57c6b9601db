@file:JvmName("SavedFavoriteKt")

package org.mivario.mobile.multiplatform.model.favorites

/**
 * The favorites with their order set to their position in the list
 */
val List<SavedFavorite>.ordered: List<SavedFavorite>
    get() {
        // Each order becomes the list index, e.g. three favorites get orders 0, 1 and 2; an empty
        // list stays empty.
        return this.mapIndexed { idx, fav ->
            fav.copy(fav.favoriteData.copy(order = idx))
        }
    }
