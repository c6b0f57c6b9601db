package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.Icon
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.GenerateTiles
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * One alert. With onTap it is a one-line banner (system-wide or regional-rail-wide alert) that
 * opens the whole alert and may be dismissed; without, the whole alert as listed on a route's,
 * station's or trip's alerts: title, its details, message and skipped stops.
 */
class AlertsView : AnalyticsLoggable {

    @Composable
    fun BuildUI(
        alert: AlertResponseData,
        showCarouselDots: Boolean = false,
        onDismiss: (() -> Unit)? = null,
        onTap: (() -> Unit)? = null,
        isRrWideAlert: Boolean = false
    ) {
        // Without onTap, the whole alert is shown, and showCarouselDots, onDismiss and
        // isRrWideAlert have no effect.
        if (onTap == null) {
            AlertDetails(alert)
            return
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface, RoundedCornerShape(4.dp))
                .clickable(onClick = onTap)
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                alert.Icon()
                Spacer(Modifier.width(8.dp))
                Text(
                    when {
                        // A system-wide alert takes this title even when isRrWideAlert is also
                        // set.
                        alert.isSystemWide -> "System-Wide Alert"
                        isRrWideAlert -> "RR Wide Alert"
                        else -> alert.displayTitle
                    },
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                // The close icon appears only when onDismiss is given. It has its own click
                // handler, separate from the banner's onTap.
                onDismiss?.let {
                    Icon(
                        Icons.Sharp.Close,
                        StringResources.getString("close"),
                        Modifier
                            .size(20.dp)
                            .clickable(onClick = it),
                        MaterialTheme.colors.neutralGray60
                    )
                }
            }
            // The banner shows the message on a single line.
            ComposeUtils.HtmlText(alert.message, maxLines = 1)
            if (showCarouselDots) {
                Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Always draws two dots, the first in onSurface and the second in gray.
                    for (i in 0..1) {
                        Spacer(
                            Modifier
                                .size(6.dp)
                                .background(
                                    if (i == 0) MaterialTheme.colors.onSurface else MaterialTheme.colors.neutralGray60,
                                    CircleShape
                                )
                        )
                    }
                }
            }
        }
    }

    /** The whole alert, with the tiles of the given routes it touches (a trip's alerts). */
    @Composable
    fun BuildUI(alert: AlertInfo, relevantRoutes: List<Route>) {
        AlertDetails(alert, relevantRoutes)
    }

    /** A system-wide alert as listed on its own screen: the whole alert, dismissable or not. */
    @Composable
    fun BuildSystemWideUI(alert: AlertResponseData, dismissable: Boolean, onDismiss: () -> Unit = {}) {
        // A dismissable alert uses the banner form with a no-op onTap, so it gets a close icon and
        // a tap on the banner does nothing. Otherwise the whole alert is shown.
        if (dismissable) BuildUI(alert, onDismiss = onDismiss, onTap = {}) else AlertDetails(alert)
    }

    @Composable
    private fun AlertDetails(alert: AlertInfo, relevantRoutes: List<Route> = emptyList()) {
        // The skipped-stops list starts collapsed and keeps its state across recompositions.
        val showSkippedStops = remember { mutableStateOf(false) }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                alert.Icon()
                Spacer(Modifier.width(8.dp))
                // The subject is appended after a colon only when it is present, for example
                // "Detour: Route 12".
                Text(
                    alert.title + (alert.subject?.let { ": $it" } ?: ""),
                    style = MaterialTheme.typography.subtitle1.bold()
                )
            }
            if (relevantRoutes.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                relevantRoutes.GenerateTiles()
            }
            Spacer(Modifier.height(6.dp))
            // Null or empty values are skipped, so no bare "label: " line appears.
            alert.displayInfo.forEach { (label, value) ->
                if (!value.isNullOrEmpty()) {
                    Text("$label: $value", style = MaterialTheme.typography.body3)
                }
            }
            Spacer(Modifier.height(6.dp))
            // A null message renders as empty text.
            ComposeUtils.HtmlText(alert.message ?: "")
            // Directions with no stops are dropped first, so both the count and the list cover
            // only directions that have stops. For example, {Inbound: [A, B], Outbound: []} shows
            // a count of 2 and only Inbound.
            val skippedStops = alert.skippedStops.orEmpty().filterValues { it.isNotEmpty() }
            if (skippedStops.isNotEmpty()) {
                Text(
                    StringResources.getString("skippedStops", skippedStops.values.sumOf { it.size }),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable {
                            // Logged on every toggle, both when opening and when closing.
                            logEvent(AnalyticsEvent.SCHEDULES_ALERTS_TOGGLE_SKIPPED_STOPS)
                            showSkippedStops.value = !showSkippedStops.value
                        },
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.subtitle2.bold()
                )
                if (showSkippedStops.value) {
                    skippedStops.forEach { (direction, stops) ->
                        Text(direction, style = MaterialTheme.typography.body3.bold())
                        stops.forEach {
                            Text(it, style = MaterialTheme.typography.body3, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
    }
}
