/*
 * Renders the Key Tix part of the buy flow with Jetpack Compose, driven by the state that
 * AccountState.keytixVM exposes. BuildUI collects that state. Unless a password change is
 * required, it lays out a scrolling column with the title, a warning card, a pull-to-refresh
 * carousel of tickets and recent orders, plus a tappable empty card once loading ends with no
 * tickets. User actions go back either to the view model (update on refresh, activate on a ticket,
 * setState to clear an error) or to the hosting MainActivity for links, navigation and the bottom
 * sheet. Each tap handler logs its AnalyticsEvent before acting, and the login and create-account
 * handlers must fill bottomSheetContent before calling showBottomSheet.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import androidx.compose.material.Divider
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.WarningMessageCard
import org.mivario.mobile.multiplatform.android.component.reusable.view.Carousel
import org.mivario.mobile.multiplatform.android.component.reusable.view.KeyTixDisplay
import org.mivario.mobile.multiplatform.android.component.reusable.view.PullToRefreshLayout
import org.mivario.mobile.multiplatform.android.component.reusable.view.rememberPullToRefreshState
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView

import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.KeyTixPurchaseSummaryView
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.theme.ProductDetailBackground
import org.mivario.mobile.multiplatform.android.theme.MivarioBlue
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.Order
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.FontUtils.size
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable and holds no fields, so every composable here reads its data from
 * the shared AccountState.keytixVM or from the MainActivity found through the current context.
 */
