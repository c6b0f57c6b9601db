/*
 * Shows the transit alerts for one route or for one stop as a row of filter tabs above a scrolling
 * list. BuildUI and BuildStationUI each read the latest alerts from their view model, narrow them
 * with alertsForRoute or alertsForStop, and pass the result to BaseUI together with lists the
 * caller has already sorted. In BaseUI, the narrowed alerts only decide whether a tab shows the
 * empty message, while the rows drawn come from the caller's sorted lists. NoAlerts draws that
 * empty-state text.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.AlertsView
import org.mivario.mobile.multiplatform.android.screen.schedules.component.view.DetoursTab
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.advisoriesOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsOnly
import org.mivario.mobile.multiplatform.api.www3.dto.AlertData.Companion.alertsWithoutDetours
import org.mivario.mobile.multiplatform.api.www3.dto.AlertResponseData
import org.mivario.mobile.multiplatform.api.www3.dto.Route
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.arrivals.ArrivalsVM
import org.mivario.mobile.multiplatform.model.arrivals.StopArrivalsVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.accessibleContainer
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold

/**
 * Only the composables below are defined here; the class also implements AnalyticsLoggable.
 */
class ScheduleResultsAlertsView : AnalyticsLoggable {
    private val remoteConfigVM = RemoteConfigVM.instance

    /**
     * Stop entry point: every route passed in contributes its route_id to the stop filter, so the
     * result depends on both the stop and its set of routes.
     */
    @Composable
        fun BuildStationUI(
        routes: List<Route>,
        stopId: String,
        vm: StopArrivalsVM = viewModel(),
        detourSorted: SnapshotStateList<AlertResponseData>? = null,
        resultAllSorted: SnapshotStateList<AlertResponseData>,
        adviseOnlySorted: SnapshotStateList<AlertResponseData>,
        alertsOnlySorted: SnapshotStateList<AlertResponseData>
    ) {
        // collectAsState subscribes to the view model's flow, so a new alerts value recomposes
        // this function and rebuilds the list below.
        val state = vm.state.collectAsState()
        val allAlerts = state.value.alerts
        BaseUI(
            allAlerts.alertsForStop(stopId, routes.map { it.route_id }),
            detourSorted,
            resultAllSorted,
            adviseOnlySorted,
            alertsOnlySorted)

    }

    /**
     * Route entry point; unlike BuildStationUI it filters on the Route object itself and uses an
     * ArrivalsVM rather than a StopArrivalsVM.
     */
    @Composable
    fun BuildUI(
        route: Route,
        vm: ArrivalsVM = viewModel(),
        detourSorted: SnapshotStateList<AlertResponseData>? = null,
        resultAllSorted: SnapshotStateList<AlertResponseData>,
        adviseOnlySorted: SnapshotStateList<AlertResponseData>,
        alertsOnlySorted: SnapshotStateList<AlertResponseData>) {
        val state = vm.state.collectAsState()
        val allAlerts = state.value.alerts
        BaseUI(
            allAlerts.alertsForRoute(route), detourSorted, resultAllSorted, adviseOnlySorted, alertsOnlySorted)
    }

    /**
     * The emptiness test for each tab and the rows it shows come from different sources: the
     * filtered alerts for the test, and the matching sorted list for the rows.
     */
    @Composable
    private fun BaseUI(
        alerts: List<AlertResponseData>,
        detourSorted: SnapshotStateList<AlertResponseData>? = null,
        resultAllSorted: SnapshotStateList<AlertResponseData>? = null,
        adviseOnlySorted: SnapshotStateList<AlertResponseData>,
        alertsOnlySorted: SnapshotStateList<AlertResponseData>) {
        // rememberSaveable keeps the chosen tab across recreation such as rotation, and ALL is
        // selected on first show.
        val tab = rememberSaveable { mutableStateOf(DetoursTab.ViewTab.ALL) }

        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = (Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 10.dp)).accessibleContainer,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tabs appear in the order all, detours, alerts, advisories, and they all share
                // one tab state, so picking one switches the when block below.
                DetoursTab.DetoursTab(type = DetoursTab.DetoursViewTabItem.all, state = tab)
                // The 1 dp spacer sits only between the first and second tabs.
                Spacer(modifier = Modifier.width(1.dp))
                DetoursTab.DetoursTab(type = DetoursTab.DetoursViewTabItem.detours, state = tab)
                DetoursTab.DetoursTab(type = DetoursTab.DetoursViewTabItem.alerts, state = tab)
                DetoursTab.DetoursTab(type = DetoursTab.DetoursViewTabItem.advisories, state = tab)
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.surface)
            ) {
                when (tab.value) {
                    DetoursTab.ViewTab.ALL -> {
                        // The message appears only when there are no non-detour alerts and
                        // detourSorted is non-null and empty. If detourSorted is null, the test
                        // fails, so rows come from resultAllSorted even when nothing is there.
                        if ((alerts.alertsWithoutDetours.isEmpty()) && (detourSorted?.isEmpty() == true)) {
                            item { NoAlerts(StringResources.getString("alerts")) }
                        } else {
                            // Rows are keyed by alert_id, and Compose throws on duplicate keys
                            // within one list, so each sorted list must hold distinct ids. A null
                            // resultAllSorted gives an empty list here.
                            items(resultAllSorted ?: emptyList(), { it.alert_id }) {
                                AlertsView().BuildUI(alert = it)
                            }
                        }
                    }

                    DetoursTab.ViewTab.ALERTS -> {
                        if (alerts.alertsOnly.isEmpty()) {
                            item { NoAlerts(StringResources.getString("alerts")) }
                        } else {
                            items(alertsOnlySorted, { it.alert_id }) {
                                AlertsView().BuildUI(alert = it)
                            }
                        }
                    }

                    DetoursTab.ViewTab.DETOURS -> {
                        // A null detourSorted skips the message and falls through to an empty
                        // list, so the tab shows nothing at all.
                        if (detourSorted?.isEmpty() == true) {
                            item { NoAlerts(StringResources.getString("activeDetours")) }
                        } else {
                            items(detourSorted ?: emptyList(), { it.alert_id }) {
                                // Writes each detour's startSeconds to standard output every time
                                // its row is composed.
                                println("detour time ${it.startSeconds}")
                                AlertsView().BuildUI(alert = it)
                            }
                        }
                    }

                    DetoursTab.ViewTab.ADVISORIES -> {
                        if (alerts.advisoriesOnly.isEmpty()) {
                            item { NoAlerts(StringResources.getString("advisories")) }
                        } else {
                            items(adviseOnlySorted, { it.alert_id }) {
                                AlertsView().BuildUI(alert = it)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun NoAlerts(alertType: String) {
        // The tab's localized name is lowercased before it fills the placeholder. Kotlin's
        // lowercase() uses the invariant locale, so locale-specific casing rules are not applied.
        val text = StringResources.getString("noAlertsAtThisTime", alertType.lowercase())
        val style = MaterialTheme.typography.subtitle2.bold()
        Text(
            text = text, modifier = Modifier
                .padding(24.dp), style = style
        )
    }
}
