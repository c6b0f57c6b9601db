/*
 * Builds the schedules tab in Compose: it sets the activity's top bar, shows a loading screen
 * until the route data has loaded, and then shows a search header above one of two bodies. Typed
 * text goes to the search view model, whose state decides the body. When the results are empty, a
 * browse view offers route-type cards, an info sheet and a real-time map entry. Otherwise results
 * are grouped into stations, bus, metro and regional rail sections. Both view models come from
 * SchedulesState, and every tap handler logs an analytics event before it navigates or opens a
 * sheet.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.SystemRRWideAlert
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.Subheaders
import org.mivario.mobile.multiplatform.android.screen.account.component.view.BigCardOption
import org.mivario.mobile.multiplatform.android.screen.schedules.component.screen.TransitTypesInfo
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.RouteTypeCard
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.SearchBusMetroRRView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.SearchStationView
import org.mivario.mobile.multiplatform.android.screen.schedules.state.SchedulesState
import org.mivario.mobile.multiplatform.android.theme.subheadingText
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.android.theme.regionalRail
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The logEvent calls throughout come from AnalyticsLoggable, so every tap below is recorded before
 * its navigation or sheet change runs.
 */
class SchedulesMainView : AnalyticsLoggable {
    /**
     * Both view models are read from SchedulesState when the instance is built, and every
     * composable in this class reads them rather than taking state as parameters.
     */
    private val routesVM = SchedulesState.routesVM
    private val schedulesSearchVM = SchedulesState.schedulesSearchVM

