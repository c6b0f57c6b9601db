/*
 * Renders the Buy screen as a top bar, a collapsing subheader holding a row of tab buttons, and a
 * content area that shows the screen for the selected tab. The selected tab lives in one saveable
 * state holder, which is passed to every tab button and read by the content switch. Key Tix tab
 * visibility comes from a KeyTixVM flow that is asked to re-evaluate once when the screen is first
 * composed. Parking tab visibility comes from a remote-config flag read at composition time.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.component.reusable.SystemRRWideAlert
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.FareInfoMainView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyCardMainView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyTixMainView
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.ParkingMainView
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keytix.KeyTixVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.accessibleContainer
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class BuyMainView : AnalyticsLoggable {

    /**
     * The tab argument only seeds the selection on first composition. After that, rememberSaveable
     * keeps the stored value across recompositions and configuration changes, so a later change to
     * the argument has no effect.
     */
    @Composable
    fun BuildUI(
        tab: BuyMainViewTab.ViewTab = BuyMainViewTab.ViewTab.KEY_CARD,
    ) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val primary = MaterialTheme.colors.primary
        // Starts as false, so the Key Tix tab is treated as hidden until the flow emits its first
        // value.
        val showKeyTixTab by KeyTixVM.isKeyTixTabVisible().collectAsState(initial = false)

        val currentViewTab = rememberSaveable {
            mutableStateOf(tab)
        }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the re-evaluation runs once each time this screen enters
            // composition, not on every recomposition.
            KeyTixVM.evaluateKeyTixTabVisibility(true)
        }

        // Fall back to the Key Card tab when the Key Tix tab gets hidden while selected
        LaunchedEffect(showKeyTixTab) {
            if (!showKeyTixTab && currentViewTab.value == BuyMainViewTab.ViewTab.KEY_TIX) {
                currentViewTab.value = BuyMainViewTab.ViewTab.KEY_CARD
            }
        }

        // Called directly in the composable body rather than in an effect, so the top bar is
        // re-applied on every recomposition of this screen.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("buy"),
            backgroundColor = primary,
            routeCheck = BuyNavigation.Routes.base
        )

        PaddedColumn.PaddedColumn(
            collapsingSubheader = true,
            disablePadding = true,
            subheader = {
                SystemRRWideAlert()
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.background(color = primary).padding(horizontal = 20.dp, vertical = 20.dp).accessibleContainer,
                ) {
                    // Every tab receives the same MutableState, so a tab can both show whether it
                    // is selected and change the selection that the content switch reads.
                    BuyMainViewTab(BuyMainViewTab.BuyMainViewTabItem.KeyCard, currentViewTab)
                    // Each tab except the last one, Fare Info, is followed by a 22dp gap. Hidden
                    // tabs take their gaps with them, so the spacing stays even.
                    Spacer(Modifier.width(22.dp))

                    if (showKeyTixTab) {
                        BuyMainViewTab(BuyMainViewTab.BuyMainViewTabItem.KeyTix, currentViewTab)
                        Spacer(Modifier.width(22.dp))
                    }

                    // This reads a snapshot of the config rather than collecting a flow, so a flag
                    // change only shows up on the next recomposition. A null config or null flags
                    // hides the tab.
                    if (RemoteConfigVM.currentState.config?.featureFlags?.showParking == true) {
                        BuyMainViewTab(BuyMainViewTab.BuyMainViewTabItem.Parking, currentViewTab)
                        Spacer(Modifier.width(22.dp))
                    }

                    BuyMainViewTab(BuyMainViewTab.BuyMainViewTabItem.FareInfo, currentViewTab)
                }
            },
            content = {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.surface
                ) {
                    // A new view object is created on each composition of the chosen branch. Any
                    // ViewTab value not listed here leaves the surface empty.
                    when (currentViewTab.value) {
                        BuyMainViewTab.ViewTab.KEY_CARD -> KeyCardMainView().BuildUI()
                        BuyMainViewTab.ViewTab.KEY_TIX -> KeyTixMainView().BuildUI()
                        BuyMainViewTab.ViewTab.PARKING -> ParkingMainView().BuildUI()
                        BuyMainViewTab.ViewTab.FARE_INFO -> FareInfoMainView().BuildUI()
                        else -> {}
                    }
                }
            }
        )
    }
}
