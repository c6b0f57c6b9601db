/*
 * Renders a home-screen card for one saved station. The left side shows the station's name, its
 * walking distance and an icon for each route type it serves. The right side shows a loading icon,
 * the next two arrivals, an error notice or a no-trips notice. Arrivals come from a
 * FavStopArrivalsVM created per favorite: a launched effect asks it to update, and its state flow
 * is collected so the tile recomposes as results arrive. The tile state is derived from that
 * collected state in a fixed priority before the card is laid out.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.tile.TileWithTextBadge
import org.mivario.mobile.multiplatform.android.component.reusable.view.ColoredEdgeCard
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.LocationUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.arrivals.FavStopArrivalsVM
import org.mivario.mobile.multiplatform.model.favorites.FavoriteStation
import org.mivario.mobile.multiplatform.model.favorites.FavoriteTileState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.LocationUtils.distanceTo

/**
 * Holds no state of its own; callers create an instance and call BuildUI to render one tile.
 */
class FavoriteStationTile {
    /**
     * The default view model is keyed by favorite.uniqueIdentifier, so each tile in a list gets
     * its own instance from the owning store instead of sharing one. refreshKey's value is never
     * read; only a change to it matters, because that change restarts the effect below.
     */
    @Composable
    fun BuildUI(
        favorite: FavoriteStation,
        stopsArrivalsVM: FavStopArrivalsVM = viewModel(key = favorite.uniqueIdentifier),
        refreshKey: Boolean,
        onClick: () -> Unit = {}
    ) {
        // Reload arrivals whenever the favorite or the refresh key changes
        LaunchedEffect(favorite, refreshKey) {
            // The view model is keyed by uniqueIdentifier but updated with gtfsId. When either
            // effect key changes, the running effect is cancelled and a new one starts.
            stopsArrivalsVM.update(favorite.gtfsId)
        }

        // Each new emission from the view model's state flow triggers a recomposition with the
        // latest loading flag, error flag and arrivals.
        val state    by stopsArrivalsVM.state.collectAsState()
        // take(2) never throws on short lists: with zero or one arrival it returns a list of that
        // size, which the RESULTS branch handles with getOrNull.
        val first2   = state.adjustedArrivals.take(2)
        // Null when either the favorite or HomeState has no location, and then the distance line
        // is left out. The value is later passed to milesToMinutes, so it is treated as miles.
        val distance = favorite.location?.let {
            HomeState.location?.let { loc -> loc.distanceTo(it) }
        }

        // Order decides ties. Loading wins even if earlier arrivals are still in state. Arrivals
        // win over showError, so isLoading=false, one arrival and showError=true gives RESULTS.
        // EMPTY is reached only when nothing is loading, there are no arrivals and there is no
        // error.
        val tileState = when {
            state.isLoading  -> FavoriteTileState.LOADING
            first2.isNotEmpty() -> FavoriteTileState.RESULTS
            state.showError  -> FavoriteTileState.ERROR
            else             -> FavoriteTileState.EMPTY
        }

        // clickable comes after padding, so only the area inside the 20dp side margins and 14dp
        // bottom margin responds to taps.
        ColoredEdgeCard.ColoredEdgeCard(
            colors         = listOf(Color.Black),
            savedFavorite  = favorite,
            modifier       = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 14.dp)
                .clickable { onClick() },
            leftContent    = {
                CappedText(
                    text  = favorite.name,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                if (distance != null) {
                    // String.format uses the default locale with two decimals, so 0.456 becomes
                    // "0.46". The same unrounded distance is converted to walking minutes for the
                    // template's second value.
                    CappedText(
                        text  = StringResources.getString(
                            "inMilesMinWalkTwoValues",
                            String.format("%.2f", distance),
                            Utils.milesToMinutes(distance)
                        ),
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body4,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
                // One icon per route type served by the station.

                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each of the three checks runs independently. A station served by buses and
                    // metro shows both icons, always in the order bus, metro, regional rail. Route
                    // types outside all three GTFS code sets get no icon.
                    if (favorite.routes.any { RouteType.BUS.asGTFSData().contains(it.route_type) }) {
                        Icon(
                            modifier = Modifier.height(25.dp).width(25.dp).padding(end = 4.dp),
                            painter = painterResource(R.drawable.ic_route_bus),
                            tint = MaterialTheme.colors.routeIcon,
                            contentDescription = "Bus"
                        )
                    }
                    if (favorite.routes.any { RouteType.METRO.asGTFSData().contains(it.route_type) }) {
                        Icon(
                            modifier = Modifier.height(25.dp).width(25.dp).padding(end = 4.dp),
                            painter = painterResource(R.drawable.ic_route_metro),
                            tint = MaterialTheme.colors.routeIcon,
                            contentDescription = "Metro"
                        )
                    }
                    if (favorite.routes.any { RouteType.RR.asGTFSData().contains(it.route_type) }) {
                        Icon(
                            modifier = Modifier.height(25.dp).width(25.dp).padding(end = 4.dp),
                            painter = painterResource(R.drawable.ic_route_regional_rail),
                            tint = MaterialTheme.colors.routeIcon,
                            contentDescription = "Regional Rail"
                        )
                    }
                }
            },
            rightContent = {
                when (tileState) {
                    // Shown for every load, including refreshes, so existing arrivals are hidden
                    // while an update runs.
                    FavoriteTileState.LOADING -> LoadingScreens.LoadingIconOnly()

                    // A right-aligned two-line notice, the same layout the EMPTY branch uses with
                    // different strings.
                    FavoriteTileState.ERROR   -> Column(
                        verticalArrangement    = Arrangement.Top,
                        horizontalAlignment    = Alignment.End
                    ) {
                        CappedText(
                            text     = StringResources.getString("unavailable"),
                            color    = MaterialTheme.colors.onSurface,
                            style    = MaterialTheme.typography.body3.bold(),
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                        // Adds to the 6dp bottom padding above, giving about a 10dp gap between
                        // the two lines.
                        Spacer(Modifier.height(4.dp))
                        CappedText(
                            text  = StringResources.getString("tryAgainLater"),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body4,
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                    }

                    // RESULTS guarantees at least one arrival, but an arrival whose fullRoute is
                    // null is treated as missing here.
                    FavoriteTileState.RESULTS -> {
                        val next1 = first2.getOrNull(0)?.fullRoute
                        val next2 = first2.getOrNull(1)?.fullRoute
                        // The "next" header lives inside this block, so if the first arrival has
                        // no fullRoute, the header is dropped while the second badge may still
                        // appear.
                        if (next1 != null) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.End
                            ) {
                                CappedText(
                                    text     = StringResources.getString("next"),
                                    color    = MaterialTheme.colors.onSurface,
                                    style    = MaterialTheme.typography.body3.bold(),
                                    modifier = Modifier.padding(bottom = 6.dp)
                                )
                                // Indexing first2[0] directly is safe because a non-null next1
                                // implies element 0 exists. IntrinsicSize.Max sizes the badge to
                                // its content's widest intrinsic width.
                                TileWithTextBadge.TileWithTextBadge(
                                    route = next1,
                                    text = first2[0].minutesUntilDeparture,
                                    isRealtime = first2[0].isRealtime,
                                    isCanceled = first2[0].isCanceled,
                                    modifier = Modifier.width(IntrinsicSize.Max)
                                )
                            }
                        }
                        // Drawn even when next1 or next2 is null, so the vertical gap stays in
                        // place.
                        Spacer(Modifier.height(4.dp))
                        // This badge sits outside the Column above, so the column's End alignment
                        // does not apply to it; its placement is left to the rightContent
                        // container.
                        if (next2 != null) {
                            // first2[1] exists whenever next2 is non-null, because next2 came from
                            // getOrNull(1).
                            TileWithTextBadge.TileWithTextBadge(
                                route = next2,
                                text = first2[1].minutesUntilDeparture,
                                isRealtime = first2[1].isRealtime,
                                isCanceled = first2[1].isCanceled,
                                modifier = Modifier.width(IntrinsicSize.Max)
                            )
                        }
                    }

                    else -> Column(
                        verticalArrangement    = Arrangement.Top,
                        horizontalAlignment    = Alignment.End
                    ) {
                        // Reached only in the EMPTY state, that is when loading has finished with
                        // no arrivals and no error.
                        CappedText(
                            text     = StringResources.getString("noMoreTrips"),
                            color    = MaterialTheme.colors.onSurface,
                            style    = MaterialTheme.typography.body3.bold(),
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                        Spacer(Modifier.height(4.dp))
                        CappedText(
                            text  = StringResources.getString("checkAgain"),
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.body4,
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                    }
                }
            }
        )
    }
}
