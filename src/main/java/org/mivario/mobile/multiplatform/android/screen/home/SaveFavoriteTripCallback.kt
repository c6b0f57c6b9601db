/*
 * Turns the customize sheet's FavoriteData into a saved favorite trip: it combines the current
 * search parameters with that data, saves the result through HomeState and records it in the
 * shared holder.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.favorites.FavoriteData
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams
import org.mivario.mobile.multiplatform.model.tripPlanner.TripViewState

internal class SaveFavoriteTripCallback(
    private val tripState: TripViewState,
    private val localActivity: MainActivity,
    private val favoriteTrip: Ref.ObjectRef<FavoriteTripParams?>,
) : Lambda<Unit>(1),
    Function1<FavoriteData, Unit> {
    override fun invoke(it: FavoriteData) {
        // Without search parameters, nothing is saved and the holder keeps its previous value.
        tripState.searchParams?.also { searchParams ->
            FavoriteTripParams.from(
                searchParams = searchParams,
                favoriteData = it,
                fromName = searchParams.from.addressOrName
            ).also { favoriteTrip ->
                HomeState.saveFavorite(localActivity, favoriteTrip)
                // The this qualifier is needed because the lambda parameter shadows the field of
                // the same name.
                this.favoriteTrip.element = favoriteTrip
            }
        }
    }
}
