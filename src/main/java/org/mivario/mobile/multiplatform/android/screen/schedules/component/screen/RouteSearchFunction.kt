/*
 * A search callback that stores the typed query and publishes the matching routes to Compose
 * state, so the list shows the filtered result.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.runtime.MutableState
import kotlin.Unit
import org.mivario.mobile.multiplatform.api.www3.dto.Route

internal class RouteSearchFunction(
    private val queryState: MutableState<String>,
    private val filteredRoutes: MutableState<List<Route>>,
    private val routes: List<Route>
) : (String) -> Unit {
    override fun invoke(query: String) {
        queryState.value = query
        // An empty query restores the full route list; any other query keeps only routes whose
        // matches(query) returns true.
        filteredRoutes.value = when (query.length) {
            0 -> routes
            else -> routes.filter { it.matches(query) }
        }
    }
}
