/*
 * Reports whether a favorite trip is currently held, reading the shared holder at each call so
 * later saves and removals show up.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import org.mivario.mobile.multiplatform.model.favorites.FavoriteTripParams

internal class HasFavoriteTrip(private val favoriteTrip: Ref.ObjectRef<FavoriteTripParams?>) :
    Lambda<Boolean>(0),
    Function0<Boolean> {
    override fun invoke(): Boolean = favoriteTrip.element != null
}
