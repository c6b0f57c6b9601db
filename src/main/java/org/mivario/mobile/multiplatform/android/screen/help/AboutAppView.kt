/*
 * Builds the About screen as a Compose UI. It reads remote config, debug and account state at the
 * top of each composition and sets the activity's top bar. It then lays out a scrollable column
 * with app and device info rows, a legal link and a collapsible network health section. DataRow
 * draws each label and value pair. AvailabilityDataRow turns a Boolean flag into a localized label
 * and color, then hands them to DataRow. The only local state is the remembered expand flag for
 * the network health section.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.LinkColor
import org.mivario.mobile.multiplatform.android.theme.realtimeGreen
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.NetworkConfig
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.debug.DebugVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The opt-in is required because combinedClickable and FlowRow, both used below, are marked
 * experimental.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
class AboutAppView : AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // The activity supplies the top bar, the ad info and the link opening that the layout
        // below relies on.
        val mainActivity = context.getMainActivity()

        // These values are read at the top of composition, and the click lambdas below capture
        // them, so a handler acts on the state from the composition that built it.
        val rc = RemoteConfigVM.instance.state.getState().value
        val debugVM = DebugVM.instance
        val debugState = debugVM.state.getState().value
        val accountState = AccountState.accountVM.state.getState().value

        // Wrapping the flag in remember keeps it across recompositions, and flipping it triggers a
        // recomposition. Without remember, every recomposition would reset the section to
        // collapsed.
        var showNetworkHealth by remember { mutableStateOf(false) }

        // This call sits directly in the composable body, so it runs again on every recomposition
        // of this screen.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("aboutApp"),
            backgroundColor = MaterialTheme.colors.primary,
            routeCheck = HelpNavigation.Routes.aboutApp
        )

        val mivarioKeyEnvironment: String
        // The flags are tested in a fixed order and the first true one wins. For example, if both
        // isQA and isQaProd were true, the label would read "QA". "Unknown" is shown only when
        // none of the four flags is set.
        if (NetworkConfig.isProd) {
            mivarioKeyEnvironment = "Prod"
        } else if (NetworkConfig.isQA) {
            mivarioKeyEnvironment = "QA"
        } else if (NetworkConfig.isDev) {
            mivarioKeyEnvironment = "Dev"
        } else if (NetworkConfig.isQaProd) {
            mivarioKeyEnvironment = "QAProd"
        } else {
            mivarioKeyEnvironment = "Unknown"
        }

        PaddedColumn.PaddedColumn(scrollable = true) {
            Spacer(Modifier.height(32.dp))
            Text(
                StringResources.getString("appDeviceInfo"),
                style = MaterialTheme.typography.overline
            )
            DataRow(StringResources.getString("appVersion"), "3.2.9")
            DataRow(StringResources.getString("mivarioKeyEnvironment"), mivarioKeyEnvironment)
            DataRow(StringResources.getString("scheduleVersion"), rc.scheduleVersion)
            // The row shows "??" when either adInfo or its id is null.
            DataRow(
                StringResources.getString("deviceID"),
                mainActivity.adInfo?.id ?: "??"
            )

            Spacer(Modifier.height(22.dp))
            Divider()
            Spacer(Modifier.height(22.dp))

            Text(
                StringResources.getString("legal"),
                style = MaterialTheme.typography.overline
            )
            Text(
                StringResources.getString("copyright"),
                style = MaterialTheme.typography.body3,
                color = MaterialTheme.colors.LinkColor,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .clickable {
                        logEvent(AnalyticsEvent.ABOUT_THE_APP_EXPAND_INFO)
                        mainActivity.openLink(rc.mivarioCopyright)
                    }
            )

            Spacer(Modifier.height(22.dp))
            Divider()
            Spacer(Modifier.height(22.dp))

            // The whole full-width row is the tap target, so tapping anywhere on the header
            // toggles the section, not just the icon.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        logEvent(AnalyticsEvent.ABOUT_THE_APP_EXPAND_INFO)
                        showNetworkHealth = !showNetworkHealth
                    },
                Arrangement.Start,
                Alignment.Top,
            ) {
                Text(
                    StringResources.getString("networkHealth"),
                    style = MaterialTheme.typography.overline
                )
                // The weighted spacer takes all leftover width, which pushes the expand icon to
                // the far end of the row.
                Spacer(Modifier.weight(1f))
                Icon(
                    if (showNetworkHealth) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                    null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
            // These rows exist in composition only while the section is expanded. Collapsing
            // removes them, including the remembered interaction source below, which is created
            // anew on the next expand.
            if (showNetworkHealth) {
                AvailabilityDataRow(StringResources.getString("remoteConfigLabel"), rc.configAvailable)
                AvailabilityDataRow(StringResources.getString("calendarsLabel"), rc.calendarsAvailable)
                AvailabilityDataRow(StringResources.getString("routesLabel"), rc.allRoutesAvailable)
                AvailabilityDataRow(StringResources.getString("alertsLabel"), rc.alertsAvailable)
                AvailabilityDataRow(StringResources.getString("elevatorsLabel"), rc.elevatorsAvailable)
                AvailabilityDataRow(StringResources.getString("stationsLabel"), rc.stationsAvailable)
                AvailabilityDataRow(StringResources.getString("stationLocationsLabel"), rc.stationLocationsAvailable)
                AvailabilityDataRow(StringResources.getString("connectingRoutesLabel"), rc.connectingRoutesAvailable)
                AvailabilityDataRow(StringResources.getString("directionsLabel"), rc.directionsAvailable)

                // Passing this source together with a null indication means the reverse stops row
                // shows no press ripple when tapped.
                val interactionSource = remember { MutableInteractionSource() }
                // Double clicking the reverse stops row toggles debug logs for valid debug accounts
                Box(
                    modifier = Modifier
                        .padding(vertical = 15.dp)
                        .combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onDoubleClick = {
                                val email = accountState.userInfo?.sub ?: return@combinedClickable
                                if (debugState.isValidDebugAccount(email)) {
                                    // The check and the email both come from state captured when
                                    // this row was composed. Toggling changes only the debug view
                                    // model's flag.
                                    debugVM.toggleShowDebugLogs()
                                }
                            },
                            onClick = {}
                        )
                ) {
                    AvailabilityDataRow(StringResources.getString("reverseStopsLabel"), rc.reverseStopsAvailable)
                }
            }

            Spacer(Modifier.height(22.dp))
        }
    }

    @Composable
    private fun AvailabilityDataRow(title: String, available: Boolean) {
        // Since the when covers both Boolean values it needs no else branch. An unavailable source
        // shows the "emptyLabel" text instead of a separate failure message.
        val availabilityString = when (available) {
            true -> StringResources.getString("availableLabel")
            false -> StringResources.getString("emptyLabel")
        }

        // Available sources are drawn in the realtime green, while unavailable ones keep the same
        // onSurface color as ordinary rows.
        val availabilityColor = if (available) {
            MaterialTheme.colors.realtimeGreen
        } else {
            MaterialTheme.colors.onSurface
        }
        DataRow(title, availabilityString, availabilityColor)
    }

    /**
     * The default color is read from the theme at each call, so plain info rows follow the current
     * theme's onSurface color.
     */
    @Composable
    private fun DataRow(title: String, data: String, color: Color = MaterialTheme.colors.onSurface) {
        // Each row starts with its own 22 dp spacer, which spaces consecutive rows evenly and also
        // sets the gap below whatever element comes before the first row.
        Spacer(Modifier.height(22.dp))
        // FlowRow moves the value onto a new line when the title and value together are too wide
        // for one line.
        FlowRow {
            Text(
                title,
                style = MaterialTheme.typography.body3,
                color = MaterialTheme.colors.onSurface
            )
            // When both texts fit on one line, this weighted spacer fills the gap so the value
            // sits against the right edge.
            Spacer(Modifier.weight(1f))
            Text(
                data,
                style = MaterialTheme.typography.body3,
                color = color
            )
        }
    }
}
