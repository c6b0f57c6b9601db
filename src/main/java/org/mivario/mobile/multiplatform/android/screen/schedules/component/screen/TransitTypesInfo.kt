/*
 * Builds a bottom sheet that lists the bus, metro and RR routes it is given. The sheet is one
 * scrolling column: a title row with a close icon, then one section per transit type. Each section
 * is the type's header followed by a wrapping row of route tiles. Tapping the close icon calls
 * closeBottomSheet on the main activity looked up from the composition's context.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.BusMetroRRHeader
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTile
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.RouteType
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The Schedules tab's info sheet: each mode of transit with the tiles of its routes.
 */
class TransitTypesInfo {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun BuildUI(busRoutes: List<Route>, metroRoutes: List<Route>, rrRoutes: List<Route>) {
        // The activity is looked up once per composition, and the close icon's click lambda below
        // keeps that reference.
        val mainActivity = LocalContext.current.getMainActivity()

        // verticalScroll comes before padding, so the 32dp bottom padding is part of the scrolled
        // content. The background therefore also covers the padded area.
        Column(
            Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, bottom = 32.dp)
        ) {
            Row(Modifier.fillMaxWidth().padding(vertical = 14.dp)) {
                // weight(1f) gives the title all the width the 24dp icon leaves, which keeps the
                // icon at the row's end.
                Text(StringResources.getString("transitTypes"), Modifier.weight(1f), style = MaterialTheme.typography.h2)
                // The "close" string is the icon's content description, so screen readers announce
                // the icon by that text.
                Icon(
                    Icons.Sharp.Close,
                    StringResources.getString("close"),
                    Modifier
                        .size(24.dp)
                        .clickable { mainActivity.closeBottomSheet() },
                    MaterialTheme.colors.neutralGray60
                )
            }
            // The order of this list fixes the order of the sections. An empty route list still
            // gets its header, an empty FlowRow and the spacer.
            listOf(RouteType.BUS to busRoutes, RouteType.METRO to metroRoutes, RouteType.RR to rrRoutes)
                .forEach { (routeType, routes) ->
                    BusMetroRRHeader(routeType)
                    // FlowRow moves tiles that don't fit onto new lines, with 6dp between tiles
                    // and between lines. It is why BuildUI opts in to ExperimentalLayoutApi.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Each route becomes one tile, in list order, and every tile gets the same
                        // height of 28.
                        routes.forEach { it.GenerateTile(height = 28) }
                    }
                    // The 12dp gap follows every section, including the last, so it adds to the
                    // column's 32dp bottom padding.
                    Spacer(Modifier.height(12.dp))
                }
        }
    }
}
