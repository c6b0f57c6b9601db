/*
 * Shows a teal-themed screen of extra actions for one key card. Each of the first two rows logs an
 * analytics event and then passes the card to BuyNavigation to open the matching screen. The
 * status bar and top bar are set inside the theme, so both use its primary colour. Two more rows
 * appear only when remote config feature flags turn them on.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.SmallRowOption.SmallRowOption
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class AdditionalActionsView : AnalyticsLoggable {
    @Composable
    fun BuildUI(keyCard: KeyCardObject) {

        // The current context must resolve to MainActivity, because the status bar, top bar and
        // navigation calls all go through it.
        val mainActivity: MainActivity = LocalContext.current.getMainActivity()

        // Feature flag
        val remoteConfig = RemoteConfigVM.currentState.config
        // The config may not be loaded yet. With no config, featureFlags is null and the flagged
        // rows stay hidden.
        val featureFlags = remoteConfig?.featureFlags

        MIVARIOTealTheme {
            // This is called each time the content recomposes. It sits inside MIVARIOTealTheme so
            // that MaterialTheme.colors.primary reads the teal theme's colour, which matches the
            // top bar background.
            mainActivity.setStatusBar(MaterialTheme.colors.primary)
            mainActivity.updateTopBar(
                mainText = StringResources.getString("additionalActions"),
                routeCheck = BuyNavigation.Routes.additionalActions,
                backgroundColor = MaterialTheme.colors.primary,

            )
            PaddedColumn {
                SmallRowOption(
                    icon = painterResource(id = R.drawable.ic_shield),
                    text = StringResources.getString("reportLostOrDamaged"),
                ) {
                    // The event is logged before navigating, so the tap is recorded before this
                    // screen is left.
                    logEvent(AnalyticsEvent.ADDITIONAL_ACTIONS_REPORT_KEYCARD_TAP)
                    BuyNavigation.reportCard(mainActivity, keyCard)
                }

                SmallRowOption(
                    icon = painterResource(id = R.drawable.ic_pencil_edit),
                    text = StringResources.getString("renameKeycard")
                ) {
                    logEvent(AnalyticsEvent.ADDITIONAL_ACTIONS_RENAME_KEYCARD_TAP)
                    BuyNavigation.renameCardView(mainActivity, keyCard)
                }

                // Comparing with true treats a null flag and a missing config both as off.
                if (featureFlags?.showChangePin == true) {
                    SmallRowOption(
                        icon = painterResource(id = R.drawable.ic_lock),
                        text = StringResources.getString("changePin")
                    ) {

                    }
                }

                if (featureFlags?.showRemoveCard == true) {
                    SmallRowOption(
                        icon = painterResource(id = R.drawable.ic_trash),
                        text = StringResources.getString("removeKeycard")
                    ) {

                    }
                }
            }
        }
    }
}
