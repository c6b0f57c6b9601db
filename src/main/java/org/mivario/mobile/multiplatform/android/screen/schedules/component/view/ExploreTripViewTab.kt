/*
 * Defines the two tabs over a trip's stops and the item type that describes one tab. The
 * composable draws through UnderlinedTab with this object as its AnalyticsLoggable receiver, so
 * taps are logged under this object.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
            /**
             * The getter builds a new item on every read, so the name reflects the string returned
             * at that moment.
             */
            val upcoming: ExploreTripViewTabItem
                get() = ExploreTripViewTabItem(ViewTab.UPCOMING, StringResources.getString("upcoming"),
                    AnalyticsEvent.SCHEDULES_TRIP_UPCOMING_TAP)
        }
    }

    @Composable
    fun ExploreTripViewTab(item: ExploreTripViewTabItem, currentViewTab: MutableState<ViewTab>) =
        UnderlinedTab(item.tab, item.name, item.analyticsEvent, currentViewTab)
}
