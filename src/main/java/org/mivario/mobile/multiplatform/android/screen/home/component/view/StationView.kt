/*
 * Renders the detail panel for one transit station with Jetpack Compose. BuildUI shows a single
 * fallback message when no Station is given. Otherwise it stacks a title and address block, then
 * amenity rows in a fixed order. Each amenity row goes through the private Template, which lays
 * out a left icon, a title above a caller-supplied detail slot, a right-hand marker and an
 * optional divider. The Boolean.coloring extension is the shared color rule, so one availability
 * flag tints the title, the icon and usually the detail together. The connecting-services row is
 * the only one wired to HomeNavigation.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.screen.home.HomeNavigation
import org.mivario.mobile.multiplatform.android.theme.LinkColor
import org.mivario.mobile.multiplatform.android.theme.neutralGray60subtab
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.flatS3.dto.Station
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Holds no state of its own; everything drawn comes from the Station and the arguments passed on
 * each recomposition.
 */
object StationView {
    /**
     * isLast only decides whether the final connecting-services row draws its divider.
     * linkToConnectingRoutes defaults to true, so callers opt out of the link rather than in.
     */
    @Composable
    fun BuildUI(
        station: Station?,
        routes: List<Route>,
        stopName: String,
        stopId: String,
        isLast: Boolean,
        linkToConnectingRoutes: Boolean = true
    ) {
        Column(
            modifier = Modifier
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null station short-circuits to the message-only layout, and stopId, isLast and
            // linkToConnectingRoutes then go unused.
            if (station == null) {
                BuildEmptyUI(routes, stopName)
            } else {
                // Call order is on-screen order. ElevatorsRow and FareZoneRow emit nothing when
                // their flag is false, so a station can show up to two fewer rows.
                TitleAndAddressRow(station, stopName, routes)
                AccessibilityRow(station)
                ElevatorsRow(station)
                BicycleParkingRow(station)
                ParkingRow(station)
                FareZoneRow(station)
                SalesOfficeRow(station)
                // showDivider is the inverse of isLast, so the last station in a list ends without
                // a trailing divider.
                ConnectingServicesRow(station, stopId, !isLast, linkToConnectingRoutes)
            }
        }
    }

    @Composable
    fun BuildEmptyUI(routes: List<Route>, stopName: String) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val route = routes.firstOrNull()
            // Falls back to the word Stop when routes is empty; for example, an empty list and
            // stopName Main St give the text No Stop Information available for Main St.
            val stopDisplayText = route?.stopDisplayText ?: "Stop"