    /**
     * Entry composable; because it returns early during loading, the header and bodies below are
     * only composed once the route data reports loaded.
     */
    @Composable
    fun BuildUI() {
        // Remembered across recompositions; the header's starting text comes from the view model's
        // saved query, not from this value.
        var query: String by remember { mutableStateOf("") }
        // Starts as false, so the first composition always shows the loading screen until
        // areAllLoaded emits true for routesVM.
        val allLoaded = BaseKMPViewModel.areAllLoaded(routesVM).getState(false)
        // Reading value here ties recomposition to the search state, so each query update redraws
        // the choice between the browse and results views.
        val searchState = schedulesSearchVM.state.getState().value

        // Get search status
        val allResultsAreEmpty = searchState.resultsAreEmpty

        // Common Parameters
        val primaryColor = MaterialTheme.colors.primary

        // Resolve Activity (MainActivity)
        val context = LocalContext.current
        // The top bar is updated on every recomposition and before the load check, so the
        // schedules title and primary colour also show over the loading screen.
        val mainActivity = context.getMainActivity()

        mainActivity.updateTopBar(
            mainText = StringResources.getString("schedules"),
            backgroundColor = primaryColor,
            routeCheck = SchedulesNavigation.Routes.base
        )

        // Presentation based on data load
        if (!allLoaded.value) {
            LoadingScreens.LoadingScreen()
            // Returning here skips PaddedColumn entirely, so no search header is shown and no view
            // model update can be sent while data is loading.
            return
        }

        // Scrolling is left to the content: the browse view scrolls its own Column and the results
        // view is a LazyColumn, so the outer column is not made scrollable.
        PaddedColumn.PaddedColumn(
            scrollable = false,
            subheader = {
                SystemRRWideAlert()

                // Spacer
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth()
                        .background(primaryColor)
                )


                // Search Subheader
                Subheaders.SearchSubheader(
                    headerColor = primaryColor,
                    searchHint = StringResources.getString("schedulesSearchPrompt"),
                    initialValue = searchState.query,
                    onValueChange = {
                        query = it
                        schedulesSearchVM.update(it)
                    }
                )
            },
            content = {
                if (!allResultsAreEmpty) {
                    // Chosen when the search view model reports non-empty results for the current
                    // query; SearchView then reads the same state again on its own.
                    SearchView(mainActivity = mainActivity)
                } else {
                    // Shown whenever resultsAreEmpty is true, which covers both a query that
                    // matches nothing and any state the view model marks as empty.
                    EmptySearchView(mainActivity = mainActivity)
                }
            }
        )
    }

    /**
     * Takes the activity as a parameter but also resolves its own from LocalContext; the
     * route-type cards navigate with the parameter, while the info tile and the map card use the
     * local one.
     */
    @Composable
    fun EmptySearchView(mainActivity: MainActivity) {
        // Resolve Activity (MainActivity)
        val context = LocalContext.current
        val localActivity = context.getMainActivity()


        // MARK: Browse Header
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight()
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row pairs the browse title with a small info tile that opens the
            // transit-types sheet.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 0.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A maxFontScale of 1.6f is passed so the browse header is drawn through
                // CappedText rather than plain Text.
                CappedText(
                    text = StringResources.getString("schedulesBrowseHeader"),
                    maxFontScale = 1.6f,
                    style = MaterialTheme.typography.body2
                )

                // Spacer
                Spacer(
                    modifier = Modifier.width(5.dp)
                )

                // The tile is only 20dp tall, and the clickable modifier makes that whole area the
                // tap target for the info sheet.
                Tiles.InfoTile(
                    modifier = Modifier
                        .height(20.dp)
                        .clickable {
                            logEvent(AnalyticsEvent.SCHEDULES_INFO_TAP)
                            // The three route lists are read inside the lambda, so they come from
                            // routesVM's state when the sheet content runs, not when the tile is
                            // tapped.
                            localActivity.bottomSheetContent.value =
                                { _: NavBackStackEntry -> TransitTypesInfo().BuildUI(
                                    busRoutes = this@SchedulesMainView.routesVM.state.getState().value.busRoutes,
                                    metroRoutes = this@SchedulesMainView.routesVM.state.getState().value.metroRoutes,
                                    rrRoutes = this@SchedulesMainView.routesVM.state.getState().value.rrRoutes
                                ) }
                            // Called after the content is assigned, so the sheet opens showing the
                            // transit-types info rather than whatever content it held before.
                            localActivity.showBottomSheet()
                        },
                    color = MaterialTheme.colors.subheadingText
                )
            }

            // MARK: Route Type Cards
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each route-type card logs its own event and then navigates with no route id,
                // opening that type's route list rather than a single route.
                RouteTypeCard.RouteTypeCard(
                    modifier = Modifier.clickable {
                        logEvent(AnalyticsEvent.SCHEDULES_BUS_TAP)
                        SchedulesNavigation.bus(mainActivity)
                    },
                    name = StringResources.getString("bus"),
                    iconPainter = painterResource(id = R.drawable.ic_route_bus),
                    backgroundColor = MaterialTheme.colors.routeIcon
                )

                // Same pattern as the bus card, using the metro event and metro navigation.
                RouteTypeCard.RouteTypeCard(
                    modifier = Modifier.clickable {
                        logEvent(AnalyticsEvent.SCHEDULES_METRO_TAP)
                        SchedulesNavigation.metro(mainActivity)
                    },
                    name = StringResources.getString("metro"),
                    iconPainter = painterResource(id = R.drawable.ic_route_metro),
                    backgroundColor = MaterialTheme.colors.routeIcon
                )

                // Same pattern again for regional rail, with its own analytics event and icon.
                RouteTypeCard.RouteTypeCard(
                    modifier = Modifier.clickable {
                        logEvent(AnalyticsEvent.SCHEDULES_RR_TAP)
                        SchedulesNavigation.regionalRail(mainActivity)
                    },
                    name = StringResources.getString("regionalRail"),
                    iconPainter = painterResource(id = R.drawable.ic_route_regional_rail),
                    backgroundColor = MaterialTheme.colors.routeIcon
                )
            }

            // MARK: Multiple Routes
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Section label above the map card; a bottom padding of 20dp separates it from the
                // card.
                CappedText(
                    modifier = Modifier.padding(bottom = 20.dp),
                    text = StringResources.getString("viewMultipleRoutes"),
                    style = MaterialTheme.typography.body2
                )

                // The action logs the map tap first, then navigates with the activity resolved in
                // this composable, not the one passed in.
                BigCardOption.BigCardOption(
                    imageResource = painterResource(id = R.drawable.ic_map),
                    title = StringResources.getString("realTimeSystemMap"),
                    titleFontStyle = MaterialTheme.typography.subtitle3,
                    action = {
                        logEvent(AnalyticsEvent.SCHEDULES_REALTIME_SYSTEM_MAP_TAP)
                        SchedulesNavigation.realTimeMapView(localActivity)
                    }
                )
            }
        }
    }

    /**
     * Reads the search state itself, so the lists below and the query sent to analytics come from
     * the same snapshot used for this composition.
     */
    @Composable
    fun SearchView(mainActivity: MainActivity) {
        val searchState = schedulesSearchVM.state.getState().value

        // Each of the four lists drives its own section, and each section is left out entirely
        // when its list is empty.
        val stationResults = searchState.stationResults
        val busResults = searchState.busResults
        val metroResults = searchState.metroResults
        val railResults = searchState.railResults

        LazyColumn(
            modifier = Modifier.padding(top = 32.dp)
        ) {
            // MARK: Station Search Results
            if (stationResults.isNotEmpty()) {
                // The stations subheader is guarded separately because itemsIndexed adds nothing
                // for an empty list, while a bare item would still draw the header.
                item {
                    Subheaders.Subheader(
                        backgroundColor = MaterialTheme.colors.regionalRail,
                        label = StringResources.getString("stations")
                    )
                }
            }

            // Each station is keyed by gtfsId, or by its index when gtfsId is null; for example, a
            // result at index 2 with no gtfsId gets key 2, and keys must stay unique across the
            // whole LazyColumn.
            itemsIndexed(
                items = stationResults,
                key = { index, item -> item.gtfsId ?: index }
            ) { _, stationResult ->
                SearchStationView(
                    stationSearchResult = stationResult
                )
            }

            // MARK: Bus Search Results
            if (busResults.isNotEmpty()) {
                // All bus results form a single lazy item, so SearchBusMetroRRView lays out the
                // whole group at once; on tap it logs the query, the route's short name and its
                // id, then opens that bus route.
                item {
                    SearchBusMetroRRView(
                        routes = busResults,
                        routeType = RouteType.BUS,
                        onClick = { result ->
                            logEvent(AnalyticsEvent.SCHEDULES_SEARCH_RESULT_TAP, AnalyticsEvent.schedulesSearchResultParams(searchState.query, result.route_short_name, result.route_id))
                            SchedulesNavigation.bus(mainActivity, result.route_id)
                        }
                    )
                }
            }

            // Metro Search Results
            if (metroResults.isNotEmpty()) {
                // Metro results follow the bus pattern, navigating to the tapped metro route by
                // its route_id.
                item {
                    SearchBusMetroRRView(
                        routes = metroResults,
                        routeType = RouteType.METRO,
                        onClick = { result ->
                            logEvent(AnalyticsEvent.SCHEDULES_SEARCH_RESULT_TAP, AnalyticsEvent.schedulesSearchResultParams(searchState.query, result.route_short_name, result.route_id))
                            SchedulesNavigation.metro(mainActivity, result.route_id)
                        }
                    )
                }
            }

            // Regional Rail Search Results
            if (railResults.isNotEmpty()) {
                // Regional rail results follow the same pattern, using RouteType.RR and regional
                // rail navigation.
                item {
                    SearchBusMetroRRView(
                        routes = railResults,
                        routeType = RouteType.RR,
                        onClick = { result ->
                            logEvent(AnalyticsEvent.SCHEDULES_SEARCH_RESULT_TAP, AnalyticsEvent.schedulesSearchResultParams(searchState.query, result.route_short_name, result.route_id))
                            SchedulesNavigation.regionalRail(mainActivity, result.route_id)
                        }
                    )
                }
            }

            // A 32dp spacer is always added as the last item, even when every section above is
            // empty.
            item {
                // Spacer
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
            }
        }
    }

    /**
     * Calls BuildUI directly, so the preview reads the same SchedulesState view models and
     * resolves the activity from LocalContext.
     */
    @androidx.compose.ui.tooling.preview.Preview
    @Composable
    fun BuildUIPreview() {
        BuildUI()
    }

}
