/*
 * Renders the screen that lists system-wide alerts from the remote configuration view model.
 * During composition it gets the main activity from the local context and reads the current list
 * of system-wide alerts. Inside the app theme it sets the top bar's title, route and colour, then
 * fills a padded column. Each alert is drawn by AlertsView with a 12 dp spacer above it. An empty
 * list instead shows one centered bold message.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.AlertsView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class SystemWideAlertsView {
    @Composable
    fun BuildUI() {
        val mainActivity = LocalContext.current.getMainActivity()

        val systemWide = RemoteConfigVM.instance.state.getState().value.alerts.systemWide

        MIVARIOApplicationTheme {
            // This call runs during composition, so the top bar title and colour are set again
            // each time this block recomposes.
            mainActivity.updateTopBar(
                mainText = StringResources.getString("systemWideAlerts"),
                routeCheck = AccountNavigation.Routes.systemWideAlerts,
                backgroundColor = MaterialTheme.colors.primary
            )

            PaddedColumn.PaddedColumn {
                if (systemWide.isNotEmpty()) {
                    // The spacer comes before each alert, so three alerts give three 12 dp gaps,
                    // with one above the first alert.
                    systemWide.forEach { data ->
                        Spacer(modifier = Modifier.height(12.dp))
                        // A new AlertsView is created for each alert, and the false argument is
                        // passed to BuildSystemWideUI unchanged.
                        AlertsView().BuildSystemWideUI(data, false)
                    }
                } else {
                    Text(
                        text = StringResources.getString("noSystemWideAlerts"),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2.bold()
                    )
                }
            }
        }
    }
}
