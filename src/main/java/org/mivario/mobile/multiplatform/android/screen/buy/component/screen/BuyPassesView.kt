/*
 * Renders the buy-a-pass screen for one key card, offering a daily, weekly or monthly pass option
 * for each timeframe that has passes. BuildUI feeds the card into a KeyCardProductsVM owned by the
 * view, reads that VM's state, and picks a loading, error or option layout from it. Heading copy
 * and option descriptions come from the remote config when present. Picking an option logs an
 * analytics event and then navigates to the pass list for that timeframe.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.ErrorView
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.KeyCardProductsVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Buy Passes
 */
class BuyPassesView : AnalyticsLoggable {

    /**
     * Held as a plain field rather than remembered state, so it lives exactly as long as this
     * BuyPassesView instance and is shared by every recomposition of BuildUI.
     */
    private val keyCardProductsVM = KeyCardProductsVM()

    @Composable
    fun BuildUI(keyCard: KeyCardObject) {
        // Runs on every recomposition, passing the VM the same card shown in the heading below.
        keyCardProductsVM.update(keyCard)
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        val scrollState = rememberScrollState()
        // The config can be null; then copyText is null, the subheading is skipped and each option
        // description falls back to "".
        val config = RemoteConfigVM.currentState.config
        val copyText = config?.copyText
        // isLoading, showError and the three pass lists in this state decide which sections the
        // column shows.
        val viewState = keyCardProductsVM.state.getState().value

        MIVARIOTealTheme {
            // Called inside MIVARIOTealTheme so MaterialTheme.colors.primary resolves to the teal
            // theme's colour rather than the outer theme's.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)
            mainActivity.updateTopBar(mainText = StringResources.getString("buyAPass"),
                backgroundColor = MaterialTheme.colors.primary,
                routeCheck = BuyNavigation.Routes.buyPasses)

            // Scrolls vertically so all three options stay reachable on short screens.
            PaddedColumn.PaddedColumn(Modifier.fillMaxSize().verticalScroll(scrollState)) {
                Spacer(Modifier.height(32.dp))
                Text(
                    text = "Add Pass to Your \"${keyCard.cardDisplayAlias}\" MIVARIO Key Card",
                    style = MaterialTheme.typography.h2
                )
                // The subheading and its 8dp spacer appear only when the config supplies
                // buyPassSubheading.
                copyText?.buyPassSubheading?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = it,
                        style = MaterialTheme.typography.subtitle2
                    )
                }
                Spacer(Modifier.height(32.dp))
                // Loading takes priority over the error, and either one hides the daily option,
                // because all three sit in one else-if chain.
                if (viewState.isLoading) {
                    LoadingScreens.LoadingScreen()
                } else if (viewState.showError) {
                    ErrorView.BuildUI(StringResources.getString("passes"))
                } else if (!viewState.dailyPasses.isEmpty()) {
                    // The click lambda logs the analytics event before navigating, so the event is
                    // recorded even if the navigation changes the screen.
                    PassOption(R.drawable.ic_day, "", StringResources.getString("dailyPasses"), copyText?.dailyPassDescription ?: "") {
                        logEvent(AnalyticsEvent.BUY_PASS_TIMEFRAME_DAY_SELECTED)
                        BuyNavigation.buyPassView(mainActivity, keyCard, TimeFrame.DAILY)
                    }
                    Spacer(Modifier.height(14.dp))
                }
                // Checked on its own rather than in the loading/error chain, so the weekly option
                // shows whenever weeklyPasses is non-empty.
                if (!viewState.weeklyPasses.isEmpty()) {
                    PassOption(R.drawable.ic_week, "", StringResources.getString("weeklyPasses"), copyText?.weeklyPassDescription ?: "") {
                        logEvent(AnalyticsEvent.BUY_PASS_TIMEFRAME_WEEK_SELECTED)
                        BuyNavigation.buyPassView(mainActivity, keyCard, TimeFrame.WEEKLY)
                    }
                    Spacer(Modifier.height(14.dp))
                }
                // Also independent of the chain; if all three lists are empty and nothing is
                // loading or failing, only the heading shows.
                if (!viewState.monthlyPasses.isEmpty()) {
                    PassOption(R.drawable.ic_month, "", StringResources.getString("monthlyPasses"), copyText?.monthlyPassDescription ?: "") {
                        logEvent(AnalyticsEvent.BUY_PASS_TIMEFRAME_MONTH_SELECTED)
                        BuyNavigation.buyPassView(mainActivity, keyCard, TimeFrame.MONTHLY)
                    }
                    Spacer(Modifier.height(14.dp))
                }
            }
        }
    }
}
