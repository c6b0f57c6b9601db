/*
 * Immutable state for the Favorite screen, replaced by FavoritesVM through copy after each cache
 * read or edit-mode change.
 */
package org.mivario.mobile.multiplatform.model.favorites

import org.mivario.mobile.multiplatform.base.BaseKMPViewState

/**
 * With every field defaulted, FavoriteViewState() is the empty, non-loading start state.
 */
data class FavoriteViewState(
    override val isLoading: Boolean = false,
    override val error: String? = null,
    val favorites: List<SavedFavorite> = listOf(),
    val favoriteTripObjects: List<FavoriteTripParams> = listOf(),
    val favoriteScheduleObjects: List<FavoriteSchedule> = listOf(),
    val favoriteStationObjects: List<FavoriteStation> = listOf(),
    val isEditing: Boolean = false
) : BaseKMPViewState()
