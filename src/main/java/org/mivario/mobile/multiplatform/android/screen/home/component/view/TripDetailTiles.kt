/*
 * Compose tiles for one trip's detail screen. BaseSimpleTile is the shared row layout:
 * LocationTile, WalkTile, StayOnBoardTile and TransferTile only pick its icon, text and optional
 * coordinates. RouteTile draws a card for a transit leg: a header, any alerts, the boarding stop,
 * a middle section of intermediate stops that folds into a count, and the alighting stop.
 * RouteTileStop draws both ends, and each draws its route line through drawBehind lambdas that
 * share one stroke color. Realtime vehicles are passed in as a list, and the only state kept is
 * RouteTile's remembered expand flag.
 */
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.foundation.layout.IntrinsicSize
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import org.mivario.mobile.multiplatform.android.component.reusable.tile.Tiles
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.strokeColorLightDark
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
import org.mivario.mobile.multiplatform.api.www3.dto.ElevatorResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.RealtimeVehicle
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Holds the tile composables as members, so screens call them as TripDetailTiles.LocationTile and
 * so on; it declares no fields of its own.
 */
object TripDetailTiles: AnalyticsLoggable {

    /**
     * Lays out an icon, then a text column that takes the remaining width, then optional
     * right-aligned text. The column opens map directions only when both lat and lon are given. An
     * empty description list draws nothing under the heading.
     */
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
        // Resolved during composition and captured by the click lambda below, so the tap handler
        // needs no context lookup of its own.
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

            // weight(1f) lets this column fill the space left after the icon and rightText. The
            // column is clickable even without a destination, but in that case the tap does
            // nothing.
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

                    // The bullet and the subheading appear together only when subheading is
                    // non-null, so tiles without one show just the bold heading.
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
                    // Description lines take the link color whenever the tile has a destination,
                    // which marks them as the tappable part.
                    CappedText(
                        text = it,
                        color = if (destinationURL != null) MaterialTheme.colors.LinkColor else MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.subtitle2,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }

