/*
 * Shows the app's five-tab bottom bar and keeps one tab highlighted while the user moves around.
 * The highlighted tab is held in selectedState, which is written from two places. A tap sets it at
 * once and then navigates. A LaunchedEffect also watches the current back-stack route and sets the
 * tab whose route matches it. Routes that match no tab leave the selection as it was, so screens
 * opened from a tab keep it lit. The bar's laid-out height is kept in heightState so other code
 * can read it through heightDp.
 */
package org.mivario.mobile.multiplatform.android.component

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.RootNavigation
import org.mivario.mobile.multiplatform.android.RootNavigation.account
import org.mivario.mobile.multiplatform.android.RootNavigation.buy
import org.mivario.mobile.multiplatform.android.RootNavigation.help
import org.mivario.mobile.multiplatform.android.RootNavigation.home
import org.mivario.mobile.multiplatform.android.RootNavigation.schedules
import org.mivario.mobile.multiplatform.android.navigation.BottomNavigationBarItem
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources

/**
 * The bottom bar with the five tabs of RootNavigation.items. A tab stays selected on the screens
 * opened from it, until another tab's start is reached.
 */
class NavigationBottomBar : AnalyticsLoggable {
    /**
     * Starts on Home. Because it is Compose state, each write recomposes every item's selected
     * flag and icon.
     */
    private val selectedState: MutableState<BottomNavigationBarItem> = mutableStateOf(BottomNavigationBarItem.Home)

    /** Height of the bar; 0.dp until it has been laid out. */
    private val heightState: MutableState<Dp> = mutableStateOf(0.dp)
    /**
     * Reads the Compose state, so a composable that reads it recomposes once the bar has been
     * measured.
     */
    val heightDp: Dp
        get() = heightState.value

    /**
     * Needs the activity both for its navController, to follow the route, and for the tab calls
     * that navigate.
     */
    @Composable
    fun BuildUI(activity: MainActivity) {
        // Becomes null when the back stack is empty. A null route matches no tab, so the selection
        // stays unchanged.
        val entry by activity.navController.currentBackStackEntryAsState()
        // Drops any query part so that routes which differ only in their arguments compare equal.
        // For example, "paymentmethods?fromBuy=true" becomes "paymentmethods".
        val route = entry?.destination?.route?.substringBefore('?')
        // Keyed on the route, so it runs once for each route change and not on every
        // recomposition.
        LaunchedEffect(route) {
            // Only a tab's own start route moves the highlight. If nothing matches, the last
            // selection stays, which is how a tab stays lit on the screens opened from it.
            RootNavigation.items.firstOrNull { it.route.substringBefore('?') == route }?.let {
                selectedState.value = it
            }
        }

        // The height tracker is attached to the whole bar, so heightDp reflects the bar as laid
        // out.
        BottomNavigation(
            modifier = Modifier.onGloballyPositioned(HeightTracker(heightState, LocalDensity.current)),
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            // Tabs are drawn in the order of RootNavigation.items.
            RootNavigation.items.forEach { item ->
                val selected = selectedState.value == item
                // The click handler logs the event first, then selects the tab at once so the
                // highlight does not wait for the route effect, and only then navigates.
                BottomNavigationItem(
                    modifier = Modifier.navigationBarsPadding(),
                    selected = selected,
                    onClick = {
                        logEvent(item.analyticsEvent)
                        selectedState.value = item
                        when (item) {
                            BottomNavigationBarItem.Home -> activity.home()
                            BottomNavigationBarItem.Schedules -> activity.schedules()
                            BottomNavigationBarItem.Buy -> activity.buy()
                            BottomNavigationBarItem.Help -> activity.help()
                            BottomNavigationBarItem.Account -> activity.account()
                        }
                    },
                    icon = {
                        (if (selected) item.selectedIcon else item.unselectedIcon)?.let {
                            // The label carries the text, so the icon has no content description.
                            // A null icon resource draws no icon.
                            Icon(painterResource(it), null)
                        }
                    },
                    label = { Text(StringResources.getString(item.title), style = MaterialTheme.typography.caption) },
                    selectedContentColor = MaterialTheme.colors.primary,
                    unselectedContentColor = MaterialTheme.colors.neutralGray60,
                )
            }
        }
    }
}
