/*
 * Draws a transit key card with Compose, and a placeholder card that starts linking a new one.
 * KeyCardView treats EXPIRED and DEACTIVATED as inactive. From that status and the theme's
 * lightness it picks a background drawable, then stacks the card details, balance and a button row
 * inside a fixed 260 by 380 dp frame. Each button's click lambda comes from a private factory that
 * first logs an AnalyticsEvent with logEvent and then hands the MainActivity, resolved from
 * LocalContext, and the card to BuyNavigation. The object holds no mutable state, only two draw
 * lambdas kept as fields.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

import org.mivario.mobile.multiplatform.android.theme.alertRed
import org.mivario.mobile.multiplatform.android.theme.body4
import org.mivario.mobile.multiplatform.android.theme.BrightTeal50
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardStatus
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getAsCurrencyString
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * The object implements AnalyticsLoggable, and the click factories at the end log through logEvent
 * before they navigate.
 */
object KeyCardViews: AnalyticsLoggable {
    
    /**
     * A card counts as inactive only when its status is EXPIRED or DEACTIVATED. Inactive cards get
     * the dimmed background and a single transaction history button, and every other status gets
     * add funds and manage. The same status test appears twice below, so a change to one copy
     * needs the same change to the other.
     */
    @Composable
    fun KeyCardView(card: KeyCardObject) {
        // The activity is read once here and passed into whichever button row is shown, because
        // each navigation call needs it.
        val activity = LocalContext.current.getMainActivity()
        /**
         * Background image/logo
         */
        val background = painterResource(
            id = if (card.cardStatus == KeyCardStatus.EXPIRED || card.cardStatus == KeyCardStatus.DEACTIVATED) {
                // Theme lightness picks the variant, so a DEACTIVATED card in dark theme uses
                // deactivated_keycard_background_dm.
                if (MaterialTheme.colors.isLight) R.drawable.deactivated_keycard_background
                else R.drawable.deactivated_keycard_background_dm
            } else {
                if (MaterialTheme.colors.isLight) R.drawable.keycard_background
                else R.drawable.keycard_background_dm
            }
        )
        
        // The 260 by 380 dp size matches EmptyKeyCardView, so a real card and the placeholder line
        // up. ContentScale.Fit scales the artwork inside that box without cropping it.
        Box(
            modifier = Modifier
                .paint(background, contentScale = ContentScale.Fit)
                .width(260.dp)
                .height(380.dp), contentAlignment = Alignment.Center
        ) {
            // The 30 dp padding keeps the text and buttons inside the printed edge of the
            // background image.
            Column(
                modifier = Modifier.padding(30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                
                /**
                 * Credit card components
                 */
                CreditCardInformationComponent(card)
                
                /**
                 * Balance components
                 */
                AccountBalanceComponent(card)
                
                Spacer(modifier = Modifier.height(20.dp))
                
                /**
                 * Buttons row
                 */
                if (card.cardStatus == KeyCardStatus.EXPIRED || card.cardStatus == KeyCardStatus.DEACTIVATED) {
                    ReviewTransactions(mainActivity = activity, card = card)
                } else {
                    AddFundsAndManageComponent(mainActivity = activity, card = card)
                }
                
            }
        }
    }
    
    /**
     * Draws an empty outlined card of the same 260 by 380 dp size, centred on a full-width themed
     * band. A tap anywhere on the card logs an event and opens the add card flow.
     */
    @Composable
    fun EmptyKeyCardView() {
        val activity: MainActivity = LocalContext.current.getMainActivity()
        
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .padding(
                    vertical = 32.dp
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // The clickable modifier sits on this fixed-size column, so the whole card area
            // responds to a tap. The drawBehind modifier paints the outline beneath the text and
            // the plus icon.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .width(260.dp)
                    .height(380.dp)
                    .clickable(
                        onClick = emptyKeyCardOnClick(activity)
                    )
                    .drawBehind(emptyKeyCardDrawBehind)
                ,
            ) {
                
                // The 110 dp gap lowers the prompt and the plus icon toward the middle of the 380
                // dp card.
                Spacer(Modifier.height(110.dp))
                Text(
                    text = StringResources.getString("linkyourseptaKeyCard"),
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 10.dp
                        )
                )
                Spacer(Modifier.height(20.dp))
                
                // The 60 dp square box gives the white circle drawn behind it a 30 dp radius, and
                // the plus icon sits centred on that circle.
                Box(
                    modifier = Modifier
                        .width(60.dp)
                        .height(60.dp)
                        .drawBehind(emptyKeyCardIconDrawBehind),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_plus_sign),
                        contentDescription = "Add",
                        modifier = Modifier.padding(0.dp),
                        tint = BrightTeal50
                    )
                }
                
            }
        }
    }
    
    /**
     * Emits its items straight into the caller's Column without a wrapper, so they stack under the
     * background logo in order: logo, alias, then card number.
     */
    @Composable
    private fun CreditCardInformationComponent(card: KeyCardObject) {
        Image(
            painterResource(R.drawable.mivario_key_logo), contentDescription = null,
            modifier = Modifier
                .width(65.dp)
                .height(38.dp),
        )
        Spacer(Modifier.height(12.dp))
        Text(
            card.alias,
            color = MaterialTheme.colors.onSecondary,
            style = MaterialTheme.typography.h3
        )
        Spacer(Modifier.height(12.dp))
        Text(
            card.cardNumberDisplay,
            color = MaterialTheme.colors.onSecondary,
            style = MaterialTheme.typography.subtitle3
        )
        // A card with a warning gets 4 dp above the banner and 10 dp below it, and a card without
        // one gets a single 20 dp gap before the balance.
        if (card.showWarning) {
            Spacer(Modifier.height(4.dp))
            CardWarningCTA(card.warningText)
            Spacer(Modifier.height(10.dp))
        } else {
            Spacer(Modifier.height(20.dp))
        }
    }
    
    /**
     * Shows the warning text and an info icon on a red block with 2 dp rounded corners. A second
     * line about moving remaining funds appears only when the warning equals the localized
     * "deactivated" or "expired" string. That test compares displayed text, so changing either
     * resource string or the warning text changes whether the line shows.
     */
    @Composable
    private fun CardWarningCTA(warning: String) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp))
                .background(
                    MaterialTheme.colors.alertRed
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = warning,
                    color = MaterialTheme.colors.onSecondary,
                    style = MaterialTheme.typography.body4.bold(),
                    modifier = Modifier.padding(6.dp)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = "",
                    tint = MaterialTheme.colors.onSecondary,
                    modifier = Modifier.padding(end = 6.dp)
                )
            }
            // The annotated string is built on every composition, even when the check below hides
            // it. Only the trailing site text is bold.
            val string = buildAnnotatedString {
                append("${StringResources.getString("transferRemainingFunds")}")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("MIVARIOKey.org")
                }
            }
            // The comparison is exact string equality against StringResources, so added spacing or
            // different casing in warningText keeps the line hidden.
            if (warning == StringResources.getString("deactivated") || warning == StringResources.getString("expired") ) {
                Text(
                    text = string,
                    color = MaterialTheme.colors.onSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body4,
                    modifier = Modifier.padding(bottom = 6.dp)
                )
            }
        }
    }
    
    /**
     * Autoload counts as on only when travelWallet is non-null and its flag is true. A missing
     * wallet therefore shows the disabled icon and the "Autoload not enabled" description.
     */
    @Composable
    private fun AccountBalanceComponent(card: KeyCardObject) {
        val autoloadIcon: Int = if (card.travelWallet?.is_autoload_enabled == true) {
            R.drawable.ic_auto_refill_enabled
        } else {
            R.drawable.ic_auto_refill_disabled
        }
        val autoloadString = if (card.travelWallet?.is_autoload_enabled == true) {
            "Autoload enabled"
        } else {
            "Autoload not enabled"
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The balance comes from balances.travel_wallet_balance, formatted by
            // getAsCurrencyString, in the large h1 style.
            Text(
                "${
                    card.balances?.let {
                        it.travel_wallet_balance.getAsCurrencyString()
                    }
                }",
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.h1
            )
            // Only EXPIRED hides the autoload icon, so a DEACTIVATED card still shows it next to
            // its balance.
            if (card.cardStatus != KeyCardStatus.EXPIRED) {
                Spacer(Modifier.width(12.dp))
                Icon(
                    painter = painterResource(autoloadIcon),
                    contentDescription = autoloadString,
                    modifier = Modifier.padding(0.dp),
                    tint = MaterialTheme.colors.onSecondary
                )
            }
        }
    }
    
    /**
     * Splits a 75 dp row into two bordered options with equal weight and a 12 dp gap. Both receive
     * the same activity and card that their click factories pass on to navigation.
     */
    @Composable
    fun AddFundsAndManageComponent(mainActivity: MainActivity, card: KeyCardObject) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.height(75.dp)
        ) {
            MediumCardOption(
                modifier = Modifier.weight(1f),
                icon = painterResource(R.drawable.ic_add_funds),
                text = StringResources.getString("addFunds"),
                isLeftAligned = false,
                onClick = addFundsOnClick(mainActivity, card)
            )
            Spacer(Modifier.width(12.dp))
            MediumCardOption(
                modifier = Modifier.weight(1f),
                icon = painterResource(R.drawable.ic_gear),
                text = StringResources.getString("manage"),
                isLeftAligned = false,
                onClick = manageOnClick(mainActivity, card)
            )
        }
    }
    
    /**
     * The single option takes weight 1f with nothing beside it, so it fills the row. Its content
     * is left aligned rather than centred.
     */
    @Composable
    private fun ReviewTransactions(mainActivity: MainActivity, card: KeyCardObject) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            MediumCardOption(
                modifier = Modifier.weight(1f),
                icon = painterResource(R.drawable.ic_key_card),
                text = StringResources.getString("transactionHistory"),
                isLeftAligned = true,
                onClick = reviewTransactionsOnClick(mainActivity, card)
            )
        }
    }
    
    /**
     * The Material Card overload that takes onClick is marked experimental, hence the opt-in. With
     * a transparent background, zero elevation and a 1 dp onSecondary border, the option appears
     * as an outline over the card artwork.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MediumCardOption(
        modifier: Modifier,
        icon: Painter,
        text: String,
        isLeftAligned: Boolean = false,
        onClick: () -> Unit
    ) {
        val elevation = 0.dp
        val radius = 5.dp
        val shape = RoundedCornerShape(radius)
        val borderStroke = BorderStroke(1.dp, MaterialTheme.colors.onSecondary)
        Card(
            onClick = onClick,
            modifier = modifier,
            elevation = elevation,
            shape = shape,
            backgroundColor = Color.Transparent,
            border = borderStroke,
        ) {
            mediumCardOptionContent(isLeftAligned, text, icon)
        }
    }

    /** The option's icon above its label, centred unless left aligned. */
    @Composable
    private fun mediumCardOptionContent(isLeftAligned: Boolean, text: String, icon: Painter) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (isLeftAligned) Alignment.Start else Alignment.CenterHorizontally,
        ) {
            Icon(painter = icon, contentDescription = null, tint = MaterialTheme.colors.onSecondary)
            Spacer(Modifier.height(6.dp))
            Text(
                text,
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.body4.bold(),
                textAlign = if (isLeftAligned) TextAlign.Start else TextAlign.Center
            )
        }
    }

    /**
     * Each factory returns a fresh lambda on every composition. The analytics event is logged
     * before navigation starts, so the tap is recorded even when the navigation call fails.
     */
    private fun emptyKeyCardOnClick(activity: MainActivity): () -> Unit = {
        logEvent(AnalyticsEvent.KEYCARD_ADD_NEW_TAP)
        BuyNavigation.addCardView(activity)
    }

    /**
     * The outline for the empty card is the shared EmptyKeyTixViewBorder lambda, kept in a field
     * so every composition reuses the same instance.
     */
    private val emptyKeyCardDrawBehind: DrawScope.() -> Unit = EmptyKeyTixViewBorder

    /**
     * Because drawCircle defaults to the centre of the draw area and half its smaller side, the 60
     * dp box gets a circle of 30 dp radius.
     */
    private val emptyKeyCardIconDrawBehind: DrawScope.() -> Unit = { drawCircle(color = Color.White) }

    /**
     * Logs the add funds tap, then opens the add funds screen for this card.
     */
    private fun addFundsOnClick(mainActivity: MainActivity, card: KeyCardObject): () -> Unit = {
        logEvent(AnalyticsEvent.KEYCARD_ADD_FUNDS_TAP)
        BuyNavigation.addFundsView(mainActivity, card)
    }

    /**
     * Logs the manage tap, then opens the card details screen for this card.
     */
    private fun manageOnClick(mainActivity: MainActivity, card: KeyCardObject): () -> Unit = {
        logEvent(AnalyticsEvent.KEYCARD_MANAGE_TAP)
        BuyNavigation.keyCardDetailsView(mainActivity, card)
    }

    /**
     * Logs the transactions tap, then opens the card's transaction history. Only inactive cards
     * reach this handler, through ReviewTransactions.
     */
    private fun reviewTransactionsOnClick(mainActivity: MainActivity, card: KeyCardObject): () -> Unit = {
        logEvent(AnalyticsEvent.KEYCARD_VIEW_TRANSACTIONS_TAP)
        BuyNavigation.transactionHistoryView(mainActivity, card)
    }
}
