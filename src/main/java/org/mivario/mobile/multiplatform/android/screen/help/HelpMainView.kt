/*
 * Builds the Help screen in Jetpack Compose. BuildUI first configures the main activity's shared
 * top bar, then stacks the safety cards, the customer-service cards, the lost-and-found phone
 * rows, an optional key card row and a list of navigation rows. Every tap handler logs an
 * analytics event through logEvent before it acts, and then either dials a number, calls a main
 * activity method or routes through HelpNavigation. One remote-config flag, read when the instance
 * is built, controls both the inbox action in the top bar and the report-a-concern card.
 */
package org.mivario.mobile.multiplatform.android.screen.help

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.RootNavigation
import org.mivario.mobile.multiplatform.android.actions.ActionItemButton
import org.mivario.mobile.multiplatform.android.component.reusable.DynamicLayout.DynamicLayoutStack
import org.mivario.mobile.multiplatform.android.screen.buy.component.screen.KeyCardViews.MediumCardOption
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.SmallRowOption.SmallRowOption
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.helpIconColor
import org.mivario.mobile.multiplatform.android.theme.subtitle3
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.RootNavigation.onboarding
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable. Every click handler below calls logEvent first and only then
 * starts its call or navigation, so the event is recorded before the screen changes.
 */
class HelpMainView: AnalyticsLoggable {
    /**
     * Read once per instance rather than on each recomposition, so remote config changes after
     * construction are not picked up. If the config, its featureFlags or the flag itself is null,
     * the elvis operator yields true, which means the inbox action and the report card appear
     * until config says otherwise.
     */
    private val showDorrono = RemoteConfigVM.currentState.config?.featureFlags?.showDorronoAndroid ?: true

    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // Each composable here repeats this lookup through the Utils extension to reach
        // MainActivity, which owns the top bar, phone calls and the message and report flows.
        val mainActivity = context.getMainActivity()
        val primaryColor = MaterialTheme.colors.primary
        // When the flag is off this is an empty list, so the top bar gets no action button. The
        // unread count is read while composing, so the badge value is only as fresh as the latest
        // recomposition of BuildUI.
        val actions = if (showDorrono)
            listOf(ActionItemButton(
                "messages", painterResource(id = R.drawable.icon_tray), mainActivity.getUnreadDorronoCount()) {
                logEvent(AnalyticsEvent.DORRONO_INBOX_TAP)
                mainActivity.launchMessageView()
            })
        else emptyList()
        // Called directly in the composable body rather than inside an effect, so the top bar is
        // pushed again on every recomposition of BuildUI.
        mainActivity.updateTopBar(
            mainText = StringResources.getString("help"),
            actions = actions,
            backgroundColor = primaryColor,
            routeCheck = HelpNavigation.Routes.base
        )
        // The fixed spacers set the vertical rhythm between sections: 32 dp at the top, 48 dp
        // after the safety and contact sections, and 24 dp before the phone rows. Scrolling is
        // enabled because the content can be taller than the screen, especially with large fonts.
        PaddedColumn(scrollable = true, subheader = {}) {
            Spacer(modifier = Modifier.height(32.dp))
            SafetyButtonView()
            Spacer(modifier = Modifier.height(48.dp))
            CustomerServiceButtonView()
            Spacer(modifier = Modifier.height(24.dp))
            ContactPhoneInformationView()
            Spacer(modifier = Modifier.height(48.dp))
            KeycardHelpView()
            // No spacer separates these two calls, so when the user has no key cards the bottom
            // rows follow the phone section's 48 dp gap directly.
            BottomStackedButtonHelpView()
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    /**
     * FlowRow is an experimental Compose layout and needs this opt-in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun ContactPhoneInformationView() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        FlowRow {
            Text(
                text = StringResources.getString("generalLost"),
                modifier = Modifier,
                style = MaterialTheme.typography.subtitle3,
            )
            // The weighted spacer pushes the number to the end of the line when label and number
            // fit side by side. If they do not fit, FlowRow wraps the number onto the next line.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = RemoteConfigVM.currentState.generalLostFoundPhoneDisplay,
                modifier = Modifier.clickable {
                    logEvent(AnalyticsEvent.GENERAL_LOST_FOUND_TAP)
                    mainActivity.makeCall(RemoteConfigVM.currentState.generalLostFoundPhone)
                },
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.subtitle2
            )
        }
        // The spacer, divider, spacer sequence separates the general and regional rail rows with
        // 10 dp on either side of the line.
        Spacer(modifier = Modifier.height(10.dp))
        Divider()
        Spacer(modifier = Modifier.height(10.dp))
        FlowRow {
            Text(
                text = StringResources.getString("regionalRailLostFound"),
                modifier = Modifier,
                style = MaterialTheme.typography.subtitle3,
                color = MaterialTheme.colors.onSurface,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = RemoteConfigVM.currentState.rrLostFoundPhoneDisplay,
                modifier = Modifier.clickable {
                    logEvent(AnalyticsEvent.RR_LOST_FOUND_TAP)
                    mainActivity.makeCall(RemoteConfigVM.currentState.rrLostFoundPhone)
                },
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }

    @Composable
    private fun CustomerServiceButtonView(){
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        Text(text = StringResources.getString("customerService"), style = MaterialTheme.typography.h3)
        Text(text = StringResources.getString("questionFeedback"), style = MaterialTheme.typography.body3)
        Spacer(modifier = Modifier.height(10.dp))

        // Screen width in dp and font scale come from the current configuration and drive the card
        // widths computed inside the stack.
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        val fontScale = configuration.fontScale
        // The breakpoint of 1.2 here is the same value as the font scale threshold used for
        // cardModifier below. Both must be edited together to keep the layout choice and the card
        // widths in step.
        DynamicLayoutStack(
            breakpoint = 1.2f,
            verticalContentModifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalContentModifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(bottom = 16.dp)
        ) {
            // With large fonts each card takes the full width, otherwise three cards share the row
            val cardModifier = if (fontScale > 1.2f) Modifier.fillMaxWidth() else Modifier.width(((screenWidth - 56) / 3).dp)
            // The width uses integer division before conversion to dp. For example, a 360 dp
            // screen gives (360 - 56) / 3 = 101 dp per card, and the remainder is dropped.
            MediumCardOption(
                modifier = cardModifier,
                icon = painterResource(R.drawable.call_support),
                text = StringResources.getString("callSupport"),
            ) {
                logEvent(AnalyticsEvent.CALL_SUPPORT_TAP)
                // The support number is read at tap time, so a config refresh before the tap is
                // honoured.
                mainActivity.makeCall(RemoteConfigVM.currentState.supportPhone)
            }
            MediumCardOption(
                modifier = cardModifier,
                icon = painterResource(R.drawable.live_chat),
                text = StringResources.getString("liveChat"),
            ) {
                logEvent(AnalyticsEvent.LIVE_CHAT_TAP)
                // Live chat and the feedback form go through HelpNavigation with the activity,
                // instead of dialing a number.
                HelpNavigation.liveChat(mainActivity)
            }
            MediumCardOption(
                modifier = cardModifier,
                icon = painterResource(R.drawable.feedback_form),
                text = StringResources.getString("feedbackForm"),
            ) {
                logEvent(AnalyticsEvent.FEEDBACK_FORM_TAP)
                HelpNavigation.feedbackForm(mainActivity)
            }
        }
    }

    @Composable
    private fun SafetyButtonView() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        Text(text = StringResources.getString("safety"), style = MaterialTheme.typography.h3)
        Text(text = StringResources.getString("transitPolice"), style = MaterialTheme.typography.body3)
        Spacer(modifier = Modifier.height(10.dp))

        // The whole card is clickable, not just the text, and it dials the help number from remote
        // config.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    logEvent(AnalyticsEvent.CALL_FOR_HELP_TAP)
                    mainActivity.makeCall(RemoteConfigVM.currentState.helpPhone)
                },
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 40.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ){
                // The empty contentDescription leaves accessibility services with nothing to read
                // for the icon; the text beside it carries the label. The aspectRatio of 1 makes
                // it a 24 dp square.
                Image(
                    painter = painterResource(R.drawable.file_report),
                    contentDescription = "",
                    modifier = Modifier
                        .height(24.dp)
                        .aspectRatio(1f)
                )
                Text(text = StringResources.getString("callForHelp"), style = MaterialTheme.typography.subtitle1)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // This card is gated by the same showDorrono value as the inbox action in the top bar.
        if (showDorrono) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        logEvent(AnalyticsEvent.REPORT_A_CONCERN_TAP)
                        // The report flow is started by the main activity rather than
                        // HelpNavigation, and it is reachable here only when the flag is on.
                        mainActivity.launchReportFlow()
                    },
                backgroundColor = MaterialTheme.colors.surface,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 40.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // Only the height is fixed here, with no aspectRatio, so the width follows the
                    // painter's own proportions.
                    Image(
                        painter = painterResource(R.drawable.paw_patrol),
                        contentDescription = "",
                        modifier = Modifier.height(24.dp)
                    )
                    Text(
                        text = StringResources.getString("reportConcern"),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
        }
    }

    @Composable
    private fun BottomStackedButtonHelpView() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()

        // These four rows are always shown, in this order, regardless of account or config state.
        SmallRowOption(
            icon = painterResource(R.drawable.ic_wheelchair_small),
            text = StringResources.getString("accessibility")
        ) {
            logEvent(AnalyticsEvent.ACCESSIBILITY_TAP)
            HelpNavigation.accessibility(mainActivity)
        }
        SmallRowOption(
            icon = painterResource(R.drawable.ic_map),
            text = StringResources.getString("systemMap")
        ) {
            logEvent(AnalyticsEvent.SYSTEM_MAP_TAP)
            HelpNavigation.systemMap(mainActivity)
        }
        SmallRowOption(
            icon = painterResource(R.drawable.ic_info_file),
            text = StringResources.getString("onboarding")
        ) {
            logEvent(AnalyticsEvent.ONBOARDING_TAP)
            // Onboarding uses the RootNavigation extension on the activity, unlike the other rows,
            // which route through HelpNavigation.
            mainActivity.onboarding()
        }
        SmallRowOption(
            icon = painterResource(R.drawable.ic_info_grey),
            text = StringResources.getString("aboutApp")
        ) {
            logEvent(AnalyticsEvent.ABOUT_THE_APP_TAP)
            HelpNavigation.aboutApp(mainActivity)
        }
    }

    @Composable
    private fun KeycardHelpView() {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        // Reads the current key card state value through the DataUtils getState helper on
        // AccountState's view model.
        val state = AccountState.keyCardVM.state.getState().value

        // With an empty keyCards list the row is not emitted at all, so a user with no cards sees
        // no lost or damaged option. Otherwise the tap passes the whole list captured at
        // composition to the report screen.
        if (state.keyCards.isNotEmpty())
            SmallRowOption(
                icon = painterResource(R.drawable.ic_shield_no),
                text = StringResources.getString("reportLostOrDamaged")
            ) {
                logEvent(AnalyticsEvent.REPORT_KEYCARD_TAP)
                HelpNavigation.reportCard(mainActivity, state.keyCards)
            }
    }

    /**
     * Preview entry for the Android Studio tooling, drawn with a background.
     */
    @Composable
    @Preview(showBackground = true)
    fun PreviewUI() {
        // The preview builds a fresh instance, which reads showDorrono from the current remote
        // config state at construction.
        HelpMainView().BuildUI()
    }
}
