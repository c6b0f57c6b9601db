/*
 * Renders the saved-locations section into a caller's Column: a padded heading, then either a
 * loading screen or the account's saved-location list, depending on loaded. The MutableState
 * holders pass through unchanged to SavedLocationsInAccountListView, so the list and this screen
 * share label, search and editing state.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.platform.StringResources

internal class BuildUIForAccountContent(
    private val loaded: State<Boolean>,
    private val view: SaveLocationView,
    private val locationLabel: MutableState<String>,
    private val showSearchForLocation: MutableState<Boolean>,
    private val isEditing: MutableState<Boolean>,
) {
    /**
     * Declared as an extension operator on ColumnScope, so it can only be invoked inside a
     * Column's content, where the heading stacks above the list.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = StringResources.getString("mySavedLocations"),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.body2,
        )

        // Reading loaded.value here subscribes this composable, so when loaded flips to true it
        // recomposes and swaps the loading screen for the list.
        if (!loaded.value) {
            LoadingScreens.LoadingScreen()
        } else {
            view.SavedLocationsInAccountListView(
                locationLabel = locationLabel,
                showSearchForLocation = showSearchForLocation,
                isEditing = isEditing,
            )
        }
    }
}
