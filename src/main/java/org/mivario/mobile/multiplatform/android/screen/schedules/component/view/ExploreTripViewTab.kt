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
 * The tab over one trip's stops (ScheduleExploreTripView); the list's time column follows it.
 */
object ExploreTripViewTab : AnalyticsLoggable {

    enum class ViewTab {
        UPCOMING, PREVIOUS
    }

    class ExploreTripViewTabItem(
        val tab: ViewTab,
        val name: String,
        val analyticsEvent: AnalyticsEvent
    ) {
        companion object {
            val upcoming: ExploreTripViewTabItem
                get() = ExploreTripViewTabItem(ViewTab.UPCOMING, StringResources.getString("upcoming"),
                    AnalyticsEvent.SCHEDULES_TRIP_UPCOMING_TAP)
        }
    }

    @Composable
    fun ExploreTripViewTab(item: ExploreTripViewTabItem, currentViewTab: MutableState<ViewTab>) {
        val isActive = currentViewTab.value == item.tab
        val description = if (isActive) "${item.name} ${StringResources.getString("activeMarker")}" else item.name

        Column(
            Modifier
                .semantics { contentDescription = description }
                .clickable {
                    logEvent(item.analyticsEvent)
                    currentViewTab.value = item.tab
                }
        ) {
            Text(
                item.name,
                color = MaterialTheme.colors.subheadingText,
                style = if (isActive) MaterialTheme.typography.subtitle2.bold() else MaterialTheme.typography.subtitle2
            )
            Spacer(Modifier.height(4.dp))
            Spacer(
                Modifier
                    .height(2.dp)
                    .width(24.dp)
                    .background(if (isActive) MaterialTheme.colors.secondary else Color.Transparent)
            )
        }
    }
}
