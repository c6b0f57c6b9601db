/*
 * Builds the content of a home-screen tile for one nearby transit stop: the stop name, a distance
 * and walking-time line, and a row of transit-mode icons. The function is not itself composable;
 * it returns a composable lambda that a caller invokes inside its own composition. Each icon
 * appears when at least one of the stop's routes has a `route_type` in that mode's GTFS value set.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.routeIcon
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.otp.dto.NearbyStop
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * `miles` comes from the caller; this code only formats it and derives walking minutes from it.
 */
fun NearbyStopTileBuildUIContent(
    nearbyStop: NearbyStop,
    miles: Double,
): @Composable () -> Unit = {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = nearbyStop.name,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle2.bold()
            )
            // `%.2f` rounds to two decimals in the default locale, so 0.456 shows as "0.46". Both
            // values fill the two placeholders of the `inMilesMinWalkTwoValues` resource string.
            Text(
                text = StringResources.getString(
                    "inMilesMinWalkTwoValues",
                    String.format("%.2f", miles),
                    Utils.milesToMinutes(miles),
                ),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body4
            )
            // The weighted spacer takes whatever height the column has left, which moves the icon
            // row below the two text lines.
            Spacer(modifier = Modifier.weight(1f))
            // One icon per transit mode served by this stop
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // If `routes` is null, `?.any` yields null and `== true` is false, so no icon is
                // shown; an empty list gives the same result.
                if (nearbyStop.routes?.any { RouteType.BUS.asGTFSData().contains(it.route_type) } == true) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_route_bus),
                        contentDescription = "Bus",
                        modifier = Modifier
                            .size(25.dp)
                            .padding(end = 4.dp),
                        tint = MaterialTheme.colors.routeIcon
                    )
                }

                // Each mode is checked on its own, so a stop served by several modes shows several
                // icons in the fixed order bus, metro, regional rail.
                if (nearbyStop.routes?.any { RouteType.METRO.asGTFSData().contains(it.route_type) } == true) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_route_metro),
                        contentDescription = "Metro",
                        modifier = Modifier
                            .size(25.dp)
                            .padding(end = 4.dp),
                        tint = MaterialTheme.colors.routeIcon
                    )
                }

                // Many matching routes still produce one icon, because `any` only answers whether
                // a match exists.
                if (nearbyStop.routes?.any { RouteType.RR.asGTFSData().contains(it.route_type) } == true) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_route_regional_rail),
                        contentDescription = "Regional Rail",
                        modifier = Modifier
                            .size(25.dp)
                            .padding(end = 4.dp),
                        tint = MaterialTheme.colors.routeIcon
                    )
                }
            }
        }
}
