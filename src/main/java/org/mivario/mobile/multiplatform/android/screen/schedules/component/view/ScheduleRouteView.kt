/*
 * Renders one route-type section of a schedule search: a header with a label and an icon, followed
 * by one tappable row per route. SearchBusMetroRRView drives the flow. It calls BusMetroRRHeader
 * once, then RouteRow for each route in list order, and passes each row's tap to the caller's
 * onClick. The header and the rows each choose their text with a when over RouteType. RouteIcon
 * draws the header's tinted drawable, and the preview shows only the bus header.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.LightPaleBlue10
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.android.theme.subheadingText
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.model.RouteType.BUS
import org.mivario.mobile.multiplatform.model.RouteType.METRO
import org.mivario.mobile.multiplatform.model.RouteType.RR
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

@Composable
fun SearchBusMetroRRView(routes: List<Route>, routeType: RouteType, onClick : (route: Route) -> Unit) {
    // There is no wrapping layout, so the spacer, header and rows are emitted straight into
    // whatever container the caller provides.
    Spacer(
        modifier = Modifier.height(12.dp))

    BusMetroRRHeader(routeType)

    // An empty routes list still produces the spacer and header, just with no rows beneath them.
    for ( route in routes) {
        RouteRow(route) {
            onClick(route)
        }
    }
}

@Composable
fun BusMetroRRHeader(routeType: RouteType){
    var routeText = ""
    // These initial values are kept only if routeType matches none of the branches below.
    var routeIcon = R.drawable.ic_route_bus

    when(routeType) {
        BUS -> {
            routeText = StringResources.getString("bus")
            routeIcon = R.drawable.ic_route_bus
        }
        METRO -> {
            routeText = StringResources.getString("metro")
            routeIcon = R.drawable.ic_route_metro
        }
        RR -> {
            routeText = StringResources.getString("regionalRail")
            routeIcon = R.drawable.ic_route_regional_rail
        }
    }

    // Only the bus header is replaced, with a fixed literal. Metro and regional rail headers keep
    // the looked-up string, and the icon description below always uses routeText.
    var headerText = routeText
    if(routeType == BUS){
        headerText = "Buses"
    }

    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = headerText,
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.subheadingText
        )
        // The weighted spacer takes up the leftover width, which pushes the icon to the far end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        RouteIcon(
            routeIconId = routeIcon,
            routeDescription = routeText,
        )
    }
}

@Composable
fun RouteRow(route: Route, onClick: (route: Route) -> Unit) {
    // Starts empty, so a route type matching none of the branches shows a blank label.
    var routeText = ""
    // Bus rows are labelled by id, so route_id "42" gives "Route 42". Metro and regional rail rows
    // use route_long_name instead.
    when(route.routeTypeEnum) {
        BUS -> routeText = "Route "+route.route_id
        METRO -> routeText = route.route_long_name
        RR -> routeText = route.route_long_name
    }

    // The 12dp bottom padding comes before the background, so it stays outside the surface colour
    // and separates the rows. The 14dp padding comes after it and falls inside the coloured area.
    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(MaterialTheme.colors.surface)
            .padding(14.dp)
            .clickable { onClick(route) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        route.GenerateTile(width = 28, height = 28)
        Spacer(
            modifier = Modifier.width(8.dp)
        )
        Text(
            text = routeText,
            style = MaterialTheme.typography.subtitle2.bold()
        )
    }
}

@Composable
fun RouteIcon(
    @DrawableRes routeIconId: Int,
    routeDescription: String,
    modifier: Modifier = Modifier,
) {
    // The fixed 24dp size comes before the caller's modifier in the chain, so caller modifiers are
    // applied on top of that size.
    Icon(
        painterResource(id = routeIconId),
        contentDescription = routeDescription,
        modifier = Modifier
            .size(24.dp)
            .then(modifier),
        tint = MaterialTheme.colors.routeIcon
    )
}

@Preview(
    name = "Route Row View",
    showBackground = true
)
@Composable
private fun RouteRowPreview() {
    // A LazyColumn with a single item shows the bus header against the pale background, offset
    // 32dp from the top.
    LazyColumn(
        modifier = Modifier
            .padding(
                top = 32.dp,
            )
            .background(LightPaleBlue10),
    ) {
        item {
            BusMetroRRHeader(RouteType.BUS)
        }
    }
}
