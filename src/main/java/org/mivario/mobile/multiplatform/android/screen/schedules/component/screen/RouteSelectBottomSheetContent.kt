/*
 * Renders a bottom-sheet panel for choosing a route: a close icon, an optional search field that
 * filters the routes by route_id, an optional header or legend row, and then either the route list
 * or an error view. BuildUI holds displayRoutes and searchText as remembered Compose state. The
 * search callback rewrites displayRoutes, and the list section reads it, so typing recomposes the
 * list. Row rendering is handed to RouteListLazyContent together with the shared routeRowState map
 * and the selectRoute callback. Closing goes through the MainActivity resolved from the
 * composition's context.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.SearchView
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Has no fields; all UI state lives in remembered Compose values created inside BuildUI.
 */
class RouteSelectBottomSheetContent {
    /**
     * selectRoute is only forwarded to RouteListLazyContent and is never invoked here.
     */
    @Composable
    fun BuildUI(
        routes: List<Route>,
        showRouteRowBackground: Boolean = true,
        searchEnabled: Boolean = true,
        searchPlaceholder: String = "",
        searchUpperText: String? = null,
        header: String? = null,
        selectRoute: (String)->Unit
    ) {
        val context = LocalContext.current
        // The activity is used for the close icon and is also passed to the row content, so this
        // must resolve inside a MainActivity host.
        val mainActivity : MainActivity = context.getMainActivity()

        // Seeded from routes, and reseeded whenever a different routes list is passed in.
        val displayRoutes = remember(routes) { mutableStateOf(routes) }
        // Not keyed on routes, so the typed text outlives a new routes list even though
        // displayRoutes is reseeded.
        val searchText = remember { mutableStateOf("") }
        // Computed from the full routes list, so the search row stays while a query matches nothing.
        val showSearch = searchEnabled && routes.isNotEmpty()
        // per-row state shared across the route list items
        val routeRowState = remember { mutableStateMapOf<String, Boolean>() }

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxSize()
            ){
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)
                ){
                    // The weighted spacer takes the free width and pushes the close icon to the
                    // right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(Icons.Sharp.Close, contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { mainActivity.closeBottomSheet() },
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }

                if(showSearch){
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                    ){
                        // Filters always start from the full routes list, never from the previous
                        // result. An empty query restores everything, one or two characters leave
                        // the list as it was, and three or more keep the routes whose route_id
                        // contains the query, ignoring case. For example, with ids "12", "120" and
                        // "R12", typing "120" leaves only "120". Backspacing to "12" still shows
                        // "120", and clearing the field shows all three.
                        val searchFunction: (String)->Unit = { text: String ->
                            searchText.value = text
                            if(text.isEmpty()){
                                displayRoutes.value = routes
                            }
                            else if(text.count() > 2){
                                displayRoutes.value = routes.filter { route ->
                                    route.route_id.lowercase().contains(text.lowercase())
                                }
                            }
                        }
                        // The same function serves both typing and submit, so submitting simply
                        // reapplies the current query.
                        SearchView.SearchView(
                            placeholderText = searchPlaceholder,
                            upperText = searchUpperText,
                            onValueChange = searchFunction,
                            onSearch = searchFunction
                        )
                    }

                    // This row sits inside the showSearch branch, so it never appears when search
                    // is hidden or routes is empty.
                    if(header != null || searchText.value.isNotEmpty()){
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 30.dp, top = 10.dp, end = 30.dp, bottom = 10.dp)
                        ){
                            // The choice depends only on the first route's route_type. Routes is
                            // non-empty here, so firstOrNull finds a route. A bus type shows a
                            // black dot with a "= Frequent" legend instead of the header text.
                            if(RouteType.BUS.asGTFSData().contains(routes.firstOrNull()?.route_type)){
                                Box(
                                    modifier = Modifier
                                        .size(24.dp)
                                        .clip(shape = CircleShape)
                                        .background(Color.Black)
                                ){}
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    "= Frequent",
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2
                                )
                            }
                            else{
                                // searchEnabled is always true inside this branch, so the label
                                // depends on whether text has been typed. It shows the
                                // "searchResults" string while searching, otherwise the header, or
                                // an empty string.
                                Text(
                                    if(searchEnabled && searchText.value.isNotEmpty()){ StringResources.getString("searchResults") } else { header ?: "" },
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2
                                )
                            }
                        }
                    }
                }

                // An empty displayRoutes means either the routes list was empty or a query of
                // three or more characters matched nothing.
                if(displayRoutes.value.isEmpty()){
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ){
                        // The analytics flag is routes.isNotEmpty(), which tells those two cases
                        // apart. The call is made during composition, so it runs each time this
                        // branch recomposes.
                        ErrorView.BuildUI(StringResources.getString("routes"))
                        SearchView.logEvent(
                            AnalyticsEvent.SCHEDULES_ROUTES_SELECT_BOTTOM_SHEET_BUILD_ERRORVIEW,
                            AnalyticsEvent.scheduleSelectRRRouteParams(routes.isNotEmpty()) )
                    }
                }
                else {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ){
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize(),
                        ) {
                            // The call returns a value that is applied to this LazyListScope,
                            // which adds the route items to the column.
                            RouteListLazyContent(
                                displayRoutes, routeRowState, showRouteRowBackground, selectRoute, mainActivity,
                                searchEnabled, header
                            )(this)
                            // Adds one more item after the route rows.
                            item(content = routeSelectBottomSheetContentLambda1)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun BuildUIPreview(){
        // With an empty routes list and search disabled, the preview shows only the close row and
        // the error view. It also triggers the error-view analytics event with routes.isNotEmpty()
        // false.
        BuildUI(
            routes= emptyList(),
            selectRoute = {},
            showRouteRowBackground = true,
            searchEnabled = false,
            searchPlaceholder = "",
            searchUpperText = "",
            header = ""
        )
    }
}