class KeyTixMainView: AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        val ctx = LocalContext.current
        // The same MainActivity instance serves the warning card's link handler and the title view
        // below.
        val activity = ctx.getMainActivity()

        // collectAsState turns the view model's state stream into Compose state, so each new state
        // value recomposes BuildUI and re-derives every value read below.
        val state = AccountState.keytixVM.state.collectAsState()
        val needsChangePassword = state.value.needsChangePassword
        val tickets = state.value.tickets
        val orders = state.value.orders
        val scrollState = rememberScrollState()
        // The page count is read through a lambda, so it follows the current ticket list; a null
        // list gives zero pages.
        val pagerState = rememberPagerState { tickets?.size ?: 0 }
        var refState = rememberPullToRefreshState()
        val remoteConfig = RemoteConfigVM.currentState.config
        val urls = remoteConfig?.urls
        // These holders are overwritten from the view model state on every recomposition, so the
        // view model always wins and a local change lasts only until the next recomposition; a
        // null error becomes an empty message.
        val isLoading = remember { mutableStateOf(false) }
        isLoading.value = state.value.isLoading
        val showError = remember { mutableStateOf(false) }
        showError.value = state.value.showError
        val errorMsg = remember { mutableStateOf("") }
        errorMsg.value = state.value.error ?: ""

        MIVARIOApplicationTheme {
            if(needsChangePassword)
                // While the account needs a password change, the whole ticket layout is replaced
                // by the ninety-day change-password flow; the error dialog below is still composed
                // in either case.
                AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.NINETY_DAY_CHANGE_PASSWORD)
            else
                PaddedColumn.PaddedColumn(Modifier.fillMaxSize().background(MaterialTheme.colors.background).verticalScroll(scrollState),
                    disablePadding = true)
                {
                    KeyTixMainTitleView(activity).BuildUI()
                    // If remote config or its urls are not available, the link handler receives
                    // null rather than the Key Tix URL.
                    WarningMessageCard(onLinkClick = { activity.openLink(urls?.keytixurl) })
                    // A pull gesture refreshes by calling update on the shared view model; fresh
                    // tickets and loading flags then come back through the collected state.
                    PullToRefreshLayout(state = refState, onRefresh = AccountState.keytixVM::update) {
                        // Each page shows one ticket; the page indicator appears only when there is
                        // more than one.
                        Carousel.Carousel(
                            showPageNumbers = true,
                            items = tickets.map { ticket ->
                                {
                                    // The loading flag is passed so the display can reflect work
                                    // in progress, and the quantity the display reports goes
                                    // straight to activate together with the ticket that page
                                    // belongs to.
                                    KeyTixDisplay.KeyTixDisplay(ticket, isLoading.value) { quantity ->
                                        logEvent(AnalyticsEvent.KEYTIX_ACTIVATE_TAP)
                                        AccountState.keytixVM.activate(ticket, quantity)
                                    }
                                }
                            },
                            pagerState = pagerState
                        )
                    }
                    // Orders are listed below the carousel whether or not any tickets exist.
                    RecentTransactionsView(orders)
                    Spacer(Modifier.height(24.dp))
                    Column{
                        repeat(tickets.size) { _ ->
                            Divider()
                        }
                    }
                    Spacer(Modifier.height(32.dp))
                    // The empty-state card shows only once loading has finished, so it does not
                    // flash while tickets are still arriving.
                    if (tickets.isEmpty() && !state.value.isLoading) {
                        EmptyKeyTixView()
                    }
                    Spacer(Modifier.height(80.dp))
                }
        }

        // The dialog sits outside MIVARIOApplicationTheme, so it takes whatever theme encloses
        // BuildUI; its visibility is the showError holder that mirrors state.showError.
        PopupDialogs.PopupDialog(showError, headerText = "Error", descriptionText = errorMsg.value) { onDismiss ->

            Spacer(Modifier.height(40.dp))
            // OK clears the error in the view model as well as the local message before
            // dismissing; clearing it in the view model keeps the next recomposition from copying
            // the old text back into errorMsg.
            Buttons.PrimaryOutlineButton(StringResources.getString("ok"), Modifier.fillMaxWidth(), onClick = {
                AccountState.keytixVM.setState { copy(error = null) }
                errorMsg.value = ""
                onDismiss()
            })
        }
    }

    @Composable
    fun RecentTransactionsView(orders: List<Order>){
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.surface)
                .padding(top=32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = StringResources.getString("recentTransactions"),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.subtitle2
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (order in orders) {
                    KeyTixPurchaseSummaryView().BuildUI(order)
                }
            }
        }
    }

    @Composable
    fun KeyTixLoginView() {
        val activity = LocalContext.current.getMainActivity()
        PaddedColumn.PaddedColumn(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            Spacer(modifier = Modifier.height(40.dp))
            KeyTixLoginInformation()
            Spacer(Modifier.height(24.dp))
            KeyTixLoginLogoutCreate(activity)
        }
    }

    @Composable
    private fun KeyTixLoginInformation() {
        // The two equal-weight spacers share the free width on either side, which centres the
        // fixed 180 by 221 dp image.
        Row (Modifier, Arrangement.Start,Alignment.Top)
        {
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.image_key_tix_wallet),
                contentDescription = null,
                Modifier
                    .width(180.dp)
                    .height(221.dp),
                alignment = Alignment.Center,
            )
            Spacer(Modifier.weight(1f))
        }
        Text(
            text = StringResources.getString("loginToBuyKeytix"),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2,
        )
        // The minimum height reserves at least 60 dp for the description, so a short text does not
        // pull the buttons upward.
        Text(
            text = StringResources.getString("keytixDescription"),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp).heightIn(min = 60.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }

    @Composable
    private fun KeyTixLoginLogoutCreate(activity: MainActivity) {
        // IntrinsicSize.Max sizes the row to the taller button's natural height and fillMaxHeight
        // stretches both to it, so if one label wraps to two lines both buttons stay equally tall.
        // The weights of 1f give each button half of the width left after the 12 dp spacer.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 36.dp).height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ){
            // Both buttons open the account pop-up in the bottom sheet, one on account creation
            // and one on login.
            Buttons.PrimaryOutlineButton(
                text = StringResources.getString("createAccount"),
                modifier = Modifier.weight(1f).fillMaxHeight(),
                onClick = {
                    logEvent(AnalyticsEvent.KEYTIX_CREATE_ACCOUNT_TAP)
                    activity.bottomSheetContent.value = {
                        AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.CREATE_ACCOUNT)
                    }
                    activity.showBottomSheet()
                }
            )
            Spacer(modifier = Modifier.width(12.dp))
            Buttons.PrimaryButton(
                text = StringResources.getString("logIn"),
                modifier = Modifier.weight(1f).fillMaxHeight(),
                buttonColor = MaterialTheme.colors.buttonColor,
                onClick = {
                    logEvent(AnalyticsEvent.KEYTIX_LOGIN_TAP)
                    activity.bottomSheetContent.value = {
                        AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.LOGIN)
                    }
                    activity.showBottomSheet()
                }
            )
        }
    }

    @Composable
    fun EmptyKeyTixView(){
        val activity = LocalContext.current.getMainActivity()
        // The whole fixed-size card is the tap target; it opens the Key Tix purchase.
        Box(
            Modifier.width(260.dp).height(380.dp).clickable(onClick = {
                logEvent(AnalyticsEvent.BUY_KEYTIX_TAP)
                BuyNavigation.buyKeyTixView(activity)
            }),
            contentAlignment = Alignment.TopStart
        ) {
            // The image is drawn first and the column second, so the prompt and plus circle are
            // layered over the artwork, both anchored at the top-start corner of the 260 by 380 dp
            // card.
            Image(painterResource(R.drawable.image_empty_keytix), contentDescription = "")
            Column (
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The 110 dp spacer pushes the prompt down onto the artwork instead of its top
                // edge.
                Spacer(Modifier.height(110.dp))
                Text(
                    text = StringResources.getString("buyFirstKeytix"),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(Modifier.height(20.dp))
                Box(
                    Modifier.width(60.dp).height(60.dp).drawBehind {
                        drawCircle(color = Color.White)
                    },
                    contentAlignment = Alignment.Center){
                    Icon(
                        painter = painterResource(R.drawable.ic_plus_sign),
                        contentDescription = "Add",
                        Modifier.padding(0.dp),
                        tint = MivarioBlue)
                }
            }
        }
    }

    @Composable
    fun EmptyKeyTixBottomView(){
        val activity = LocalContext.current.getMainActivity()
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.ProductDetailBackground)
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(32.dp))
            Image(
                painterResource(R.drawable.key_tix_bubble),
                contentDescription = null,
                Modifier
                    .width(200.dp).height(80.dp)
            )
            Spacer(Modifier.height(8.dp))
            // The heading and hint adjust the theme's subtitle2 and body2 styles through the
            // FontUtils helpers instead of defining new styles.
            Text(StringResources.getString("neverUsedKeytix"), style = MaterialTheme.typography.subtitle2.bold(), textAlign = TextAlign.Center)
            Text(StringResources.getString("clickToLearnAboutKeytix"), style = MaterialTheme.typography.body2.size(14.sp), textAlign = TextAlign.Center)
            Spacer(Modifier.height(20.dp))
            Buttons.PrimaryOutlineButton(StringResources.getString("learnMoreKeytix"), Modifier.fillMaxWidth(), onClick = {
                logEvent(AnalyticsEvent.KEYTIX_LEARN_MORE_TAP)
                BuyNavigation.learnMoreKeyTixView(activity)
            })
            Spacer(Modifier.height(40.dp))
        }

    }
}
