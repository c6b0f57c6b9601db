/*
 * Defines the Buy tab's sub-tabs and draws one tab title. Each item object ties a ViewTab to the
 * string key for its title and to the analytics event its tap logs. The MutableState<ViewTab>
 * passed in is read to decide the selection and written on a tap. After that, each title
 * recomposes and only the one whose tab matches draws bold with a visible underline.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The sub-tabs of the Buy tab. An item's name is the value of the Buy route's "buySubTab"
 * argument ("Key Card" on the bottom bar's Buy route).
 */
object BuyMainViewTab : AnalyticsLoggable {
    enum class ViewTab(val tabName: String) {
        KEY_CARD("Key Card"), KEY_TIX("Key Tix"), PARKING("Parking"), FARE_INFO("Fare Info");

        companion object {
            /**
             * Matches tabName exactly and is case-sensitive, and any other name falls back to
             * KEY_CARD. For example, "Parking" gives PARKING, but "parking" gives KEY_CARD.
             */
            fun tabFor(name: String): ViewTab = entries.firstOrNull { it.tabName == name } ?: KEY_CARD
        }
    }

    sealed class BuyMainViewTabItem(val viewTab: ViewTab, val titleKey: String, val event: AnalyticsEvent) {
        /**
         * Same text as the tab's tabName. For example, FareInfo.name is "Fare Info", which tabFor
         * maps back to FARE_INFO.
         */
        val name: String get() = viewTab.tabName

        object KeyCard : BuyMainViewTabItem(ViewTab.KEY_CARD, "keyCard", AnalyticsEvent.KEYCARD_SUBTAB_TAP)
        object KeyTix : BuyMainViewTabItem(ViewTab.KEY_TIX, "keyTix", AnalyticsEvent.KEYTIX_SUBTAB_TAP)
        object Parking : BuyMainViewTabItem(ViewTab.PARKING, "parking", AnalyticsEvent.PARKING_SUBTAB_TAP)
        object FareInfo : BuyMainViewTabItem(ViewTab.FARE_INFO, "fareInfo", AnalyticsEvent.FARE_INFO_SUBTAB_TAP)
    }

    /** The tab's title on the primary colour, underlined while it is the selected one. */
    @Composable
    operator fun invoke(item: BuyMainViewTabItem, currentViewTab: MutableState<ViewTab>) {
        val selected = currentViewTab.value == item.viewTab
        Column(Modifier.clickable {
            logEvent(item.event)
            // Tapping the tab that is already selected still logs the event and writes the same
            // value again.
            currentViewTab.value = item.viewTab
        }) {
            Text(
                StringResources.getString(item.titleKey),
                color = MaterialTheme.colors.onPrimary,
                style = if (selected) MaterialTheme.typography.subtitle2.bold() else MaterialTheme.typography.subtitle2
            )
            Spacer(Modifier.height(4.dp))
            if (selected) {
                Spacer(Modifier.height(2.dp).width(24.dp).background(MaterialTheme.colors.onPrimary))
            } else {
                // Unselected tabs keep the same 2dp line height, so the title does not shift up or
                // down when the selection changes.
                Spacer(Modifier.height(2.dp).background(Color.Transparent))
            }
        }
    }
}
