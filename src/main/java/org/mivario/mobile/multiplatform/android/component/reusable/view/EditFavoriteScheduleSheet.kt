/*
 * Shows the schedule-customization bottom sheet for an existing favorite. When the sheet reports
 * new settings, it saves a rebuilt FavoriteSchedule through HomeState on a background coroutine.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteScheduleCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

/**
 * The favorite passed in must really be a FavoriteSchedule. Otherwise the casts below throw
 * ClassCastException inside the launched coroutine, not when this object is built.
 */
internal class EditFavoriteScheduleSheet (
    private val savedFavorite: SavedFavorite,
    private val coroutineScope: CoroutineScope,
    private val localActivity: MainActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        FavoriteScheduleCustomizeBottomSheetContent().BuildUI(
            savedFavorite,
            { favoriteData ->
                coroutineScope.launch(Dispatchers.IO) {
                    // todo this is not really up to par because it relies and fields of subclass
                    HomeState.saveFavorite(
                        localActivity,
                        FavoriteSchedule.from(
                            (savedFavorite as FavoriteSchedule).route,
                            (savedFavorite as FavoriteSchedule).direction,
                            (savedFavorite as FavoriteSchedule).startingStop,
                            (savedFavorite as FavoriteSchedule).endingStop,
                            favoriteData
                        )
                    )
                }
            }
        )
    }
}
