/*
 * Shows the trip-customization bottom sheet for a saved station. When the sheet reports new
 * settings, it saves a rebuilt FavoriteStation through HomeState off the main thread.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteTripCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

/**
 * Callers must pass a FavoriteStation. Any other SavedFavorite makes the casts throw
 * ClassCastException once the sheet's callback fires.
 */
internal class EditFavoriteStationSheet (
    private val savedFavorite: SavedFavorite,
    private val coroutineScope: CoroutineScope,
    private val localActivity: MainActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The station reuses the same sheet content as trip favorites, and the customized result
        // comes back as favoriteData.
        FavoriteTripCustomizeBottomSheetContent().BuildUI(
            savedFavorite,
            { favoriteData ->
                coroutineScope.launch(Dispatchers.IO) {
                    // todo this is not really up to par because it relies and fields of subclass
                    HomeState.saveFavorite(
                        localActivity,
                        FavoriteStation.from(
                            (savedFavorite as FavoriteStation).gtfsId,
                            (savedFavorite as FavoriteStation).name,
                            (savedFavorite as FavoriteStation).routes,
                            (savedFavorite as FavoriteStation).location,
                            favoriteData
                        )
                    )
                }
            }
        )
    }
}
