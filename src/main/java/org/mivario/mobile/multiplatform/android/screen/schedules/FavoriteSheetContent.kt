/*
 * Renders the favorite customization bottom sheet. When the sheet reports FavoriteData, that data
 * is combined with the route, direction and stops held here into a FavoriteSchedule. The schedule
 * is then saved on a background coroutine, after which updateActive is called on the toggle. The
 * back stack entry passed to invoke is not read.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteScheduleCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.api.flatS3.dto.Stop
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.Direction
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.FavoriteSchedule

/**
 * Lambda content used for the favorite customization bottom sheet in the schedule page.
 */
internal class FavoriteSheetContent(
    private val route: Route?,
    private val directionVal: Direction?,
    private val startingStop: Stop?,
    private val endingStop: Stop?,
    private val coroutineScope: CoroutineScope,
    private val localActivity: MainActivity,
    private val toggle: ActionItemToggle,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // The FavoriteSchedule is built on the calling thread inside this callback, before any
        // background work is launched.
        FavoriteScheduleCustomizeBottomSheetContent().BuildUI { favData: FavoriteData ->
            val data: FavoriteSchedule = FavoriteSchedule.from(
                route,
                directionVal,
                startingStop,
                endingStop,
                favData,
            )
            // Saving and the toggle update run in that order on the IO dispatcher, so updateActive
            // runs only after saveFavorite returns; an exception from saving skips the toggle
            // update.
            coroutineScope.launch(Dispatchers.IO) {
                HomeState.saveFavorite(localActivity, data)
                toggle.updateActive()
            }
        }
    }
}
