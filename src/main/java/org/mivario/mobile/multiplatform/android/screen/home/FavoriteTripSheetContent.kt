/*
 * Shows the sheet for customizing a favorite trip and hands it a save callback, so confirming the
 * sheet turns the current trip search into a saved favorite and stores it in the shared
 * favoriteTrip holder.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import kotlin.jvm.internal.Ref

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.FavoriteTripCustomizeBottomSheetContent
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

@Composable
internal fun FavoriteTripSheetContent(
    entry: NavBackStackEntry,
    tripState: TripViewState,
    localActivity: MainActivity,
    favoriteTrip: Ref.ObjectRef<FavoriteTripParams?>,
) {
    FavoriteTripCustomizeBottomSheetContent().BuildUI(
        saveFavorite = SaveFavoriteTripCallback(tripState, localActivity, favoriteTrip)
    )
}
