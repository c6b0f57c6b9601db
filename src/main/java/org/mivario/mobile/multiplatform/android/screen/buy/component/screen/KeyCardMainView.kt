/*
 * Renders the key card tab by reading the key card and account view states and choosing between a
 * login prompt, an empty-state screen, or a carousel of cards with a pass summary for the selected
 * card. BuildUI creates one pager state and passes it to both the carousel and the summary, so
 * swiping to a page changes which card's passes are listed. When the key card state reports that a
 * password change is needed, BuildUI fills the main activity's bottom sheet content and then shows
 * the sheet. Button taps log analytics events where coded and hand navigation to BuyNavigation
 * along with the main activity.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.Carousel
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.KeyCardPassSummaryView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOTealTheme
import org.mivario.mobile.multiplatform.android.theme.tealButtonColor
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.mobile.multiplatform.android.RootNavigation

import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.model.keycard.KeyCardViewState
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable, whose logEvent the button handlers call before navigating.
 */
class KeyCardMainView: AnalyticsLoggable {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BuildUI() {
        // The main activity holds the bottom sheet content and show call used by the
        // password-change effect below.
        val mainActivity = LocalContext.current.getMainActivity()
        val state by AccountState.keyCardVM.state.getState()
        // The cast requires keyCardVM to hold a KeyCardViewState; any other state type throws at
        // composition.
        val keyCardState = state as KeyCardViewState
        val needsChangePassword = keyCardState.needsChangePassword
        val keyCards = keyCardState.keyCards
        val scrollState = rememberScrollState()
        // The page count is read from keyCards through the lambda, so an empty list gives zero
        // pages, but with zero cards the pager is never shown.
        val pagerState = rememberPagerState(pageCount = {
            keyCards.count()
        })

