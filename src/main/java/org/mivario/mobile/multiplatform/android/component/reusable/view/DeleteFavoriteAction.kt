/*
 * Turns a delete tap on a favorite card into an analytics event followed by removal through
 * HomeState, as a plain no-argument callback.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.favorites.SavedFavorite

internal class DeleteFavoriteAction (
    private val savedFavorite: SavedFavorite?,
    private val localActivity: MainActivity,
) : () -> Unit {
    /**
     * A null favorite makes the tap a no-op, so nothing is logged or removed. The event is logged
     * before the removal.
     */
    override fun invoke() {
        if (savedFavorite != null) {
            ColoredEdgeCard.logEvent(AnalyticsEvent.DELETE_SPECIFIC_FAV_TAP)
            HomeState.removeFavorite(localActivity, savedFavorite)
        }
    }
}
