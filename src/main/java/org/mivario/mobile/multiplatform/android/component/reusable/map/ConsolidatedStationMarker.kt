/*
 * Draws a station's map marker as a row of route tiles and previews it with sample routes. The
 * routes are first narrowed to the route types the caller has chosen. At most three tiles are
 * drawn, through the tile builder that `ComposeUtils` brings into scope, followed by a count of
 * the rest. Only the border width depends on selection. Nothing is stored between calls, so the
 * marker changes only when its arguments or the theme do.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.MarkerColor
import org.mivario.mobile.multiplatform.android.theme.MarkerForeground
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.ComposeUtils

/**
 * A station's map marker: one tile for each of its routes whose type is shown (at most three, then
 * "+N"), on a white card; the selected station's card gets a thick border.
 */
object ConsolidatedStationMarker {
    /**
     * Reads only its three arguments and the theme colors and typography, so it keeps no state of
     * its own. When the station's selection changes, it is enough to recompose with a new
     * `isSelected`.
     */
    @Composable
    fun ConsolidatedStationMarker(routes: List<Route>, selectedRoutes: List<RouteType>, isSelected: Boolean) {
        // Keeps the routes in their given order and tests each type by list membership, so
        // repeated types in `selectedRoutes` change nothing. If `selectedRoutes` is empty, no
        // tiles are drawn and only the bordered card shows.
        val shown = routes.filter { it.routeTypeEnum in selectedRoutes }
        // The first padding lies outside the border as a margin, and the last lies inside the card
        // around the tiles. The border and background use the same 6.dp shape so their corners
        // line up.
        Row(
            Modifier
                .padding(2.dp)
                .border(if (isSelected) 3.dp else 1.dp, MaterialTheme.colors.MarkerColor, RoundedCornerShape(6.dp))
                .background(MaterialTheme.colors.MarkerForeground, RoundedCornerShape(6.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `take(3)` returns the whole list when it has fewer than three items, so a station
            // with one shown route gets exactly one tile. `run` on `ComposeUtils` is what brings
            // `GenerateTile` into scope for each route.
            shown.take(3).forEach { ComposeUtils.run { it.GenerateTile(height = 20) } }
            // The overflow count is based on the filtered routes, not all of the station's routes.
            // For example, five shown routes give three tiles and "+2".
            if (shown.size > 3) {
                Text("+${shown.size - 3}", color = MaterialTheme.colors.MarkerColor, style = MaterialTheme.typography.body4)
            }
        }
    }
}

/**
 * Renders one column of example markers in the IDE preview.
 */
@Preview()
@Composable
private fun BuildUIPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Display four single-route markers in the first row
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusWhite),
                selectedRoutes = listOf(RouteType.BUS),
                isSelected = false
            )
            // Uses the same kind of route as the first marker but allows one more type, which
            // shows that extra allowed types do not add tiles.
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusBlack),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO),
                isSelected = false
            )

            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusWhite),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO),
                isSelected = true
            )
            // Selected, so it gets a border of 3.dp instead of 1.dp.
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusBlack),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
                isSelected = true
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Display two metro markers in the second row
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockMetro, Route.mockSecondMetro),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
                isSelected = false
            )
            // Same routes as the marker before it, with only selection changed, so the two differ
            // only in border width.
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockMetro, Route.mockSecondMetro),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
                isSelected = true
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Display one rail marker in the third row
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockRail),
                selectedRoutes = listOf(RouteType.BUS, RouteType.METRO, RouteType.RR),
                isSelected = false
            )
        }

        // These three markers allow only BUS and RR, so any route among them whose type is METRO
        // is filtered out and gets no tile.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Display three markers in the fourth row
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusWhite, Route.mockMetro),
                selectedRoutes = listOf(RouteType.BUS, RouteType.RR),
                isSelected = true
            )
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockBusWhite, Route.mockRail),
                selectedRoutes = listOf(RouteType.BUS, RouteType.RR),
                isSelected = false
            )
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(Route.mockMetro, Route.mockRail),
                selectedRoutes = listOf(RouteType.BUS, RouteType.RR),
                isSelected = true
            )
        }

        // This is the largest list in the preview, at three routes. No preview passes more than
        // three routes, so the "+N" text never appears here.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Display one marker with three routes in the fifth row
            ConsolidatedStationMarker.ConsolidatedStationMarker(
                routes = listOf(
                    Route.mockBusWhite,
                    Route.mockMetro,
                    Route.mockRail
                ),
                selectedRoutes = listOf(RouteType.BUS, RouteType.RR),
                isSelected = false
            )
        }
    }
}
