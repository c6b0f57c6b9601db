/*
 * Renders the detail screen for one key card, found by id in the shared AccountState key card
 * state, as a single vertically scrolling Compose column. BuildUI resolves the card, picks the
 * autoload icon and seeds a preferred flag. It then calls the section composables in a fixed
 * top-to-bottom order, passing them the card and the activity. Nothing is drawn inside the column
 * when no card matches the id. Each tap handler in the sections logs an analytics event and then
 * navigates through BuyNavigation or AccountNavigation. The preferred flag is a remembered
 * MutableState owned by BuildUI and shared with CardManagementOptionButtons, which flips it after
 * asking the view model to change the preferred card.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyCardViews
import org.mivario.mobile.multiplatform.android.component.reusable.view.SmallRowOption
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.KeyCardPassSummaryView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.util.CappedText
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Keeps no fields of its own: every section gets what it needs from its arguments or reads
 * AccountState directly.
 */
class KeyCardDetailsView : AnalyticsLoggable {
    @Composable
    fun BuildUI(keyCardId: String) {
        val keyCardState = AccountState.keyCardVM.state.getState().value
        // Matches on fare_media_id with find, which returns the first match. A duplicate id
        // therefore shows the first such card, and an unknown id gives null.
        var keyCard = keyCardState.keyCards.find { it.fare_media_id == keyCardId }
        val context = LocalContext.current
        val activity = context.getMainActivity()
        val ScrollState = rememberScrollState()
        // Chosen once here and passed to both the balance section and the autoload row, so the two
        // always show the same icon. A null card falls to the disabled icon.
        val autoReloadIcon =
            if (keyCard?.autoloadEnabled == true) R.drawable.ic_auto_refill_enabled else R.drawable.ic_auto_refill_disabled

        var isPreferred = remember { mutableStateOf(false) }
        // Overwritten from the card on every run of BuildUI, so the remember only keeps the same
        // state object alive. A local flip made by the preferred row lasts only until BuildUI
        // recomposes. At that point the card's own isPreferred value replaces it again: for
        // example, a local true goes back to false if the card data still says false.
        isPreferred.value = keyCard?.isPreferred ?: false

        MIVARIOTealTheme {
            Column(
                modifier = Modifier.verticalScroll(ScrollState)
            ) {
                // With a null card the let block is skipped and the column stays empty.
                keyCard?.let {
                    // Sections are stacked in this order: identity, expiry warning, balance,
                    // fund/pass actions, passes list, management rows.
                    CardAliasLogoComponent(it)
                    CardExpiringComponent(activity, it)
                    BalanceExpirationComponent(it, autoReloadIcon)
                    AddFundBuyPassButtons(activity, it)
                    ManageCardPassesComponent(it)
                    CardManagementOptionButtons(activity, it, isPreferred, autoReloadIcon)
                }
            }
        }
    }

    /**
     * Draws the fixed logo, then the alias when there is one, then the card's display number.
     */
    @Composable
    fun CardAliasLogoComponent(keyCard: KeyCardObject) {
        //the Key card alias and logo
        Image(
            painter = painterResource(R.drawable.mivario_key_logo),
            contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .height(38.dp)
        )
        Spacer(modifier = Modifier.height(10.dp))

        // The alias and its 14dp gap appear only for a non-empty alias, so an empty alias pulls
        // the card number up under the logo.
        if (keyCard.alias != "") {
            Text(
                text = keyCard.alias,
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h1,
            )
            Spacer(modifier = Modifier.height(14.dp))
        }

        Text(
            text = keyCard.cardNumberDisplay,
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.h3,
        )
    }