            Text(
                text = "No $stopDisplayText Information available for ${stopName}",
                modifier = Modifier.padding(vertical = 22.dp),
                style = MaterialTheme.typography.subtitle2.bold(),
            )
        }
    }

    /**
     * Both the stop name and the Address heading use true.coloring(), so they always take the
     * surface color, whatever the station's flags are.
     */
    @Composable
    internal fun TitleAndAddressRow(
        stationInfo: Station,
        stopName: String,
        routes: List<Route>
    ) {
        // LocalContext can only be read during composition, so it is captured here and handed to
        // OpenMapsAction for the later click.
        val context = LocalContext.current
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A route tile appears only when exactly one route is given. With zero or several
                // routes the name stands alone, and the 10dp spacer is skipped as well.
                if (routes.size == 1) {
                    routes.firstOrNull()?.let {
                        it.GenerateTile(height = null)
                    }
                    Spacer(Modifier.width(10.dp))
                }
                Text(
                    text = stopName,
                    color = true.coloring(),
                    style = MaterialTheme.typography.h2,
                )
            }
            Text(
                text = StringResources.getString("address"),
                modifier = Modifier.padding(top = 14.dp),
                color = true.coloring(),
                style = MaterialTheme.typography.h3
            )
            val txt = stationInfo.addressDisplay
            // Styled with the link color; tapping runs the handler returned by OpenMapsAction for
            // this station and context.
            Text(
                text = txt,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable(onClick = OpenMapsAction(stationInfo, context)),
                color = MaterialTheme.colors.LinkColor,
                style = MaterialTheme.typography.subtitle2,
            )
            Divider(modifier = Modifier.padding(vertical = 15.dp))
        }
    }

    /**
     * One condition, linkToConnectingRoutes together with more than one connecting route, both
     * enables the click and picks the chevron. For example, exactly one connecting route gives no
     * click, and because the override is then null, the plain available icon is shown. Template
     * adds its bottom padding after this clickable modifier, so the tap area includes that 14dp.
     */
    @Composable
    internal fun ConnectingServicesRow(
        stationInfo: Station,
        stopId: String,
        showDivider: Boolean,
        linkToConnectingRoutes: Boolean
    ) {
        val context = LocalContext.current
        // The MainActivity found here is captured by the click lambda and passed to HomeNavigation
        // when the row is tapped.
        val mainActivity = context.getMainActivity()

        // Connecting services always count as available, and the MIVARIO logo keeps its own colors
        // because left-icon tinting is turned off.
        Template(
            title = StringResources.getString("connectingSerivces"),
            icon = painterResource(R.drawable.mivario_logo_small),
            isAvailable = true,
            leftIconShouldColor = false,
            showDivider = showDivider,
            rightIconOverride = connectingServicesRowOverride(
                linkToConnectingRoutes,
                stationInfo
            ),
            modifier = Modifier
                .clickable(
                    enabled = linkToConnectingRoutes && stationInfo.connectingRoutes.size > 1,
                    onClick = connectingServicesRowClick(mainActivity, stopId, stationInfo)
                ),
            detail = connectingServicesRowDetail(stationInfo)
        )
    }

    /**
     * The row is drawn only when the station reports an outage, so isAvailable is always true
     * there and the title and icon take the surface color. The empty rightIconOverride hides the
     * right marker instead of falling back to the availability icon.
     */
    @Composable
    internal fun ElevatorsRow(station: Station) {
        val hasElevatorOutage = station.hasElevatorOutage

        if (hasElevatorOutage) {
            // ElevatorsRowContent returns a composable lambda, so the detail slot invokes its
            // result right away.
            Template(
                title = StringResources.getString("elevatorOutages"),
                icon = painterResource(R.drawable.ic_elevator),
                isAvailable = hasElevatorOutage,
                rightIconOverride = {},
                detail = { ElevatorsRowContent(station, hasElevatorOutage)() }
            )
        }
    }

    /**
     * The detail here is the value returned by SalesOfficeRowContent itself, not a wrapping
     * lambda. That builder is therefore called during this composition, with the font scale read
     * from LocalDensity.
     */
    @Composable
    internal fun SalesOfficeRow(station: Station) {
        val fontScale = LocalDensity.current.fontScale
        val salesOfficeBool = station.isSalesOfficeBool
        val coloring = salesOfficeBool.coloring()
        Template(
            title = StringResources.getString("salesOffice"),
            icon = painterResource(R.drawable.ic_clock),
            isAvailable = salesOfficeBool,
            detail = SalesOfficeRowContent(
                salesOfficeBool,
                coloring,
                station,
                fontScale
            )
        )
    }

    /**
     * Uses the same pattern as ElevatorsRow: the row is hidden unless the station is in the
     * regional rail fare zone, so the coloring it passes on is always the true color.
     */
    @Composable
    internal fun FareZoneRow(station: Station) {
        val regionalRailFareZone = station.isRegionalRailFareZone
        val coloring = regionalRailFareZone.coloring()
        if (regionalRailFareZone) {
            Template(
                title = StringResources.getString("regionalRailFareZone"),
                icon = painterResource(R.drawable.ic_credit_card),
                isAvailable = regionalRailFareZone,
                rightIconOverride = {},
                detail = { FareZoneRowContent(station, coloring)() }
            )
        }
    }

    /**
     * Only the parking flag decides the row's color and marker; the overnight flag is merely
     * forwarded to ParkingRowContent. For example, parking false with overnight true still gives a
     * gray, not-available row.
     */
    @Composable
    internal fun ParkingRow(station: Station) {
        val parkingBool = station.isParkingBool
        val overnightParkingBool = station.isOvernightParkingBool
        val coloring = parkingBool.coloring()
        Template(
            title = StringResources.getString("parking"),
            icon = painterResource(R.drawable.ic_car),
            isAvailable = parkingBool,
            detail = { ParkingRowContent(parkingBool, coloring, station, overnightParkingBool)() }
        )
    }

    /**
     * Always shown. The detail switches between the available and notAvailable strings and uses
     * the same color as the title.
     */
    @Composable
    internal fun BicycleParkingRow(station: Station) {
        val bikeRacksBool = station.isBikeRacksBool
        val coloring = bikeRacksBool.coloring()
        val isAvailableText = if (bikeRacksBool) {
            StringResources.getString("available")
        } else {
            StringResources.getString("notAvailable")
        }
        Template(
            title = StringResources.getString("bicycleParking"),
            icon = painterResource(R.drawable.ic_bike),
            isAvailable = bikeRacksBool,
            detail = { Text(isAvailableText, color = coloring, style = MaterialTheme.typography.subtitle2) }
        )
    }

    /**
     * Always shown. The ADA text and its color both follow isAccessibleBool, matching the title
     * and the right marker.
     */
    @Composable
    internal fun AccessibilityRow(station: Station) {
        val accessibleBool = station.isAccessibleBool
        val coloring = accessibleBool.coloring()
        val isAdaAccessibleText = if (accessibleBool) {
            StringResources.getString("adaAccessible")
        } else {
            StringResources.getString("notAdaAccessible")
        }
        Template(
            title = StringResources.getString("adaAccessibilityHeader"),
            icon = painterResource(R.drawable.ic_wheelchair),
            isAvailable = accessibleBool,
            detail = { Text(isAdaAccessibleText, color = coloring, style = MaterialTheme.typography.subtitle2) }
        )
    }

    /**
     * Maps true to onSurface and false to neutralGray60subtab. It reads MaterialTheme, so it is
     * composable and can only run during composition.
     */
    @Composable
    internal fun Boolean.coloring(): Color = when {
        this -> MaterialTheme.colors.onSurface
        else -> MaterialTheme.colors.neutralGray60subtab
    }

    /**
     * rightIconOverride has three cases: null shows the availability icon, an empty lambda shows
     * nothing, and any other lambda draws its own content. A null modifier becomes a bare
     * Modifier, and the 14dp bottom padding is added in every case.
     */
    @Composable
    private fun Template(
        title: String,
        icon: Painter,
        isAvailable: Boolean,
        leftIconShouldColor: Boolean = true,
        showDivider: Boolean = true,
        rightIconOverride: (@Composable () -> Unit)? = null,
        modifier: Modifier? = null,
        detail: @Composable () -> Unit
    ) {
        val coloring = isAvailable.coloring()
        val themeColors = MaterialTheme.colors
        val spacing = 10f
        // The availability icons have separate light and dark drawables, chosen from
        // MaterialTheme.colors.isLight.
        val availableIcon = if (themeColors.isLight) R.drawable.ic_available else R.drawable.ic_available_dm
        val availableIconPainter = painterResource(availableIcon)
        val notAvailableIcon = if (themeColors.isLight) R.drawable.ic_not_available else R.drawable.ic_not_available_dm
        val notAvailableIconPainter = painterResource(notAvailableIcon)
        val finalIcon = when {
            isAvailable -> availableIconPainter
            else -> notAvailableIconPainter
        }

        Column(
            modifier = (modifier ?: Modifier).padding(bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // IntrinsicSize.Max gives the row a definite height equal to its tallest child. That
            // lets the right column's fillMaxHeight center the marker against a multi-line detail.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = spacing.dp)
                        .height(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(27.dp),
                        colorFilter = when {
                            // The tint follows availability, so a not-available row gets a gray
                            // left icon. Passing false for leftIconShouldColor keeps the
                            // drawable's own colors.
                            leftIconShouldColor -> ColorFilter.tint(coloring)
                            else -> null
                        }
                    )
                }

                // weight(1f) gives this column all the width left after the two icon columns, so
                // long detail wraps instead of pushing the marker off screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = spacing.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = coloring,
                        style = MaterialTheme.typography.h3
                    )
                    detail()
                }
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    when {
                        rightIconOverride != null -> rightIconOverride()
                        else -> {
                            Image(
                                painter = finalIcon,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }

            when {
                // Only the connecting-services row can turn this off; every other caller keeps the
                // default true.
                showDivider -> Divider(modifier = Modifier.padding(top = 15.dp))
            }
        }
    }

    /** A chevron when the row leads to the station's departures; else the available icon. */
    private fun connectingServicesRowOverride(linkToConnectingRoutes: Boolean, stationInfo: Station): (@Composable () -> Unit)? =
        if (linkToConnectingRoutes && stationInfo.connectingRoutes.size > 1) {
            {
                // painterResource and MaterialTheme are read when the returned lambda runs inside
                // Template's composition, not when this plain function is called.
                Image(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
                )
            }
        } else null

    /** Opens the departures of every route at this station. */
    private fun connectingServicesRowClick(mainActivity: MainActivity, stopId: String, stationInfo: Station): () -> Unit = {
        HomeNavigation.stationResultsView(mainActivity, stopId, stationInfo.name ?: "")
    }

    /** The routes that stop at the station. */
    private fun connectingServicesRowDetail(stationInfo: Station): @Composable () -> Unit = {
        with(ComposeUtils) { stationInfo.connectingRoutes.GenerateTiles() }
    }
}
