package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.api.www3.dto.Route

/**
 * LazyColumn content of the route selection sheet: one row per filtered route,
 * followed by a footer item.
 */
private class RouteListLazyContent(
    private val filteredRoutes: MutableState<List<Route>>,
    private val expandedRoutes: SnapshotStateMap<String, Boolean>,
    private val showRouteRowBackground: Boolean,
    private val selectRoute: (String) -> Unit,
    private val localActivity: MainActivity,
    private val searchEnabled: Boolean,
    private val header: String
) :
    (LazyListScope) -> Unit {
    /**
     * Reads filteredRoutes.value while building the list, so a new filtered list replaces every
     * route row on the next composition.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(filteredRoutes.value) { route: Route ->
            val openSheet = expandedRoutes[route.routeId] == true
            RouteListItem(
                route = route,
                isExpanded = openSheet,
                showRouteRowBackground = showRouteRowBackground,
                onSelect = selectRoute,
                onExpand = { checked ->
                    when {
                        // Collapsing removes the entry instead of storing false, so the map holds
                        // only expanded route ids.
                        !checked -> {
                            expandedRoutes.remove(route.routeId)
                        }
                        checked -> {
                            // Skips the write when the row is already open, avoiding a redundant
                            // state change and recomposition.
                            if (!openSheet) {
                                expandedRoutes[route.routeId] = true
                            }
                        }
                    }
                },
                localActivity = localActivity,
                searchEnabled = searchEnabled,
                header = header
            )
        }
        // The footer is always added after the routes, even when the filtered list is empty.
        lazyColumn.item {
            Text(
                text = "BSL is not currently running on weekends.",
                modifier = Modifier
                    .paddingFromBaseline(top = 24.dp, bottom = 48.dp)
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onPrimaryContainer)
            )
        }
    }
}
