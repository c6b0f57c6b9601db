/*
 * Shows the pass products of one time frame (daily, weekly or monthly) for a key card as a
 * scrollable list. When a pass is tapped, it logs an analytics event and opens checkout. BuildUI
 * passes the key card to a products view model, reads that model's state and the remote config
 * copy text, then uses the time frame to pick the icon, description and pass list. Each pass goes
 * through PassView, which wraps PassViewContent in a Card, and the tap callback built in BuildUI
 * travels down to the clickable row. While the state reports loading, a loading screen replaces
 * the list.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import java.util.Locale

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardPassProduct
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.keycard.KeyCardProductsVM
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.android.theme.body3


class BuyPassView: AnalyticsLoggable {

    /**
     * The view model lives in this instance, not in Compose state, so it lasts exactly as long as
     * this object does.
     */
    private var keyCardProductsVM = KeyCardProductsVM()

    @Composable
    fun BuildUI(
        keyCard: KeyCardObject,
        timeFrame: TimeFrame
    ) {

        // This runs on every recomposition of BuildUI, so whatever update does with the key card
        // happens again each time the screen recomposes.
        this.keyCardProductsVM.update(keyCard)

        val mainActivity = LocalContext.current.getMainActivity()
        val scrollState = rememberScrollState()
        // The config may be null; copyText is then null, every description comes out null, and the
        // description block below is skipped.
        val config = RemoteConfigVM.currentState.config
        val copyText = config?.copyText
        // The loading flag and all three pass lists below come from this one state snapshot.
        val passesViewState = this.keyCardProductsVM.state.getState().value

        // Each of these when expressions has no else branch, so it lists the three TimeFrame
        // cases. A new case must be added to all three, or they stop compiling.
        val icon = when (timeFrame) {
            TimeFrame.DAILY -> R.drawable.ic_day_pass
            TimeFrame.WEEKLY -> R.drawable.ic_week_pass
            TimeFrame.MONTHLY -> R.drawable.ic_month_pass
        }

        val descriptionText = when (timeFrame) {
            TimeFrame.DAILY -> copyText?.dailyPassDescription
            TimeFrame.WEEKLY -> copyText?.weeklyPassDescription
            TimeFrame.MONTHLY -> copyText?.monthlyPassDescription
        }

        val displayPasses = when (timeFrame) {
            TimeFrame.DAILY -> passesViewState.dailyPasses
            TimeFrame.WEEKLY -> passesViewState.weeklyPasses
            TimeFrame.MONTHLY -> passesViewState.monthlyPasses
        }

        MIVARIOTealTheme {
            PaddedColumn.PaddedColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(icon), contentDescription = timeFrame.name,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The title comes from the enum name: for example, DAILY becomes daily, then
                    // Daily, giving the heading Daily Passes.
                    Text(text = timeFrame.name.lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() } + " Passes", style = MaterialTheme.typography.h2)
                }
                // The spacer sits inside the check, so no extra gap appears when there is no
                // description.
                if(descriptionText != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(text = descriptionText, style = MaterialTheme.typography.subtitle2)
                }
                Spacer(modifier = Modifier.height(32.dp))
                // While loading, no passes are drawn at all, even if the state already holds some.
                if(passesViewState.isLoading) {
                    LoadingScreens.LoadingScreen()
                } else {
                    // An empty list leaves only the header. Every pass, including the last, is
                    // followed by a 14dp spacer.
                    for(pass in displayPasses) {
                        // Each lambda captures its own pass, so a tap logs that pass's product_id
                        // and then sends the activity, key card and that pass to checkout.
                        PassView(
                            product = pass,
                            onTap = {
                                logEvent(AnalyticsEvent.BUY_PASS_BUY_TAP, AnalyticsEvent.buyPassBuyParams(pass.product_id))
                                BuyNavigation.passCheckoutView(
                                    activity = mainActivity,
                                    keyCard = keyCard,
                                    product = pass
                                )
                            }
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }
        }
    }

    /**
     * The Card adds only the surface; taps are handled by the row inside PassViewContent.
     */
    @Composable
    fun PassView(
        product: KeyCardPassProduct,
        onTap: () -> Unit,
    ) {
        Card {
            PassViewContent(
                product = product,
                onTap = onTap
            )
        }
    }

}

/**
 * One pass: its name and description with its price; tapping it runs onTap.
 */
@Composable
private fun PassViewContent(
    product: KeyCardPassProduct,
    onTap: () -> Unit,
) {
    // Because clickable comes before padding, the whole full-width row, padding included, responds
    // to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onTap).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the name column all the width left after the price, so long names wrap
        // instead of pushing the price out.
        Column(Modifier.weight(1f)) {
            Text(text = product.product_name, style = MaterialTheme.typography.h3)
            // A null description shows the name alone.
            product.product_desc?.let { Text(text = it, style = MaterialTheme.typography.body3) }
        }
        Text(text = product.product_price.getAsCurrencyString(), style = MaterialTheme.typography.h3)
    }
}
