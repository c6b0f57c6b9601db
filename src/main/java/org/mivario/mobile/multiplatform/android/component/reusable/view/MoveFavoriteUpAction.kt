/*
 * Handles a reorder tap by logging an analytics event, then passes an offset of -1 to the
 * favorites view model's bumpOrder. A null favorite skips both steps.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

internal class MoveFavoriteUpAction(
    private val savedFavorite: SavedFavorite?
) : () -> Unit {
    override fun invoke() {
        if (savedFavorite != null) {
            ColoredEdgeCard.logEvent(AnalyticsEvent.REORDER_SPECIFIC_FAV_TAP)
            ColoredEdgeCard.favoritesVM.bumpOrder(savedFavorite, -1)
        }
    }
}
