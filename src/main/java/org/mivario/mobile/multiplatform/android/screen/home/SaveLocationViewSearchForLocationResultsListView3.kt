/*
 * Fills a lazy list with one tappable tile per autocomplete result, followed by a bottom spacer.
 * Tapping a tile logs an analytics event, stores that result in the shared selection state and
 * then raises the save-popup flag, so the popup can read the selection.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.screen.home.component.view.SearchResultTiles
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal data class SaveLocationViewSearchForLocationResultsListView3(
    val locationResults: List<ACFeature>,
    val view: SaveLocationView,
    val selectedLocation: MutableState<ACFeature?>,
    val showSavePopup: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The third argument compares each result with the list's last element, so it is false
        // only for entries equal to the last one. With three distinct results the values are true,
        // true, false.
        lazyColumn.items(locationResults) {
            SearchResultTiles.BasicResultTile(
                it.headerDisplay,
                it.addressDisplay,
                it != locationResults.last(),
                onClick = {
                    view.logEvent(AnalyticsEvent.SAVED_LOCATION_SEARCH_RESULT_TAP)

                    selectedLocation.value = it
                    showSavePopup.value = true
                },
            )
        }
        // A single 20 dp spacer added as the final list item, after every result.
        lazyColumn.item {
            Spacer(Modifier.size(20.dp))
        }
    }
}
