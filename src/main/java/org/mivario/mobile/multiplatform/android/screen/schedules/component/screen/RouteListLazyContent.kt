/*
 * Builds the rows of a LazyColumn from a list of routes and then adds a fixed footer text item.
 * For each route, it looks up the route's expansion state in expandedRoutes by route_id and passes
 * that state to RouteListItem. RouteListItem's callbacks are the only places that write to that
 * map, so expansion survives while rows scroll in and out. A click on a route with children
 * toggles its expansion. A click on any other route builds a SelectRouteAndCloseAction and invokes
 * it. Expanded routes show RouteChildRows under an animated reveal.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.color
import org.mivario.mobile.multiplatform.android.util.textColor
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
internal class RouteListLazyContent(
    private val filteredRoutes: MutableState<List<Route>>,
    private val expandedRoutes: SnapshotStateMap<String, Boolean>,
    private val showRouteRowBackground: Boolean,
    private val selectRoute: (String) -> Unit,
    private val localActivity: MainActivity,
    private val searchEnabled: Boolean,
    private val header: String?
) :
    (LazyListScope) -> Unit {
    /**
     * The route list is read from the state each time this content is built, and the footer is
     * always appended after it, even when no route passes the filter.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(filteredRoutes.value) { route: Route ->
            val openSheet = expandedRoutes[route.route_id] == true
            RouteListItem(
                route = route,
                isExpanded = openSheet,
                showRouteRowBackground = showRouteRowBackground,
                onSelect = selectRoute,
                onExpand = { checked: Boolean ->
                    when {
                        // Collapsing deletes the key instead of storing false, so the map only
                        // ever holds expanded routes.
                        !checked -> {
                            expandedRoutes.remove(route.route_id)
                        }
                        checked -> {
                            // The write is skipped when the route is already open, which avoids a
                            // needless snapshot write. Clicking a collapsed parent passes !false =
                            // true, so its id is stored as true.
                            if (!openSheet) {
                                expandedRoutes[route.route_id] = true
                            }
                        }
                    }
                },
                localActivity = localActivity,
                searchEnabled = searchEnabled,
                header = header
            )
        }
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

/**
 * One route of the route selection sheet: its tile and name, on the route's colour when asked. A
 * route with child routes expands to list them (RouteChildRows); any other route is selected.
 */
@Composable
private fun RouteListItem(
    route: Route,
    isExpanded: Boolean,
    showRouteRowBackground: Boolean,
    onSelect: (String) -> Unit,
    onExpand: (Boolean) -> Unit,
    localActivity: MainActivity,
    searchEnabled: Boolean,
    header: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Parents only toggle and are never selected themselves. A route without
                    // children runs a SelectRouteAndCloseAction built from onSelect, the route and
                    // the activity.
                    if (route.hasChildren) onExpand(!isExpanded)
                    else SelectRouteAndCloseAction(onSelect, route, localActivity)()
                }
                .let {
                    // The background is applied before padding(12.dp), so the coloured rounded
                    // area includes the inner padding, and the click area covers it all.
                    if (showRouteRowBackground) it.background(color = route.color(), shape = RoundedCornerShape(4.dp))
                    else it
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tile is 32 high only when search is off and no header is given. For example,
            // with searchEnabled false and header "A", the height is 24.
            route.GenerateTile(height = if (!searchEnabled && header == null) 32 else 24)
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the name the width left between the tile and the arrow. The text
            // colour follows the route only when its background is drawn.
            androidx.compose.material.Text(
                text = route.route_long_name,
                modifier = Modifier.weight(1f),
                color = if (showRouteRowBackground) route.textColor() else androidx.compose.material.MaterialTheme.colors.onSurface,
                style = androidx.compose.material.MaterialTheme.typography.subtitle1.bold()
            )
            // The arrow is drawn only for routes that can expand, and reflects isExpanded.
            if (route.hasChildren) RouteArrowIcon(route, isExpanded)
        }
        AnimatedVisibility(visible = isExpanded) {
            // `this` is the AnimatedVisibilityScope, handed on to the child rows.
            RouteChildRows(this, route, showRouteRowBackground, onSelect, localActivity, searchEnabled, header)
        }
    }
}
