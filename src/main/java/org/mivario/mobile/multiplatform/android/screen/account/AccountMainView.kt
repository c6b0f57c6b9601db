/*
 * Builds the account screen in Jetpack Compose, with one layout for an authenticated user and
 * another for an anonymous one, chosen by the authentication flag in AccountState's account view
 * model. BuildUI reads the account and key-card states, sets the MainActivity top bar, then fills
 * a padded column with the profile card, card options, row options and login or logout buttons.
 * Once a remembered flag is raised, it shows the account-creation web view in place of that
 * column. Every tap handler here logs an AnalyticsEvent through AnalyticsLoggable before it
 * navigates or changes state. The remembered displayWebView flag is shared by the subheader
 * content, the create-account button and the web view's dismiss callback.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.WebViewWithBackHandling
import org.mivario.mobile.multiplatform.android.component.reusable.DynamicLayout
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.SmallRowOption
import org.mivario.mobile.multiplatform.android.screen.account.component.view.BigCardOption
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getCapitalized
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Account main view.
 * Display different account options of a logged in and anonymous user.
 * Handle user login, logout, account creation and navigation to profile, payment methods, key cards and alerts.
 */
class AccountMainView : AnalyticsLoggable {
    /**
     * Entry composable for the screen. Its state is read at the top so each helper below gets
     * plain values and does not query the view models itself.
     */
    @Composable
    fun BuildUI() {
        // The MainActivity is resolved once and passed to every helper, because they all navigate
        // or show sheets through it.
        val localActivity = LocalContext.current.getMainActivity()
        val userInfo = AccountState.accountVM.state.getState().value.userInfo
        val isLoggedIn = AccountState.accountVM.state.getState().value.isAuthenticated
        // firstOrNull yields null when the key-card list is empty, and that null is passed on as
        // the preferred card.
        val preferredKeyCard =
            AccountState.keyCardVM.state
                .getState()
                .value
                .keyCards
                .firstOrNull()
        // remember keeps this flag across recompositions, so the web view stays open after the
        // create-account button sets it to true.
        val displayWebView = remember { mutableStateOf(false) }

        // When isLoggedIn is true, userInfo must be non-null, because the !! throws otherwise. The
        // title is then the capitalized first and last name joined by a space. Otherwise the
        // localized "account" string is used.
        localActivity.updateTopBar(
            if (isLoggedIn) {
                "${userInfo!!.firstname.getCapitalized()} ${userInfo.lastname.getCapitalized()}"
            } else {
                StringResources.getString("account")
            },
            backgroundColor = MaterialTheme.colors.primary,
            textColor = MaterialTheme.colors.onPrimary,
            routeCheck = AccountNavigation.Routes.base
        )

        // This check and the one below are exact opposites, so the column and the web view are
        // never drawn together.
        if (!displayWebView.value) {
            PaddedColumn.PaddedColumn(
                modifier = Modifier.fillMaxSize(),
                subheader = { AccountBuildUIContent(displayWebView, isLoggedIn)(this) }
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                AccountDetails(isLoggedIn, localActivity)
                AccountCardOptions(isLoggedIn, preferredKeyCard, localActivity)
                AccountVerticalOptions(isLoggedIn, localActivity)
                AccountLoginLogout(isLoggedIn, localActivity, displayWebView)
            }
        }

        if (displayWebView.value) {
            // The same flag is handed to AccountBuildUIDismiss, and its result becomes the web
            // view's dismiss callback.
            WebViewWithBackHandling(StringResources.getString("createAccounturl"), AccountBuildUIDismiss(displayWebView))
        }
    }

    @Composable
    private fun AccountDetails(
        isLoggedIn: Boolean,
        localActivity: MainActivity
    ) {
        // Anonymous users get no profile card and no trailing spacer.
        if (isLoggedIn) {
            BigCardOption.BigCardOption(
                imageResource = painterResource(id = R.drawable.ic_user),
                title = StringResources.getString("myProfile"),
                description = StringResources.getString("loginAndPersonalData"),
                action = {
                    logEvent(AnalyticsEvent.ACCOUNT_PROFILE_TAP)
                    AccountNavigation.profile(localActivity)
                }
            )
            Spacer(modifier = Modifier.height(14.dp))
        }
    }

