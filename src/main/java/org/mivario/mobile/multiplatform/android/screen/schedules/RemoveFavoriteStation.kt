/*
 * Removes a favorite station by delegating to HomeState with the activity. As a suspend function,
 * it must be called from a coroutine or another suspend function.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation

internal suspend fun removeFavoriteStation(localActivity: MainActivity, favoriteStation: FavoriteStation) {
    HomeState.removeFavorite(localActivity, favoriteStation)
}
