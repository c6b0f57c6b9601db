/*
 * Draws one pill-shaped filter chip per call for the alerts tab. Every chip in a row reads and
 * writes the same MutableState<ViewTab>. A chip is filled when that state equals its tab, and a
 * tap logs the chip's analytics event and then sets the state to the chip's tab. Setting the state
 * recomposes every chip that reads it, so the fill moves to the tapped chip.
 */
package org.mivario.mobile.multiplatform.android.screen.schedules.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The filters of the alerts tab: all, detours, alerts, advisories. The filters of a row share one
 * MutableState, so exactly one is selected.
 */
object DetoursTab : AnalyticsLoggable {

    /**
     * These values are what the shared state holds; each DetoursViewTabItem maps to exactly one of
     * them.
     */
    enum class ViewTab {
        ALL, DETOURS, ALERTS, ADVISORIES
    }

    /**
     * Each item pairs a tab with a string key and an analytics event. The key is resolved through
     * StringResources every time a chip composes, not when the item is created.
     */
    sealed class DetoursViewTabItem(val tab: ViewTab, val nameKey: String, val analyticsEvent: AnalyticsEvent) {
        object all : DetoursViewTabItem(ViewTab.ALL, "all", AnalyticsEvent.SCHEDULES_ALERTS_FILTER_ALL_TAP)
        object detours : DetoursViewTabItem(ViewTab.DETOURS, "detours", AnalyticsEvent.SCHEDULES_ALERTS_FILTER_DETOURS_TAP)
        object alerts : DetoursViewTabItem(ViewTab.ALERTS, "alerts", AnalyticsEvent.SCHEDULES_ALERTS_FILTER_ALERTS_TAP)
        object advisories : DetoursViewTabItem(ViewTab.ADVISORIES, "advisories", AnalyticsEvent.SCHEDULES_ALERTS_FILTER_ADVISORIES_TAP)
    }

    @Composable
    fun DetoursTab(type: DetoursViewTabItem, state: MutableState<ViewTab>) {
        // Only the chip whose tab equals the shared value draws as active.
        val isActive = state.value == type.tab
        val name = StringResources.getString(type.nameKey)
        // The active chip's spoken description has the "activeMarker" string appended after its
        // name; inactive chips are read by name alone.
        val description = if (isActive) "$name ${StringResources.getString("activeMarker")}" else name
        val shape = RoundedCornerShape(16.dp)

        // The padding comes after clickable, so the tap area and the ripple cover the whole pill,
        // not just the text.
        Text(
            name,
            modifier = Modifier
                .semantics { contentDescription = description }
                .background(if (isActive) MaterialTheme.colors.secondary else Color.Transparent, shape)
                .border(1.dp, MaterialTheme.colors.secondary, shape)
                .clickable {
                    // The event is logged before the state changes. Tapping the chip that is
                    // already active logs again and writes the same value back.
                    logEvent(type.analyticsEvent)
                    state.value = type.tab
                }
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = if (isActive) MaterialTheme.colors.onSecondary else MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2.bold()
        )
    }
}
