package org.mivario.mobile.multiplatform.model.favorites

/**
 * Used for the Favorite Tile.
 * */
enum class FavoriteTileState {
    /**
     * Exactly one state applies to a tile at a time; EMPTY means loaded with no results, distinct
     * from ERROR.
     */
    LOADING,
    EMPTY,
    ERROR,
    RESULTS
}
