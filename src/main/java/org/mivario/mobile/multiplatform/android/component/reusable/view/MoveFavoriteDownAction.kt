/*
 * Handles a reorder tap by logging an analytics event and then asking the favorites view model to
 * shift the favorite by an offset of +1. A null favorite does nothing.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

internal class MoveFavoriteDownAction (
    private val savedFavorite: SavedFavorite?
) : () -> Unit {
    override fun invoke() {
        if (savedFavorite != null) {
            ColoredEdgeCard.logEvent(AnalyticsEvent.REORDER_SPECIFIC_FAV_TAP)
            ColoredEdgeCard.favoritesVM.bumpOrder(savedFavorite, 1)
        }
    }
}
