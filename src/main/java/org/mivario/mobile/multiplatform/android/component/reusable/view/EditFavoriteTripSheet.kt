/*
 * Shows the trip-customization bottom sheet for a saved trip. Once the sheet reports new settings,
 * it saves a FavoriteTripParams rebuilt from the old trip's search parameters and the new
 * settings.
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
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

/**
 * Only usable with a FavoriteTripParams. Other SavedFavorite types pass construction but throw
 * ClassCastException when the save coroutine runs.
 */
internal class EditFavoriteTripSheet (
    private val savedFavorite: SavedFavorite,
    private val coroutineScope: CoroutineScope,
    private val localActivity: MainActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        FavoriteTripCustomizeBottomSheetContent().BuildUI(
            savedFavorite,
            { favoriteData ->
                coroutineScope.launch(Dispatchers.IO) {
                    // todo this is not really up to par because it relies and fields of subclass
                    HomeState.saveFavorite(
                        localActivity,
                        FavoriteTripParams.from(
                            (savedFavorite as FavoriteTripParams).asTripSearchParams,
                            favoriteData
                        )
                    )
                }
            }
        )
    }
}
