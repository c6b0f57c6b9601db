/*
 * Draws the work row of a lazy list, mirroring the home row with work strings, the briefcase icon
 * and work actions. Without a saved work entry, it shows an add tile wired to
 * AddWorkLocationAction. With one, it shows the stored label and shortHandDisplay, an edit button
 * wired to EditWorkLocationAction and NoOpWorkAction for the row click.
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

internal class WorkLocationItemContent(
    private val savedWork: SavedLocation?,
    private val view: SaveLocationView,
    private val locationLabel: MutableState<String>,
    private val showSearchForLocation: MutableState<Boolean>,
    private val showEditPopup: MutableState<Boolean>,
    private val selectedLocation: MutableState<ACFeature?>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // As in the home row, the null check smart-casts savedWork so that the else branch can
        // pass it to EditWorkLocationAction.
        if (savedWork == null) {
            // Both branches pass bottomBorder false, whereas the home row passes true.
            SearchResultTiles.BasicResultTile(
                heading = StringResources.getString("workDatabaseLabel"),
                address = StringResources.getString("addNow"),
                bottomBorder = false,
                hasValue = true,
                icon = painterResource(R.drawable.ic_briefcase),
                showEditButton = false,
                onClick = AddWorkLocationAction(
                    view = view,
                    locationLabel = locationLabel,
                    showSearchForLocation = showSearchForLocation,
                ),
            )
        } else {
            // The saved branch builds a fresh EditWorkLocationAction on each recomposition,
            // capturing the current savedWork.
            SearchResultTiles.BasicResultTile(
                heading = savedWork.label,
                address = savedWork.location.shortHandDisplay,
                bottomBorder = false,
                hasValue = false,
                icon = painterResource(R.drawable.ic_briefcase),
                showEditButton = true,
                onEditClick = EditWorkLocationAction(
                    view = view,
                    showEditPopup = showEditPopup,
                    selectedLocation = selectedLocation,
                    savedWork = savedWork,
                    locationLabel = locationLabel,
                ),
                onClick = NoOpWorkAction,
            )
        }
    }
}
