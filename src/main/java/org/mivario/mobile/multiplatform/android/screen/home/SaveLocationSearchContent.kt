/*
 * Chooses what the save-location search area shows from a load flag, the result list and the query
 * text, checked in a fixed order. The load flag is checked first, so results, including an empty
 * list, are never drawn while loaded is false.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSearchEmptyView
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature

internal class SaveLocationSearchContent(
    private val loaded: State<Boolean>,
    private val locationResults: List<ACFeature>,
    private val view: SaveLocationView,
    private val locationLabel: String,
    private val isEditing: MutableState<Boolean>,
    private val queryState: MutableState<String>,
) {
    // Shows a loading screen, the empty view (with a "query too short" hint) or the result list.
    @Composable
    fun Content(scope: ColumnScope) {
        when {
            !loaded.value -> LoadingScreens.LoadingScreen()
            // The flag is true for queries under three characters: "ab" gives true and "abc" gives
            // false.
            locationResults.isEmpty() -> TripPlannerSearchEmptyView().BuildUI(queryState.value.length < 3)
            else -> view.SearchForLocationResultsListView(locationLabel, isEditing)
        }
    }
}
