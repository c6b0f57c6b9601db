/*
 * Draws the home row of a lazy list as one of two tiles. With no saved home, it shows an add tile
 * whose click runs AddHomeLocationAction. With a saved home, it shows the stored label and the
 * location's shortHandDisplay, enables an edit button wired to EditHomeLocationAction and gives
 * the row click NoOpHomeAction. The state holders are forwarded to these actions, which write to
 * them when tapped.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.component.view.SearchResultTiles
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.api.autocomplete.dto.SavedLocation
import org.mivario.mobile.multiplatform.platform.StringResources

internal class HomeLocationItemContent(
    private val savedHome: SavedLocation?,
    private val view: SaveLocationView,
    private val locationLabel: MutableState<String>,
    private val showSearchForLocation: MutableState<Boolean>,
    private val showEditPopup: MutableState<Boolean>,
    private val selectedLocation: MutableState<ACFeature?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Because savedHome is a private val, this null check smart-casts it to non-null in the
        // else branch, so it can be passed to EditHomeLocationAction as a SavedLocation.
        if (savedHome == null) {
            SearchResultTiles.BasicResultTile(
                heading = StringResources.getString("homeDatabaseLabel"),
                address = StringResources.getString("addNow"),
                bottomBorder = true,
                hasValue = true,
                icon = painterResource(R.drawable.ic_home_thick),
                showEditButton = false,
                onClick = AddHomeLocationAction(
                    view = view,
                    locationLabel = locationLabel,
                    showSearchForLocation = showSearchForLocation,
                ),
            )
        } else {
            // A new action object is built on each recomposition. Each one holds only references
            // to the caller's states, so every instance writes to the same states.
            SearchResultTiles.BasicResultTile(
                heading = savedHome.label,
                address = savedHome.location.shortHandDisplay,
                bottomBorder = true,
                hasValue = true,
                icon = painterResource(R.drawable.ic_home_thick),
                showEditButton = true,
                onEditClick = EditHomeLocationAction(
                    view = view,
                    showEditPopup = showEditPopup,
                    selectedLocation = selectedLocation,
                    savedHome = savedHome,
                    locationLabel = locationLabel,
                ),
                onClick = NoOpHomeAction,
            )
        }
    }
}