    @Composable
    private fun AccountCardOptions(
        isLoggedIn: Boolean,
        preferredKeyCard: KeyCardObject?,
        localActivity: MainActivity
    ) {
        // Screen width in dp and the font scale are read from the current configuration and passed
        // to the content builder below.
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        val fontScale = configuration.fontScale
        // The same 1.2f breakpoint is given to the stack and to its content, so keep the two
        // values equal when changing either one.
        DynamicLayout.DynamicLayoutStack(
            breakpoint = 1.2f,
            verticalContentModifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalContentModifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(bottom = 16.dp)
        ) {
            // The builder returns a composable function that is invoked right away inside the
            // stack's content scope. this@AccountMainView passes the view so the content can reach
            // it.
            AccountCardOptionsContent(
                fontScale = fontScale,
                width = screenWidth,
                isLoggedIn = isLoggedIn,
                breakpoint = 1.2f,
                view = this@AccountMainView,
                preferredKeycard = preferredKeyCard,
                activity = localActivity
            )()
        }
    }

    @Composable
    private fun AccountVerticalOptions(
        isLoggedIn: Boolean,
        localActivity: MainActivity
    ) {
        // RemoteConfigVM's current config may be null before remote config is available.
        val config = RemoteConfigVM.currentState.config
        // A missing config or missing feature flags falls back to true, so the safety-contact row
        // is shown by default. It is hidden only when the flag is explicitly false.
        val showDorronoAndroid = config?.featureFlags?.showDorronoAndroid ?: true

        // The payment-methods row is shown only to logged-in users. The key-card and alert rows
        // below are shown to everyone.
        if (isLoggedIn) {
            SmallRowOption.SmallRowOption(
                icon = painterResource(id = R.drawable.ic_credit_card),
                text = StringResources.getString("paymentMethods"),
                onClick = {
                    logEvent(AnalyticsEvent.ACCOUNT_PAYMENT_METHODS)
                    AccountNavigation.paymentMethods(localActivity, "false")
                }
            )
        }
        SmallRowOption.SmallRowOption(
            icon = painterResource(id = R.drawable.ic_key_card),
            text = StringResources.getString("mivarioKeyCards"),
            onClick = {
                logEvent(AnalyticsEvent.ACCOUNT_KEY_CARDS_TAP)
                localActivity.performBuyTabNavigation(subTab = BuyMainViewTab.BuyMainViewTabItem.KeyCard)
            }
        )
        SmallRowOption.SmallRowOption(
            icon = painterResource(id = R.drawable.ic_alert),
            text = StringResources.getString("systemWideAlerts"),
            onClick = {
                logEvent(AnalyticsEvent.ACCOUNT_SYS_WIDE_ALERTS_TAP)
                AccountNavigation.systemWideAlerts(localActivity)
            }
        )
        if (showDorronoAndroid) {
            SmallRowOption.SmallRowOption(
                icon = painterResource(id = R.drawable.icon_person_text_rectangle),
                text = StringResources.getString("safetyContactInfo"),
                false,
                onClick = {
                    logEvent(AnalyticsEvent.ACCOUNT_SAFETY_CONTACT_INFO_TAP)
                    AccountNavigation.dorronoProfileView(localActivity)
                }
            )
        }
    }

    @Composable
    private fun AccountLoginLogout(
        isLoggedIn: Boolean,
        localActivity: MainActivity,
        displayWebView: MutableState<Boolean>
    ) {
        // IntrinsicSize.Max makes the row as tall as its tallest child, so fillMaxHeight on the
        // login button matches the create-account button's height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 36.dp)
                .height(IntrinsicSize.Max),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // A logged-in user sees a single full-width logout button. An anonymous user sees two
            // buttons of equal weight separated by a 12 dp gap.
            if (isLoggedIn) {
                Buttons.PrimaryOutlineButton(
                    modifier = Modifier.weight(1f),
                    text = StringResources.getString("logOut"),
                    onClick = {
                        logEvent(AnalyticsEvent.ACCOUNT_LOGOUT_TAP)
                        AccountState.accountVM.logout()
                    }
                )
            } else {
                // Raising displayWebView triggers recomposition, and BuildUI then swaps the column
                // for the account-creation web view.
                Buttons.PrimaryOutlineButton(
                    modifier = Modifier.weight(1f),
                    onClick = { 
                        logEvent(AnalyticsEvent.ACCOUNT_CREATE_ACCOUNT_TAP)
                        displayWebView.value = true 
                    },
                    text = StringResources.getString("createAccount")
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The content is assigned before showBottomSheet is called, so the sheet opens
                // with the composable held by ComposableSingletonsAccountMainView.lambda_2.
                Buttons.PrimaryButton(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    onClick = {
                        logEvent(AnalyticsEvent.ACCOUNT_LOGIN_TAP)
                        localActivity.bottomSheetContent.value =
                            ComposableSingletonsAccountMainView.lambda_2
                        localActivity.showBottomSheet()
                    },
                    text = StringResources.getString("logIn")
                )
            }
        }
    }
}