    /**
     * Shows a dismissible warning banner for a card flagged as expiring. Whether it was dismissed
     * is kept in a remember local to this composable.
     */
    @Composable
    fun CardExpiringComponent(activity: MainActivity, keyCard: KeyCardObject) {
        // Starts visible. Every dismiss action sets this to false for as long as this composable
        // stays in the composition. It has no key, so it is not reset when a different card is
        // shown in the same place. Because it uses plain remember, it is not restored after the
        // activity is recreated.
        var isExpiringCard = remember { mutableStateOf(true) }

        // Only a value of true shows the banner, and only while it has not been dismissed. The
        // spacers above and below are inside the if, so a hidden banner leaves no gap.
        if (keyCard.is_card_expiring == true && isExpiringCard.value) {
            Spacer(modifier = Modifier.height(22.dp))
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.colors.alertRed)
                    .padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The weighted spacer takes the free width and pushes the close icon to the
                    // right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        Icons.Sharp.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable {
                                isExpiringCard.value = false
                            },
                        tint = Color.White
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.onPrimary
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Joins the localized prefix and the raw expiration_date with one space, with no
                // date reformatting here (unlike the balance section).
                Text(
                    text = "${StringResources.getString("keycardExpires")} ${keyCard.expiration_date}",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3
                )
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = StringResources.getString("keycardExpiresInfo"),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body3
                )
                Spacer(modifier = Modifier.height(40.dp))
                // Sized to the intrinsic height of its tallest child. The transfer button's
                // fillMaxHeight then stretches it to that height next to the outline button.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                ) {
                    // The !! throws if StringResources has no value for the key, and the same
                    // holds for the transferFunds label.
                    Buttons.PrimaryOutlineButton(
                        text = StringResources.getString("dismiss")!!,
                        modifier = Modifier.weight(1f),
                        borderColor = MaterialTheme.colors.onPrimary,
                        textColor = MaterialTheme.colors.onPrimary,
                        filled = false,
                        onClick = {
                            isExpiringCard.value = false
                        }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Buttons.PrimaryButton(
                        text = StringResources.getString("transferFunds")!!,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        textColor = Color.White,
                        buttonColor = MaterialTheme.colors.alertRed,
                        withArrow = true,
                        onClick = {
                            isExpiringCard.value = false
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(22.dp))
        }
    }

    /**
     * Shows the travel wallet balance with the autoload icon, then the expiry date, in a FlowRow.
     * The row wraps the expiry column onto a new line only when the width runs out.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun BalanceExpirationComponent(keyCard: KeyCardObject, autoReloadIcon: Int) {
        Spacer(modifier = Modifier.height(32.dp))

        //show KeyCard balance and information
        FlowRow(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Key Card Balance",
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body4,
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With null balances the text is the literal "0.00". Otherwise
                    // travel_wallet_balance is formatted by getAsCurrencyString.
                    val moneyBalance =
                        keyCard.balances?.let { it.travel_wallet_balance.getAsCurrencyString() } ?: "0.00"
                    CappedText(
                        text = moneyBalance,
                        color = MaterialTheme.colors.onPrimary,
                        style = MaterialTheme.typography.h1.size(48.sp)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The icon's accessibility label comes from the card's autoloadAccessibleLabel
                    // rather than from the icon choice.
                    Icon(
                        painter = painterResource(autoReloadIcon),
                        contentDescription = keyCard.autoloadAccessibleLabel,
                        modifier = Modifier.padding(0.dp),
                        tint = MaterialTheme.colors.onSecondary
                    )
                }
            }
            // On a shared line the weighted spacer pushes the expiry column to the right edge.
            // When wrapped, the column starts at the left.
            Spacer(modifier = Modifier.weight(1f))
            // Centres the expiry column vertically against the taller balance column when both sit
            // on one line.
            Column(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CappedText(
                    text = "Expires",
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body4,
                )
                // Shortens a four-digit year by deleting the "20" after each slash, so "MM/20YY"
                // becomes "MM/YY". replace acts on every occurrence of "/20" and leaves strings
                // without it unchanged.
                CappedText(
                    text = keyCard.expiration_date.replace("/20", "/"),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }

    /**
     * Two equal-weight tiles share a fixed 100dp high row, split by a 12dp gap.
     */
    @Composable
    fun AddFundBuyPassButtons(activity: MainActivity, keyCard: KeyCardObject) {
        Spacer(modifier = Modifier.height(36.dp))
        //add fund and buy PASSES Button
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.height(100.dp)
        ) {
            KeyCardViews.MediumCardOption(
                modifier = Modifier.weight(1f),
                icon = painterResource(R.drawable.ic_add_funds),
                text = StringResources.getString("addFunds"),
            ) {
                // Logs the tap and then opens the add funds flow for this card. The buy passes
                // tile below follows the same log-then-navigate order.
                logEvent(AnalyticsEvent.MANAGE_CARD_ADD_FUNDS_TAP)
                BuyNavigation.addFundsView(activity, keyCard)
            }
            Spacer(modifier = Modifier.width(12.dp))

            KeyCardViews.MediumCardOption(
                modifier = Modifier.weight(1f),
                icon = painterResource(R.drawable.ic_calendar),
                text = StringResources.getString("buyPasses"),
            ) {
                logEvent(AnalyticsEvent.MANAGE_CARD_BUY_PASSES_TAP)
                BuyNavigation.buyPassesView(activity, keyCard)
            }
        }
    }

    /**
     * Lists the card's non-prepaid products on a surface-coloured background, or the no-passes
     * view when there are none.
     */
    @Composable
    fun ManageCardPassesComponent(keyCard: KeyCardObject) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (keyCard.nonPrepaidProducts.isNotEmpty()) {
                // Header text is the localized prefix plus the alias, so an empty alias leaves the
                // prefix followed by a trailing space.
                Text(
                    text = "${StringResources.getString("passesOn")} ${keyCard.alias}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 0.dp),
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.subtitle2
                )
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Builds a new KeyCardPassSummaryView for each product and draws them in list
                    // order, with no key per item.
                    keyCard.nonPrepaidProducts.forEach {
                        KeyCardPassSummaryView().BuildUI(it)
                    }
                }
            } else {
                // The empty case hands the whole card to NoPassesView instead of a product.
                KeyCardPassSummaryView().NoPassesView(keyCard)
            }
        }
    }

    /**
     * Draws five option rows in fixed order. Four of them log and navigate, and the preferred row
     * toggles the preferred card instead.
     */
    @Composable
    fun CardManagementOptionButtons(
        activity: MainActivity,
        keyCard: KeyCardObject,
        isPreferred: MutableState<Boolean>,
        autoReloadIcon: Int
    ) {
        // Read from the shared flag, not from the card, so the left icon and the right star change
        // as soon as the flag flips.
        val preferredIcon = if (isPreferred.value) R.drawable.ic_star_filled else R.drawable.ic_star_empty

        SmallRowOption.SmallRowOption(
            icon = painterResource(R.drawable.ic_key_card),
            text = StringResources.getString("recentKeyTransactions"),
            bottomBorder = false,
            textColor = MaterialTheme.colors.onPrimary,
            rightText = null,
            rightComponent = null,
            onClick = {
                logEvent(AnalyticsEvent.MANAGE_CARD_RECENT_TXNS_TAP)
                BuyNavigation.transactionHistoryView(activity, keyCard)
            }
        )
        SmallRowOption.SmallRowOption(
            icon = painterResource(preferredIcon),
            text = StringResources.getString("setPreferredKeycard"),
            bottomBorder = false,
            textColor = MaterialTheme.colors.onPrimary,
            rightText = null,
            rightComponent = {
                Icon(
                    painter = painterResource(
                        if (isPreferred.value) R.drawable.ic_star_filled else R.drawable.ic_star_empty
                    ),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onPrimary
                )
            }
        ) {
            logEvent(AnalyticsEvent.MANAGE_CARD_SET_AS_PREFERRED_TAP)
            // Decides from the card data, not the local flag. A card that is already preferred
            // sends an empty id to the view model, and any other card sends its own fare_media_id.
            AccountState.keyCardVM.setPreferredCard(if (keyCard.isPreferred) "" else keyCard.fare_media_id)
            // Flips the shared flag so both star icons update right away. BuildUI resets it from
            // the card on its next recomposition.
            isPreferred.value = !isPreferred.value
        }
        // The right-hand "On"/"Off" text and the icon both come from autoloadEnabled, so they
        // agree.
        SmallRowOption.SmallRowOption(
            icon = painterResource(autoReloadIcon),
            text = StringResources.getString("autoloadSettings"),
            bottomBorder = false,
            textColor = MaterialTheme.colors.onPrimary,
            rightText = if (keyCard.autoloadEnabled) "On" else "Off",
            rightComponent = null,
            onClick = {
                logEvent(AnalyticsEvent.MANAGE_CARD_AUTOLOAD_TAP)
                BuyNavigation.autoloadView(activity, keyCard)
            }
        )

        // Opens payment methods through AccountNavigation with the fixed argument "true". Unlike
        // the other rows, it does not pass the card.
        SmallRowOption.SmallRowOption(
            icon = painterResource(R.drawable.ic_dollar_sign),
            text = StringResources.getString("paymentMethods"),
            bottomBorder = false,
            textColor = MaterialTheme.colors.onPrimary,
            rightText = null,
            rightComponent = null,
            onClick = {
                logEvent(AnalyticsEvent.MANAGE_CARD_PAY_METHODS_TAP)
                AccountNavigation.paymentMethods(activity, "true")
            }
        )

        // Logs the tap and then opens the additional actions screen for this card.
        SmallRowOption.SmallRowOption(
            icon = painterResource(R.drawable.ic_gear),
            text = StringResources.getString("additionalActions"),
            bottomBorder = false,
            textColor = MaterialTheme.colors.onPrimary,
            rightText = null,
            rightComponent = null,
            onClick = {
                logEvent(AnalyticsEvent.MANAGE_CARD_ADDITIONAL_ACTIONS_TAP)
                BuyNavigation.additionalActionsView(activity, keyCard)
            }
        )
    }
}
