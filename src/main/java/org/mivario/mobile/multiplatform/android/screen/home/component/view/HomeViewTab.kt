/*
 * Defines Home's three sub-tabs and draws one tab title. The MutableState<ViewTab> passed in is
 * compared with the item's own tab to pick bold text and a visible underline. An enabled tap logs
 * the item's event and writes its tab into that state.
 */
package org.mivario.mobile.multiplatform.android.screen.home.component.view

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
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.theme.setAlpha
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/** The sub-tabs of the Home tab: favorites, nearby stops and alerts. */
object HomeViewTab : AnalyticsLoggable {
    enum class ViewTab { FAVORITES, NEARBY, ALERTS }

    sealed class HomeViewTabItem(val tab: ViewTab, val titleKey: String, val event: AnalyticsEvent) {
        object Favorites : HomeViewTabItem(ViewTab.FAVORITES, "favorites", AnalyticsEvent.FAVORITES_SUBTAB_SELECT)
        object Nearby : HomeViewTabItem(ViewTab.NEARBY, "nearby", AnalyticsEvent.NEARBY_SUBTAB_SELECT)
        object Alerts : HomeViewTabItem(ViewTab.ALERTS, "alerts", AnalyticsEvent.ALERTS_SUBTAB_SELECT)
    }

    /** The tab's title, underlined while selected; a disabled tab is dimmed and takes no taps. */
    @Composable
    fun HomeViewTab(tab: HomeViewTabItem, selectedTab: MutableState<ViewTab>, enabled: Boolean = true) {
        val selected = selectedTab.value == tab.tab
        // Disabled tabs draw their text and underline in onBackground at half opacity, and enabled
        // ones draw at full opacity.
        val color = MaterialTheme.colors.onBackground.setAlpha(if (enabled) 1f else 0.5f)
        // With enabled set to false the click does nothing, so no event is logged and the
        // selection does not change.
        Column(Modifier.clickable(enabled = enabled) {
            logEvent(tab.event)
            selectedTab.value = tab.tab
        }) {
            Text(
                StringResources.getString(tab.titleKey),
                color = color,
                style = if (selected) MaterialTheme.typography.subtitle2.bold() else MaterialTheme.typography.subtitle2
            )
            Spacer(Modifier.height(4.dp))
            // Always 24dp wide and 2dp high, and transparent when unselected, so titles keep the
            // same size whichever tab is selected. The underline takes the same, possibly dimmed,
            // colour as the text.
            Spacer(Modifier.height(2.dp).width(24.dp).background(if (selected) color else Color.Transparent))
        }
    }
}
