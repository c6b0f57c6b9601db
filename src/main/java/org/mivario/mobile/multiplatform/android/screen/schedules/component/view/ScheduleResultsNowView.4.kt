/*
 * Draws the column-header row for schedule results. The route's service description comes first,
 * followed by localized departs, arrives and duration labels. Every label is an AutoSizeText with
 * an 11 to 12 sp font range in the body3 style and the theme's onSurface color, set on the surface
 * background. Three cells have fixed widths, while the departs cell takes a weight, so it fills
 * whatever width is left in the row.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.util.AutoSizeText
import org.mivario.mobile.multiplatform.android.util.FontSizeRange
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

// Holds the header row for the now-ending stop, which lays out the service
// description, departs, arrives and duration labels in a single row.
class ScheduleResultsNowView: AnalyticsLoggable {
    /**
     * The first cell shows route.serviceDescription at this fixed width, so a long description
     * gets no extra room and can only use the 11 to 12 sp range passed to AutoSizeText.
     */
    private val endLineWidth = 64.dp
    /**
     * This is the only weighted child of the Row, so the departs cell takes all width left after
     * the three 64 dp cells. On a 360 dp row it gets 360 − 192 = 168 dp, since the row's padding
     * is only vertical.
     */
    private val endDepartsWeight: Float = 1.0f
    /**
     * Changing this or either other fixed width shifts the departs cell's share by the same amount
     * in the opposite direction.
     */
    private val endArrivesWidth = 64.dp
    private val endDurationWidth = 64.dp

    /**
     * Modifier.weight is only available in RowScope, so the departs cell has to stay a direct
     * child of this Row.
     */
    @Composable
    fun NowEndingStopHeader(route: Route) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(MaterialTheme.colors.surface)
                .padding(top = 18.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
        ) {
            // Destination/Line
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                modifier = Modifier.width(endLineWidth),
                text = route.serviceDescription,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )

            // Each label is looked up by key on every recomposition because nothing is remembered.
            val departsText = StringResources.getString("departs")

            // Departs column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                modifier = Modifier.weight(endDepartsWeight),
                text = departsText,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )

            // Arrives column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(min = 11.sp, max = 12.sp),
                text = StringResources.getString("arrives"),
                modifier = Modifier.width(endArrivesWidth),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body3,
            )


            // Duration column header
            AutoSizeText(
                fontSizeRange = FontSizeRange(
                    min = 11.sp,
                    max = 12.sp
                ),
                modifier = Modifier.width(endDurationWidth),
                text = StringResources.getString("duration"),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = FontUtils.rightAlign(MaterialTheme.typography.body3),
            )
        }
    }
}
