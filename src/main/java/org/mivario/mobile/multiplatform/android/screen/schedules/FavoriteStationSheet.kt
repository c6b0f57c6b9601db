/*
 * Shows the favorite-station customization sheet. When the sheet reports the user's FavoriteData,
 * the callback builds a FavoriteStation from the current stop arrivals state and saves it in a
 * coroutine on the IO dispatcher.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteStationCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsViewState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation

@Composable
internal fun FavoriteStationSheet(
    entry: NavBackStackEntry,
    coroutineScope: CoroutineScope,
    stopViewState: State<StopArrivalsViewState>,
    localActivity: MainActivity,
    toggle: ActionItemToggle,
) {
    FavoriteStationCustomizeBottomSheetContent().BuildUI { favoriteData: FavoriteData ->
        val state = stopViewState.value
        // stopIds must not be empty, because first() throws on an empty list.
        val favoriteStation = FavoriteStation(
            state.stopIds.first(),
            state.name ?: "",
            state.routes,
            state.location,
            favoriteData,
        )
        // Running on Dispatchers.IO keeps the save off the main thread. The toggle is passed along
        // to saveFavoriteStation.
        coroutineScope.launch(Dispatchers.IO) {
            saveFavoriteStation(localActivity, favoriteStation, toggle)
        }
    }
}
