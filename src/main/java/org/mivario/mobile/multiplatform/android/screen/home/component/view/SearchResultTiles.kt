/*
 * Composable rows for a search results list. BaseTile lays out a row with an icon, a clickable
 * heading-plus-content column, an optional edit-button column and an optional bottom divider.
 * StopStationTile and BasicResultTile each pass their own body into BaseTile: route tiles for a
 * stop, or a single address line. NearbyLocationResultTile reads the shared HomeState.location and
 * shows its coordinates. When tapped, it writes that point into TripPlannerState as the origin and
 * then navigates up.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import androidx.compose.ui.platform.LocalContext
import org.mivario.mobile.multiplatform.android.screen.home.state.HomeState
import org.mivario.mobile.multiplatform.android.screen.home.state.TripPlannerState
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.roundToString
import org.mivario.mobile.multiplatform.model.tripPlanner.SearchPlace

object SearchResultTiles {
    @Composable
    fun BaseTile(
        icon: Painter,
        heading: String,
        bottomBorder: Boolean,
        hasValue: Boolean = true,
        onClick: () -> Unit = {},
        onEditClick: () -> Unit = {},
        showEditButton: Boolean = false, // Controls the edit button visibility
        content: @Composable () -> Unit
    ) {
        // Applied only to the icon tint and the heading colour; content() is not dimmed here, so
        // each content builder has to dim itself (basicResultTileContent does).
        val overallAlpha = when (hasValue) {
            true -> 1f
            false -> 0.7f
        }

        // A Box is used so the divider Spacer can be pinned to the bottom edge, on top of the same
        // area as the Row, instead of being stacked below it.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 18.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface.setAlpha(overallAlpha),
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .size(24.dp),
                )
                // IntrinsicSize.Max gives this row the height of its tallest child. That lets the
                // edit column's fillMaxHeight match the text column, so the edit icon centres
                // against heading and content together.
                Row(
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the text column all remaining width, which pushes the edit
                    // button to the right edge. Only this column reacts to onClick; the leading
                    // icon and the outer padding do not.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 6.dp)
                            .clickable(onClick = { onClick() })
                    ) {
                        Text(
                            text = heading,
                            style = MaterialTheme.typography.subtitle2.bold(),
                            color = MaterialTheme.colors.onSurface.setAlpha(overallAlpha),
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                        content()
                    }

                    // The edit column has its own clickable, so a tap on it fires onEditClick and
                    // not onClick.
                    if (showEditButton) {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Center,
                            modifier = Modifier.fillMaxHeight()
                                .clickable(onClick = { onEditClick() })
                        ) {

                                Icon(
                                    painter = painterResource(id = R.drawable.saved_locations_settings),
                                    contentDescription = StringResources.getString("tapToEditSavedLocation")
                                )

                        }
                    }
                }
            }

            // The divider's end inset of 20dp matches the row's horizontal padding. Its start
            // inset of 62dp leaves the area under the leading icon clear.
            if (bottomBorder)
                Spacer(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomEnd)
                        .height(2.dp)
                        .padding(start = 62.dp, end = 20.dp)
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colors.secondary.setAlpha(0.15f))
                )
        }
    }

    @Composable
    fun StopStationTile(
        heading: String,
        subtitle: String?,
        routes: List<Route>,
        icon: RouteType,
        additionalRoutesText: String?,
        bottomBorder: Boolean,
        onClick: () -> Unit = {}
    ) {
        // Determine the icon resource based on the RouteType
        val iconId = when (icon) {
            RouteType.METRO -> R.drawable.ic_route_metro
            RouteType.BUS -> R.drawable.ic_route_bus
            RouteType.RR -> R.drawable.ic_route_regional_rail
        }

        val painter = painterResource(id = iconId)
        // No hasValue or edit options are passed, so stop tiles always use the defaults: full
        // opacity and no edit button.
        BaseTile(icon = painter, heading = heading, bottomBorder = bottomBorder, onClick = onClick) {
            stopStationTileContent(routes = routes,subtitle = subtitle, additionalRoutesText = additionalRoutesText)
        }
    }


    @Composable
    fun BasicResultTile(
        heading: String,
        address: String,
        bottomBorder: Boolean,
        hasValue: Boolean = true,
        icon: Painter = painterResource(id = R.drawable.ic_location_marker),
        showEditButton: Boolean = false,
        onEditClick: () -> Unit = {},
        onClick: () -> Unit = {}
    ) {
        // hasValue goes both to BaseTile, which dims the icon and heading, and to the address
        // content, so the whole tile dims together when there is no value.
        BaseTile(icon = icon, heading = heading, bottomBorder = bottomBorder, hasValue = hasValue, onClick = onClick,onEditClick = onEditClick, showEditButton = showEditButton) {
            basicResultTileContent(address = address, hasValue = hasValue)
        }
    }

    /** The first row of the saved list: the device's current location, taken as the trip's start. */
    @Composable
    fun NearbyLocationResultTile() {
        // The activity is looked up during composition and captured by the onClick lambda below,
        // which needs it for navigation.
        val mainActivity = LocalContext.current.getMainActivity()
        // Read once per composition. When it is null, the tile shows an empty address at 0.7
        // alpha, and the click handler below does nothing.
        val location = HomeState.location
        BasicResultTile(
            heading = StringResources.getString("yourCurrentLocation"),
            address = location?.let { "${it.latitude.roundToString(5)}, ${it.longitude.roundToString(5)}" } ?: "",
            bottomBorder = true,
            hasValue = location != null,
            icon = painterResource(id = R.drawable.ic_location_pin),
            onClick = {
                if (location != null) {
                    // The origin is labelled with the same localised string used as this tile's
                    // heading.
                    TripPlannerState.setEndpoints(
                        origin = SearchPlace(location.latitude, location.longitude, StringResources.getString("yourCurrentLocation"))
                    )
                    // The state is written before leaving, so the screen that is returned to
                    // already sees the new origin.
                    mainActivity.navigateUp()
                }
            }
        )
    }

    @Composable
    private fun stopStationTileContent(routes: List<Route>, subtitle: String?, additionalRoutesText: String?) {
        // A null subtitle removes both the text and its 6dp bottom gap, so the route row moves up
        // under the heading.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface,
                modifier = Modifier.padding(bottom = 6.dp)
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // with(ComposeUtils) brings the GenerateTiles extension into scope. The optional
            // additional-routes text follows the tiles in the same row, centred vertically.
            with(ComposeUtils) { routes.GenerateTiles() }
            if (additionalRoutesText != null) {
                Text(text = additionalRoutesText, style = MaterialTheme.typography.body2, color = MaterialTheme.colors.onSurface)
            }
        }
    }

    @Composable
    private fun basicResultTileContent(address: String, hasValue: Boolean) {
        // This repeats BaseTile's rule of 1f or 0.7f alpha, because BaseTile does not dim the
        // content it is given.
        Text(
            text = address,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.setAlpha(if (hasValue) 1f else 0.7f)
        )
    }
}
