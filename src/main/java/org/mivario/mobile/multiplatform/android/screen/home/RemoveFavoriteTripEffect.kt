/*
 * Removes a saved favorite trip through HomeState, then clears the shared holder so checks such as
 * HasFavoriteTrip report no favorite.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import kotlin.jvm.internal.Ref

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams

internal suspend fun removeFavoriteTripEffect(
    localActivity: MainActivity,
    currentFavTrip: FavoriteTripParams,
    favoriteTrip: Ref.ObjectRef<FavoriteTripParams?>,
) {
    HomeState.removeFavorite(localActivity, currentFavTrip)
    // Cleared only after removal returns; if removeFavorite throws, the holder keeps the trip.
    favoriteTrip.element = null
}
