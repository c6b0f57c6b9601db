package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.LinkColor
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.otp.dto.TripLeg
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

object TripDetailTiles: AnalyticsLoggable {

    @Composable
    fun BaseSimpleTile(
        icon: Painter,
        heading: String,
        subheading: String? = null,
        lat: Double? = null,
        lon: Double? = null,
        description: List<String> = listOf(),
        rightText: String? = null
    ) {
        val context = LocalContext.current
        val currentActivity = context.getMainActivity()
        val destinationURL: String? =
            if (lat != null && lon != null) "https://maps.google.com?daddr=${lat},${lon}" else null

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = icon,
                contentDescription = null, // decorative element
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(24.dp),
                tint = MaterialTheme.colors.onSurface
            )

            // The weighted text column takes the space left between the icon and the right text.
            // It is clickable even without a link, and a tap then does nothing.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable (
                        onClick = {
                            if (destinationURL != null) {
                                currentActivity.openLink(destinationURL)
                            }
                        }
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top
                ) {
                    CappedText(
                        text = heading,
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2.bold()
                    )

                    // The bullet separator is drawn only with a subheading, so a tile without one
                    // shows no stray dot.
                    if (subheading != null) {
                        CappedText(
                            text = "•",
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2.bold(),
                            modifier = Modifier.padding(horizontal = 4.dp)
                        )

                        CappedText(
                            text = subheading,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                }

                // render other description items
                description.forEach {
                    // Description lines use the link colour only when a tap would open the map, so
                    // the colour tells the user the text is a tap target.
                    CappedText(
                        text = it,
                        color = if (destinationURL != null) MaterialTheme.colors.LinkColor else MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }

            // Kept outside the weighted column so it holds its natural width at the end of the
            // row.
            if (rightText != null) {
                CappedText(
                    text = rightText,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    @Composable
    fun LocationTile(
        name: String,
        timeText: String? = null,
        address: String? = null,
        lat: Double? = null,
        lon: Double? = null,
        cost: String? = null,
    ) {
        // Address comes before cost, and missing values are skipped so no blank lines appear.
        val description: MutableList<String> = mutableListOf()
        if (address != null) {
            description.add(address)
        }
        if (cost != null) {
            description.add(StringResources.getString("cost", cost))
        }

        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_location_marker),
            heading = name,
            description = description,
            rightText = timeText,
            lat = lat,
            lon = lon
        )
    }

    @Composable
    fun WalkTile(time: Int? = null, distance: Double? = null) {
        // No coordinates are passed, so this tile is never tappable and its text never takes the
        // link colour.
        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_walk),
            heading = if (time != null) { StringResources.getString("walkMin", time) ?: StringResources.getString("walk") } else StringResources.getString("walk"),
            rightText = if (distance != null) "(${StringResources.getString("miles", distance)})" else null
        )
    }

    @Composable
    fun StayOnBoardTile() {
        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_route_regional_rail),
            heading = StringResources.getString("stayOnBoard"),
            subheading = StringResources.getString("trainContinues")
        )
    }

    @Composable
    fun TransferTile(time: Int? = null) {
        // Without a time there is no subheading, so only the heading shows.
        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_walk),
            heading = StringResources.getString("transfer"),
            subheading = if (time != null) StringResources.getString("walkMin", time) else null
        )
    }

    @Composable
    fun RouteTile(
        tripLeg: TripLeg,
        rtvs: List<RealtimeVehicle>,
        realtimeAnimation: @Composable () -> Unit,
        showElevatorData: Boolean? = false
    ) {
        val context = LocalContext.current
        val currentActivity = context.getMainActivity()
        // A leg without a route draws nothing at all, not even the card.
        val route = tripLeg.route ?: return
        val shape = RoundedCornerShape(4.dp)

        // The header tap flips this flag and logs TRIP_TAPPED with origin and destination on every
        // tap, when collapsing as well as expanding. The flag is remembered only while the tile
        // stays in composition.
        var isExpanded by remember { mutableStateOf(false) }

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            shape = shape,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            // Clipped to the card's own shape so the header's click ripple stays inside the
            // rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
            ) {
                // Ride and walk segments come in leg order; a true key marks a ride and a false
                // key a walk, which is how the expanded list below reads them too.
                val expandedItemsMap = tripLeg.getReformattedSubArray(tripLeg.stops(route))
                // firstNotNullOf throws NoSuchElementException when every entry's value is null,
                // so the leg needs at least one non-null stop list before this tile can draw.
                val firstValue = expandedItemsMap.firstNotNullOf { it.value }
                // Only ride entries add to the count; walk entries and null or empty lists add 0.
                // For example, (true, 3 stops), (false, 1 stop), (true, 2 stops) gives 5.
                val totalStops = expandedItemsMap.sumOf { b ->
                    if (b.key && !b.value.isNullOrEmpty()) { b.value?.size ?: 0 } else { 0 }
                }

                // Header Section
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable (
                            onClick = {
                                isExpanded = !isExpanded
                                currentActivity.logEvent(
                                    AnalyticsEvent.TRIP_TAPPED,
                                    mapOf(
                                        "origin" to tripLeg.from.stopName,
                                        "destination" to tripLeg.to.stopName
                                    )
                                )
                            }
                        )
                        .padding(horizontal = 20.dp, vertical = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Arrow Icon
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_back),
                        contentDescription = null, // Decorative element
                        modifier = Modifier
                            .rotate(if (isExpanded) 90f else 0f)
                            .size(24.dp),
                        tint = MaterialTheme.colors.onSurface
                    )
                    Spacer(modifier = Modifier.width(10.dp))

                    Column (
                        modifier = Modifier
                            .wrapContentSize()
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CappedText(
                            text = route.shortName,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle1.bold(),
                        )

                        Spacer(modifier = Modifier.height(2.dp))
                        CappedText(
                            text = route.longName,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.h6,
                        )

                        Spacer(modifier = Modifier.height(2.dp))
                        Row(
                            modifier = Modifier.wrapContentSize(),
                            verticalAlignment = Alignment.Top
                        ) {
                            CappedText(
                                text = Utils.formattedTime(firstValue?.departTime),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.subtitle2.bold()
                            )

                            // Falls back to the literal "Stops" when the string lookup returns
                            // null, for example "(5 Stops)".
                            CappedText(
                                text = "($totalStops ${StringResources.getString("stops") ?: "Stops"})",
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.subtitle2,
                                modifier = Modifier.padding(start = 4.dp)
                            )

                            if (expandedItemsMap.count { !it.key } > 0) {
                                CappedText(
                                    text = "• ${Utils.formattedTime(expandedItemsMap.count { !it.key })}",
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2,
                                    modifier = Modifier.padding(start = 4.dp)
                                )
                            }
                        }
                    }

                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterVertically),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Exact, case-sensitive match on the short name; routes listed here get no
                        // wheelchair toggle.
                        val listOfRoutesWithoutAccessibleVehicles = listOf("MFL", "FRT", "NHSL")
                        // Exact string comparison, so any other spelling or case of the route type
                        // shows no bullet.
                        val isSubwayOrFrontRunner = route.routeType == "Subway" || route.routeType  == "FRONTRUNNER"
                        val hasAccessibleVehicles = route.shortName !in listOfRoutesWithoutAccessibleVehicles

                        if (isSubwayOrFrontRunner) {
                            // The fallback to "" is never used here, because this branch runs only
                            // when routeType matched one of the two strings.
                            MivarioBullet(
                                routeShortName = route.shortName,
                                color = route.routeType ?: "",
                                size = Utils.Constants.SMALL_TRANSIT_ICON_SIZE.dp
                            )
                        }

                        if (hasAccessibleVehicles) {
                            // This toggle only changes the icon's look, and its state is kept per
                            // tile.
                            var isWheelchairModeOn by remember { mutableStateOf(false) }

                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .background(if (isWheelchairModeOn) Color.Black else Color.Transparent)
                                    .clickable (
                                        onClick = { isWheelchairModeOn = !isWheelchairModeOn }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_wheelchair),
                                    contentDescription = null, // Decorative
                                    modifier = Modifier.size(24.dp),
                                    tint = if (isWheelchairModeOn) Color.White else Color.Black
                                )
                            }

                            Spacer(modifier = Modifier.width(10.dp))
                        }
                    }

                }

                // Sub Items (List of Stops)
                if (isExpanded) {

                    // Walk entries with a stop list show the time and distance of their last stop.
                    // Ride entries with a null or empty list draw nothing.
                    expandedItemsMap.forEachIndexed {
                        itemIndex, (isRide, stopList)->
                        // Walk segment
                        if (!isRide && stopList != null) {
                            Row(
                                modifier = Modifier
                                    .padding(relativeStopListPadding(itemIndex))
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_walk),
                                    contentDescription = null, // Decorative
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.colors.onSurface
                                )
                                Spacer(modifier = Modifier.width(40.dp))
                                CappedText(
                                    text = Utils.formattedTime(stopList?.last()?.time),
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2.bold()
                                )
                                CappedText(
                                    text = " (${Utils.formattedDistance(stopList?.last()?.distance)})",
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2,
                                )
                            }
                        } else if (!stopList.isNullOrEmpty()) {
                            Column(
                                modifier = Modifier
                            ) {

                                // Leaves a 24dp gap above each ride segment's stop rows.
                                Box(modifier = Modifier.height(24.dp))

                                // Draws one row for each stop in the segment.
                                stopList.forEach { _ ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentSize()
                                    ) {
                                        // left line component
                                        Column(
                                            modifier = Modifier.fillMaxHeight()
                                                .background(Color.Gray)
                                                .fillMaxWidth()
                                        ) {

                                        }

                                        Column {

                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
