package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteStationCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

/**
 * Navigation destination content that shows the customize sheet for a saved favorite; the back
 * stack entry is ignored, the favorite comes from the arguments. A new sheet instance is built on
 * each invocation.
 */
internal fun ColoredEdgeCardEditFavoriteContent(
    savedFavorite: SavedFavorite,
    coroutineScope: CoroutineScope,
    localActivity: MainActivity
): @Composable (NavBackStackEntry) -> Unit = {
    FavoriteStationCustomizeBottomSheetContent().BuildUI(
        savedFavorite,
        ColoredEdgeCardEditFavorite1(
            coroutineScope, savedFavorite, localActivity
        )
    )
}

/** Saves the edited favorite under the data the sheet gives, off the main thread. */
internal class ColoredEdgeCardEditFavorite1(
    private val coroutineScope: CoroutineScope,
    private val savedFavorite: SavedFavorite,
    private val localActivity: MainActivity
) : (FavoriteData) -> Unit {
    override fun invoke(favoriteData: FavoriteData) {
        coroutineScope.launch(Dispatchers.IO) {
            HomeState.saveFavorite(localActivity, savedFavorite.copy(favoriteData))
        }
    }
}
