/*
 * Adds two rows to a lazy list, one for the saved home location and one for the saved work
 * location, taken from the search state's saved locations. Each row's content object gets the
 * matched location, which may be null, plus the shared view and the mutable popup, label and
 * selection states.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.model.search.SearchViewState
import org.mivario.mobile.multiplatform.platform.StringResources

internal data class SaveLocationViewSavedLocationsInAccountListView4(
    val searchState: SearchViewState,
    val view: SaveLocationView,
    val locationLabel: MutableState<String>,
    val showSearchForLocation: MutableState<Boolean>,
    val showEditPopup: MutableState<Boolean>,
    val selectedLocation: MutableState<ACFeature?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {

        // lastOrNull keeps the last entry whose label equals the localized resource, so if several
        // match, the later one wins. If none match it yields null, and that null is passed on to
        // the row.
        val home = searchState.savedLocations.lastOrNull {
            it.label == StringResources.getString("homeDatabaseLabel")
        }
        val work = searchState.savedLocations.lastOrNull {
            it.label == StringResources.getString("workDatabaseLabel")
        }

        // Each location gets its own item call, so the list holds two separate entries: home
        // first, then work.
        lazyColumn.item {
            HomeLocationItemContent(
                home,
                view,
                locationLabel,
                showSearchForLocation,
                showEditPopup,
                selectedLocation
            ).apply { invoke() }
        }

        lazyColumn.item {
            WorkLocationItemContent(
                work,
                view,
                locationLabel,
                showSearchForLocation,
                showEditPopup,
                selectedLocation
            ).apply { invoke() }
        }
    }
}
