/*
 * Shows a full-screen, scrollable list of alerts with a close icon, a localized heading and a
 * divider above one entry per alert. The caller supplies the alerts and a close callback. Tapping
 * the icon only invokes that callback, so hiding the screen is up to the caller. Alerts are
 * ordered by alertType before display. Entries that are AlertResponseData are drawn by AlertsView;
 * any other alert is drawn as one line of text.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.AlertsView
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.api.www3.dto.AlertInfo
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.platform.StringResources

class MultipleAlertsView {

    /**
     * Keeps no state of its own beyond the scroll position remembered by the Column, so every
     * recomposition rebuilds the content from the arguments.
     */
    @Composable
    fun BuildUI(alerts: List<AlertInfo>, relevantRoutes: List<Route> = listOf(), close: () -> Unit) {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // The whole column scrolls as one, header included, so scrolling a long list moves the
            // close icon off screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)
                ) {
                    // The weighted Spacer takes all free width in the row, which pushes the icon
                    // to the end edge; without it, Arrangement.Start would leave the icon at the
                    // start.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        imageVector = Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                // This view has no visibility flag of its own; it stays on screen
                                // until the caller stops composing it.
                                close()
                            },
                        tint = MaterialTheme.colors.neutralGray60
                    )
                }

                // The two padding modifiers add up to 35dp top, 22dp bottom and 22dp on each side;
                // the vertical 0dp adds nothing.
                Text(
                    StringResources.getString("activeAlerts"),
                    modifier = Modifier
                        .padding(top = 35.dp, bottom = 22.dp)
                        .padding(horizontal = 22.dp, vertical = 0.dp),
                    style = MaterialTheme.typography.h1
                )
                Divider()
                Spacer(modifier = Modifier.height(22.dp))

                // sortedBy builds a new list and leaves the caller's list unchanged. The sort is
                // stable, so alerts A, B, C with types 2, 1, 2 show as B, A, C. An empty list
                // shows only the header.
                alerts.sortedBy { alert -> alert.alertType }.forEach {
                    // relevantRoutes is passed unchanged to every alert, and defaults to an empty
                    // list when the caller gives none. A new AlertsView instance is created for
                    // each alert on every recomposition.
                    // AlertsView shows an alert; a detour is told by its title and message.
                    if (it is AlertResponseData) {
                        // The is check smart-casts it, so AlertsView receives it as
                        // AlertResponseData.
                        AlertsView().BuildUI(it)
                    } else {
                        // A null message gives the title followed by a colon and nothing after it.
                        Text(
                            "${it.title}: ${it.message ?: ""}",
                            modifier = Modifier.padding(horizontal = 22.dp, vertical = 11.dp),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
        }

    }
}
