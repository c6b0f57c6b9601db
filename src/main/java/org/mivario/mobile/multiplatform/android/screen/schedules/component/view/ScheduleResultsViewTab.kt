package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.subheadingText
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The tabs above a schedule's or a station's results: trips, alerts (with their count) and the
 * stop or station info. All tabs of a row share one MutableState, so exactly one is selected.
 */
object ScheduleResultsViewTab : AnalyticsLoggable {

    enum class ViewTab {
        TRIPS, ALERTS, STATION_INFO
    }

    class ScheduleResultsViewTabItem(
        val tab: ViewTab,
        val name: String,
        val analyticsEvent: AnalyticsEvent
    ) {
        companion object {
            /**
             * A getter, so the tab name is read from StringResources each time the item is built.
             */
            val trips: ScheduleResultsViewTabItem
                get() = ScheduleResultsViewTabItem(ViewTab.TRIPS, StringResources.getString("trips"),
                    AnalyticsEvent.SCHEDULES_TRIPS_TAP)

            /**
             * The caller supplies the visible name, e.g. one that carries the alert count.
             */
            fun alertCount(name: String) =
                ScheduleResultsViewTabItem(ViewTab.ALERTS, name, AnalyticsEvent.SCHEDULES_ALERTS_TAP)

            /**
             * The caller supplies the name, since it differs between a stop and a station.
             */
            fun stationInfo(name: String) =
                ScheduleResultsViewTabItem(ViewTab.STATION_INFO, name, AnalyticsEvent.SCHEDULES_STOP_INFO_TAP)
        }
    }

    @Composable
    fun ScheduleResultsViewTab(tabItem: ScheduleResultsViewTabItem, currentViewTab: MutableState<ViewTab>) =
        UnderlinedTab(tabItem.tab, tabItem.name, tabItem.analyticsEvent, currentViewTab)
}

/**
 * One tab of a row (a schedule's results, a trip's stops): its name, underlined and bold while
 * selected; a tap logs its event under the row's logger and selects it.
 */
@Composable
internal fun <T> AnalyticsLoggable.UnderlinedTab(tab: T, name: String, analyticsEvent: AnalyticsEvent, currentViewTab: MutableState<T>) {
    // Equality on T decides selection, so each tab of a row needs a value that differs from the
    // others.
    val isActive = currentViewTab.value == tab
    // Only the spoken text carries the active marker; visually the selected tab is shown by bold
    // text and the underline.
    val description = if (isActive) "$name ${StringResources.getString("activeMarker")}" else name

    Column(
        Modifier
            .semantics { contentDescription = description }
            .clickable {
                // The event is logged through the receiver, so it is attributed to whichever
                // AnalyticsLoggable draws the row.
                logEvent(analyticsEvent)
                currentViewTab.value = tab
            }
    ) {
        Text(
            name,
            color = MaterialTheme.colors.subheadingText,
            style = if (isActive) MaterialTheme.typography.subtitle2.bold() else MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.height(4.dp))
        // The underline is always laid out and is only made transparent when inactive, so
        // selecting a tab never changes the row's height.
        Spacer(
            Modifier
                .height(2.dp)
                .width(24.dp)
                .background(if (isActive) MaterialTheme.colors.secondary else Color.Transparent)
        )
    }
}
