/*
 * Defines the fixed set of bottom navigation tabs as singleton subclasses of a sealed class, so
 * code matching on a tab can cover every case. Each tab carries the route it navigates to, a
 * title, outline and filled icon resources for the unselected and selected states, and the
 * analytics event to log when the tab is tapped.
 */
package org.mivario.mobile.multiplatform.android.navigation

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

sealed class BottomNavigationBarItem(
    val route: String,
    val title: String,
    val unselectedIcon: Int? = null,
    val selectedIcon: Int? = null,
    val analyticsEvent: AnalyticsEvent
) {
    object Home : BottomNavigationBarItem(
        route = "home",
        title = "home",
        unselectedIcon = R.drawable.ic_home,
        selectedIcon = R.drawable.ic_navbar_home_filled,
        analyticsEvent = AnalyticsEvent.HOME_TAB_TAP
    )

    object Account : BottomNavigationBarItem(
        route = "account",
        title = "account",
        unselectedIcon = R.drawable.ic_navbar_account_outline,
        selectedIcon = R.drawable.ic_navbar_account_filled,
        analyticsEvent = AnalyticsEvent.ACCOUNT_TAB_TAP
    )

    /**
     * Unlike the other tabs, this route carries a query argument, so the Buy tab opens with
     * buySubTab set to the literal value "Key Card", space included.
     */
    object Buy : BottomNavigationBarItem(
        route = "buyBase?buySubTab=Key Card",
        title = "buy",
        unselectedIcon = R.drawable.ic_navbar_wallet_outline,
        selectedIcon = R.drawable.ic_navbar_wallet_filled,
        analyticsEvent = AnalyticsEvent.BUY_TAB_TAP
    )

    object Schedules : BottomNavigationBarItem(
        route = "schedules",
        title = "schedules",
        unselectedIcon = R.drawable.ic_navbar_schedules_outline,
        selectedIcon = R.drawable.ic_navbar_schedules_filled,
        analyticsEvent = AnalyticsEvent.SCHEDULES_TAB_TAP
    )

    object Help : BottomNavigationBarItem(
        route = "help",
        title = "help",
        unselectedIcon = R.drawable.ic_navbar_help_outline,
        selectedIcon = R.drawable.ic_navbar_help_filled,
        analyticsEvent = AnalyticsEvent.HELP_TAB_TAP
    )
}
