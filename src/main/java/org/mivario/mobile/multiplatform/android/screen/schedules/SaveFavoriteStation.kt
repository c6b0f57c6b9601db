/*
 * Saves a favorite station through HomeState and then, when a toggle is given, refreshes that
 * toggle.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.actions.ActionItemToggle
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation

suspend fun saveFavoriteStation(activity: MainActivity, station: FavoriteStation, toggle: ActionItemToggle? = null) {
    HomeState.saveFavorite(activity, station)
    // Runs only after the save returns; a null toggle is skipped.
    toggle?.updateActive()
}