        MIVARIOTealTheme {

            // This runs when the password change requirement changes, so the sheet content is set
            // and the sheet shown once each time it becomes required.
            LaunchedEffect(needsChangePassword) {
            if (needsChangePassword) {
                // The lambda runs when the sheet composes, not when it is assigned, so the route
                // check uses the destination current at display time.
                mainActivity.bottomSheetContent.value = {
                    val mainActivity = LocalContext.current.getMainActivity()
                    if(mainActivity.navController.currentDestination?.route == RootNavigation.Routes.sheet.route) {
                        // The account pop-up's ninety-day password change; it closes the sheet
                        // itself.
                        AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.NINETY_DAY_CHANGE_PASSWORD)
                    } else {
                        // Off the sheet route, the content is reset to an empty composable so the
                        // pop-up is not left behind for a later sheet.
                        mainActivity.bottomSheetContent.value = {}
                    }
                }
                // Content is assigned before the sheet is shown, so the sheet opens with the
                // pop-up already in place.
                mainActivity.showBottomSheet()
            }
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Authentication is checked before the card list, so a signed-out user sees only
                // the login view even when keyCards has entries.
                val accountState by AccountState.accountVM.state.getState()
                if (!(accountState as AccountViewState).isAuthenticated) {
                    KeyCardLogin.KeyCardLoginView()
                } else {
                    // With no cards, both the empty card view and the learn-more section below it
                    // are shown.
                    if ( keyCards.isEmpty()) {
                        KeyCardViews.EmptyKeyCardView()
                        EmptyKeyCardBottomView()
                    } else {
                        // For example, with three cards and the pager on page 2 the summary shows
                        // keyCards[2]; if the list drops to two cards while currentPage is still
                        // 2, the index is limited to 1.
                        KeyCardsCarouselView(keyCards,pagerState)
                        // Indexing is reached only when keyCards is not empty, with currentPage,
                        // limited to the last card, as the index.
                        KeyCardMainSummaryViewContainer(keyCards[pagerState.currentPage.coerceAtMost(keyCards.lastIndex)])
                    }
                }
            }
        }
    }

    @Composable
    fun KeyCardsCarouselView(cards: List<KeyCardObject>, pagerState:PagerState) {
        // Needed only for the add-card navigation in the button handler.
        val mainActivity = LocalContext.current.getMainActivity()
        Spacer(modifier = Modifier.height(20.dp))
        Column (
            modifier = Modifier.fillMaxWidth()
        ) {

            // Each card becomes a composable that takes the page index but ignores it, since the
            // card is captured from the map.
            val keyCardViews : List<@Composable (Int) -> Unit> = cards.map { card ->
                {
                    KeyCardViews.KeyCardView(card)
                }
            }

            // Sharing pagerState here is what ties the visible card to the summary built in
            // BuildUI.
            Carousel.Carousel(false, null, false, true, items = keyCardViews , pagerState = pagerState )
            Buttons.PrimaryButton(
                text = StringResources.getString("addnewKeycard"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp),
                icon = painterResource(id = org.mivario.mobile.multiplatform.android.R.drawable.ic_circle_add),
                textColor = MaterialTheme.colors.tealButtonColor,
            ) {
                // The tap is logged before navigation starts.
                logEvent(AnalyticsEvent.KEYCARD_ADD_NEW_TAP)
                BuyNavigation.addCardView(mainActivity)
            }
        }

    }

    @Composable
    fun KeyCardMainSummaryViewContainer(currentCard: KeyCardObject) {
        val mainActivity = LocalContext.current.getMainActivity()
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.onBackground)
        ) {
            // Only non-prepaid products are listed as passes; a card with none gets the no-passes
            // view instead, which has no buy button.
            if (currentCard.nonPrepaidProducts.isNotEmpty()) {
                Text(
                    text = "${StringResources.getString("passesOn")} ${currentCard.alias}",
                    style = MaterialTheme.typography.subtitle2,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(top = 32.dp)
                        .background(MaterialTheme.colors.onBackground) // Background color only for this element
                )
                Column (
                    modifier = Modifier.fillMaxWidth()
                ) {
                    for (product in currentCard.nonPrepaidProducts) {
                        // A new summary view instance is created for each product on every
                        // composition.
                        KeyCardPassSummaryView().BuildUI(product)
                    }
                    Buttons.PrimaryOutlineButton(
                        text = StringResources.getString("buyAPass"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp),
                        textColor = MaterialTheme.colors.tealButtonColor

                    ) {
                        logEvent(AnalyticsEvent.KEYCARD_ADD_NEW_TAP)
                        // The current card is passed so the purchase screen works on the card that
                        // is showing in the carousel.
                        BuyNavigation.buyPassesView(mainActivity,currentCard)
                    }
                    Spacer(modifier = Modifier.height(22.dp))
                }

            } else {
                KeyCardPassSummaryView().NoPassesView(currentCard)
            }
        }
    }

    /**
     * Shown only for a signed-in user with no key cards; unlike the other buttons, its Learn More
     * tap logs no analytics event.
     */
    @Composable
    fun EmptyKeyCardBottomView() {
        val mainActivity = LocalContext.current.getMainActivity()

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp)

        ) {

            Spacer(modifier = Modifier.height(32.dp))
            // A null content description marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id =org.mivario.mobile.multiplatform.android.R.drawable.key_card_bubble),
                contentDescription = null,
                modifier = Modifier
                    .width(200.dp)
                    .height(80.dp)
            )


            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = StringResources.getString("donothaveseptaKeyCard"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2.bold()
            )
            Text(
                text = StringResources.getString("clickBelow"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2.size(14.sp)
            )

            Spacer(modifier = Modifier.height(20.dp))
            // Only the text and click handler are set; the other button options are left at the
            // defaults of PrimaryOutlineButton.
            Buttons.PrimaryOutlineButton(
                text = StringResources.getString("learnMore"),
                onClick = {
                    BuyNavigation.learnMoreKeyCardView(mainActivity)
                }
            )
            // The bottom spacer keeps the last button clear of the end of the scrolling column.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