            // Sits outside the weighted column, so it keeps its natural width at the right edge of
            // the row.
            if (rightText != null) {
                CappedText(
                    text = rightText,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    /**
     * Builds the description in a fixed order, address first and then the formatted cost, skipping
     * whichever is null. Coordinates pass through to BaseSimpleTile, which makes the tile a
     * directions link, and timeText becomes the right-hand text.
     */
    @Composable
    fun LocationTile(
        name: String,
        timeText: String? = null,
        address: String? = null,
        lat: Double? = null,
        lon: Double? = null,
        cost: String? = null,
    ) {
        val description: MutableList<String> = mutableListOf()
        if (address != null) {
            description.add(address)
        }
        if (cost != null) {
            // The cost string is formatted through the "cost" resource key, not concatenated here.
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
        // With a time, the heading uses the "walkMin" resource and the minutes; otherwise it is
        // the plain "walk" text. A distance is formatted with "miles" and wrapped in parentheses
        // on the right; with no distance the right side is empty.
        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_walk),
            heading = if (time != null) { StringResources.getString("walkMin", time) ?: StringResources.getString("walk") } else StringResources.getString("walk"),
            rightText = if (distance != null) "(${StringResources.getString("miles", distance)})" else null
        )
    }

    @Composable
    fun StayOnBoardTile() {
        // Fixed text with no coordinates, so the tile is never a link and shows heading •
        // subheading.
        BaseSimpleTile(
            icon = painterResource(R.drawable.ic_route_regional_rail),
            heading = StringResources.getString("stayOnBoard"),
            subheading = StringResources.getString("trainContinues")
        )
    }

    @Composable
    fun TransferTile(time: Int? = null) {
        // Uses the walk icon. The minutes subheading, and with it the bullet, appear only when
        // time is given.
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
        // Needed by the alert click handler built below.
        val context = LocalContext.current
        val currentActivity = context.getMainActivity()
        // A leg without a route returns before anything is emitted, so the tile takes no space.
        val route = tripLeg.route ?: return
        val shape = RoundedCornerShape(4.dp)
        // Computed once and passed to every marker and line segment, so the whole route line has
        // one color.
        val routeStroke = route.strokeColorLightDark()
        // The route line runs down the middle of a 24dp column on the left.
        val lineCenter = 12.dp
        // The stops in between are listed only after the rider expands them.
        val showingIntermediateStops = remember { mutableStateOf(false) }

        // Gives the card an outer margin of 20dp horizontally and 18dp vertically on the surface
        // color.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            shape = shape,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            // Clipped to the card's shape so the inner content respects the rounded corners; the
            // padding inside it gives the content the same 20dp by 18dp inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .padding(horizontal = 20.dp, vertical = 18.dp)
            ) {
                // Header: the route and where it heads, with the live indicator for a tracked trip
                Row(verticalAlignment = Alignment.CenterVertically) {
                    route.GenerateTile(height = 32)
                    Spacer(modifier = Modifier.width(10.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        CappedText(
                            text = route.route_long_name,
                            color = MaterialTheme.colors.onSurface,
                            style = MaterialTheme.typography.subtitle1.bold(),
                        )
                        tripLeg.direction?.let {
                            CappedText(
                                text = it,
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.subtitle2,
                            )
                        }
                    }
                    // The caller's animation slot runs only when isRealtime reports the leg as
                    // tracked against rtvs.
                    if (tripLeg.isRealtime(rtvs)) {
                        realtimeAnimation()
                    }
                }
                // The alert view is emitted only for a non-empty list; its click handler comes
                // from RouteTileAlertsOpen with the activity and leg.
                if (tripLeg.legDetoursAndAlerts.isNotEmpty()) {
                    Tiles.TripAlertView(
                        modifier = Modifier.padding(top = 12.dp),
                        alerts = tripLeg.legDetoursAndAlerts,
                        onClick = RouteTileAlertsOpen(currentActivity, tripLeg)
                    )
                }
                // Space between the header, or the alerts, and the boarding stop.
                Spacer(modifier = Modifier.height(12.dp))

                // Boarding stop
                RouteTileStop(
                    line = Modifier
                        .drawBehind(RouteTileStopMarker(lineCenter, routeStroke))
                        .drawBehind(RouteTileUpperLine(lineCenter, routeStroke)),
                    padding = Modifier.padding(bottom = 12.dp),
                    text = "${tripLeg.realtimeStartDisplay(rtvs)}  ${tripLeg.from.name ?: ""}",
                    elevators = if (showElevatorData == true) tripLeg.elevatorsFrom else listOf(),
                    elevatorsDescription = RouteTileFromElevatorsDescription(tripLeg)
                )

                // The stops in between, folded into a count until expanded
                Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // The enclosing row's IntrinsicSize.Min height lets this 24dp box fill exactly
                    // the height of the text column beside it. The line drawn behind it therefore
                    // grows when the stops are expanded.
                    Box(
                        modifier = Modifier
                            .width(24.dp)
                            .fillMaxHeight()
                            .drawBehind(RouteTileLowerLine(lineCenter, routeStroke))
                    )
                    // This 10dp gap matches the one in RouteTileStop, so the middle text lines up
                    // with the stop names.
                    Spacer(modifier = Modifier.width(10.dp))
                    Column(modifier = Modifier.padding(vertical = 6.dp)) {
                        // The count is intermediate stops plus one, so the alighting stop is
                        // counted: 3 intermediate stops show 4. With no intermediate stops it
                        // shows 1, and the click is disabled.
                        CappedText(
                            text = StringResources.getString("rideStops", tripLeg.intermediateStops.size + 1),
                            color = MaterialTheme.colors.LinkColor,
                            style = MaterialTheme.typography.subtitle2,
                            modifier = Modifier.clickable(
                                enabled = tripLeg.intermediateStops.isNotEmpty(),
                                onClick = RouteTileExpandStops(showingIntermediateStops)
                            )
                        )
                        // Reads the same remembered flag that is handed to RouteTileExpandStops.
                        // Each stop name is listed 6dp apart only while the flag is true.
                        if (showingIntermediateStops.value) {
                            tripLeg.intermediateStops.forEach { stop ->
                                CappedText(
                                    text = stop,
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.subtitle2,
                                    modifier = Modifier.padding(top = 6.dp)
                                )
                            }
                        }
                    }
                }

                // Alighting stop
                RouteTileStop(
                    line = Modifier.drawBehind(RouteTileStopMarker(lineCenter, routeStroke)),
                    padding = Modifier.padding(top = 6.dp),
                    text = "${tripLeg.realtimeEndDisplay(rtvs)}  ${tripLeg.to.name ?: ""}",
                    elevators = if (showElevatorData == true) tripLeg.elevatorsTo else listOf(),
                    elevatorsDescription = RouteTileToElevatorsDescription(tripLeg)
                )
            }
        }
    }

    /** A leg's boarding or alighting stop on its route line: time and name, then its elevators. */
    @Composable
    private fun RouteTileStop(
        line: Modifier,
        padding: Modifier,
        text: String,
        elevators: List<ElevatorResponseData>,
        elevatorsDescription: (SemanticsPropertyReceiver) -> Unit,
    ) {
        // Uses the same intrinsic-height row, so the 24dp box and the line modifier chained onto
        // it with then span the text and any elevator line. The caller chooses the segments: the
        // boarding stop gets a marker and an upper line, and the alighting stop gets only a
        // marker. Both callers build the text as the realtime time, two spaces, then the stop
        // name, or nothing if the name is null.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
            Box(modifier = Modifier.width(24.dp).fillMaxHeight().then(line))
            Spacer(modifier = Modifier.width(10.dp))
            // The caller supplies this padding: 12dp below the boarding stop and 6dp above the
            // alighting stop, which sets the gap around the middle section.
            Column(modifier = padding) {
                CappedText(
                    text = text,
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                // The list is empty unless showElevatorData is exactly true, and then only the
                // stop text shows. Names are joined with the default ", ", for example two
                // elevators give "A, B". The semantics lambda from RouteTileFrom or
                // RouteTileToElevatorsDescription supplies the accessibility properties.
                if (elevators.isNotEmpty()) {
                    CappedText(
                        text = elevators.joinToString { it.displayElevatorName },
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.body4,
                        modifier = Modifier.semantics(properties = elevatorsDescription)
                    )
                }
            }
        }
    }
}
