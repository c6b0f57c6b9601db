/*
 * Builds the body of the trip planner search column by picking one of four states: a loading
 * screen until loading finishes, the saved and recent locations while the query is under three
 * characters, an empty view when both result lists are empty, and otherwise a scrolling list of
 * results. The returned lambda reads the loaded and query state each time it runs, so the choice
 * follows those values on every composition. The two result lists, however, are fixed when the
 * lambda is built.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.home.component.view.TripPlannerSearchEmptyView
import org.mivario.mobile.multiplatform.api.autocomplete.dto.ACFeature

internal fun TripPlannerSearchViewBuildUI2(
    loaded: State<Boolean>,
    view: TripPlannerSearchView,
    isEditing: MutableState<Boolean>,
    showSearchForLocation: MutableState<Boolean>,
    savedLocationLabel: MutableState<String>,
    setDestination: Boolean,
    stopsResults: List<ACFeature>,
    locationResults: List<ACFeature>,
    queryDelegate: MutableState<String>,
    initialLaunch: Boolean,
    localActivity: MainActivity,
): @Composable (ColumnScope) -> Unit = { p1: ColumnScope ->

        if (!loaded.value) {
            // Loading is checked first, so nothing else is shown until loaded becomes true.
            LoadingScreens.LoadingScreen()
        } else if (queryDelegate.value.length < 3) {
            // Short queries show the saved and recent locations instead of results
            view.SavedAndRecentsUI(isEditing, showSearchForLocation, savedLocationLabel, setDestination)
        } else if (stopsResults.isEmpty() && locationResults.isEmpty()) {
            // This branch is reached only with a query of three or more characters and no results,
            // such as "zzq" with both lists empty.
            TripPlannerSearchEmptyView().BuildUI(showEmptyText = queryDelegate.value.length < 3)
        } else {
            // Stops and location results are laid out together by
            // TripPlannerSearchViewBuildUiContent, which also gets the query state and the
            // activity.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                userScrollEnabled = true,
                content = TripPlannerSearchViewBuildUiContent(stopsResults, locationResults, view, initialLaunch, setDestination, localActivity, queryDelegate)
            )
        }
}
