/*
 * Renders the account profile screen from the view state in AccountState.accountVM and sets the
 * hosting MainActivity's top bar for the profile route. A loading screen is shown until the view
 * model reports that everything is loaded. After that, a column of labeled sections is built from
 * userInfo and accountResponse, and each missing value is shown as empty text. Two buttons lead
 * elsewhere: change-password fills and opens the activity's bottom sheet, and edit-profile opens a
 * link read from remote config. Each button logs an analytics event before acting.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.R
import org.mivario.mobile.multiplatform.android.component.reusable.DynamicLayout
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.body3
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.FontUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.model.account.AccountViewState
import org.mivario.mobile.multiplatform.model.remoteConfig.RemoteConfigVM
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.FontUtils.bold
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Holds no state of its own; everything shown is read during composition from
 * AccountState.accountVM, RemoteConfigVM.currentState and the hosting activity.
 */
class ProfileView: AnalyticsLoggable {

    @Composable
    fun BuildUI() {
        val context = LocalContext.current
        // The screen depends on the activity for three things: updating the top bar, showing the
        // bottom sheet and opening the edit-profile link.
        val mainActivity: MainActivity = context.getMainActivity()
        // Read through a property delegate, so each use of accountState below gets the delegate's
        // current value rather than a copy taken once.
        val accountState: AccountViewState by AccountState.accountVM.state.getState()
        // userInfo may be null; every field read from it falls back to an empty string.
        val userInfo = accountState.userInfo
        // Read from the current configuration and compared against the same 1.4 threshold that
        // both DynamicLayoutStack calls receive as their breakpoint.
        val fontScale = LocalConfiguration.current.fontScale

        //update Top Bar data
        mainActivity.updateTopBar(
            mainText = StringResources.getString("profile"),
            backgroundColor = MaterialTheme.colors.primary,
            textColor = MaterialTheme.colors.onPrimary,
            routeCheck = AccountNavigation.Routes.profile
        )

        // The outer column scrolls vertically, so all six sections stay reachable on short screens
        // or at large font scales.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // false is passed to getState, and the sections are only built once this value turns
            // true.
            val areAllLoaded by BaseKMPViewModel.areAllLoaded(AccountState.accountVM).getState(false)
            // While not loaded, this branch replaces every section with the loading screen.
            if (!areAllLoaded) {
                // The spacers on either side of the loading screen carry the same weight, 1f.
                Spacer(modifier = Modifier.weight(1f))
                LoadingScreens.LoadingScreen()
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The inner column pads the content by 20dp horizontally and 32dp vertically,
                    // and spaces consecutive sections 32dp apart.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 32.dp),
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        ComposeUtils.NewSection(StringResources.getString("personalInformation")) {
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("firstName"),
                                value = userInfo?.firstname ?: ""
                            )

                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("lastName"),
                                value = userInfo?.lastname ?: ""
                            )

                            // Email and the fields after it come from accountResponse; when the
                            // response is null, they all show empty text.
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("email"),
                                value = accountState.accountResponse?.email ?: ""
                            )

                            // The label comes from the response when it is present. For example,
                            // if phoneDisplayLabel is null, the localized "phone" string is used,
                            // and the value is empty only if phoneDisplayValue or the whole
                            // response is null.
                            ComposeUtils.SimpleSectionData(
                                label =
                                    (accountState.accountResponse?.phoneDisplayLabel
                                        ?: StringResources.getString("phone")),
                                value = accountState.accountResponse?.phoneDisplayValue ?: ""
                            )
                        }

                        ComposeUtils.NewSection(StringResources.getString("loginDetails")) {
                            // The username row shows userInfo.sub, not any field of
                            // accountResponse.
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("userName"),
                                value = userInfo?.sub ?: ""
                            )

                            // The Text below takes weight(1f) only when fontScale is below 1.4,
                            // matching this breakpoint. At fontScale 1.0 it gets weight(1f); at
                            // 1.5 it gets a plain Modifier. Keep the two numbers equal if either
                            // one changes.
                            DynamicLayout.DynamicLayoutStack(
                                breakpoint = 1.4f,
                                horizontalContentModifier = Modifier.fillMaxHeight()
                            ) {
                                // weight comes from the enclosing Column
                                Text(
                                    text = StringResources.getString("editPassword"),
                                    modifier =
                                        if (fontScale < 1.4f)
                                            Modifier.weight(1f)
                                        else
                                            Modifier,
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.body3.bold()
                                )

                                // In this handler the event is logged first, then the bottom sheet
                                // content is assigned, and only then is the sheet shown, so the
                                // sheet opens with this content. This button alone adds 14dp of
                                // end padding.
                                Buttons.SecondaryAltButton(
                                    modifier = Modifier.padding(end = 14.dp),
                                    text = StringResources.getString("changePassword"),
                                    buttonColor = MaterialTheme.colors.buttonColor,
                                    textColor = MaterialTheme.colors.onPrimary,
                                    onClick = {
                                        logEvent(AnalyticsEvent.ACCOUNT_PROFILE_CHANGE_PASSWORD_TAP)
                                        mainActivity.bottomSheetContent.value =
                                            ComposableSingletonsProfileView.lambda_1
                                        mainActivity.showBottomSheet()
                                    }
                                )
                            }
                        }

                        // Both security values are displayed exactly as they come in the response,
                        // or as empty text when the response is null.
                        ComposeUtils.NewSection(StringResources.getString("security")) {
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("securityQuestion"),
                                value = accountState.accountResponse?.security_q ?: ""
                            )

                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("securityAnswer"),
                                value = accountState.accountResponse?.security_a ?: ""
                            )
                        }

                        // The single entry uses the response's fullAddress, with the same empty
                        // fallback.
                        ComposeUtils.NewSection(StringResources.getString("address")) {
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("address"),
                                value = accountState.accountResponse?.fullAddress ?: ""
                            )
                        }

                        // The contact method and language strings are shown as they are returned;
                        // nothing here maps them to localized text.
                        ComposeUtils.NewSection(StringResources.getString("contactPreferences")) {
                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("preferredMethod"),
                                value = accountState.accountResponse?.preferred_contact_method ?: ""
                            )

                            ComposeUtils.SimpleSectionData(
                                label = StringResources.getString("preferredLanguage"),
                                value = accountState.accountResponse?.preferred_language ?: ""
                            )
                        }

                        ComposeUtils.NewSection(StringResources.getString("editProfileDetails")) {
                            // This bold heading sits above the row of text and button, outside the
                            // DynamicLayoutStack, so it is laid out the same way at any font
                            // scale.
                            Text(
                                text = StringResources.getString("profileDetails"),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.body3.bold()
                            )

                            // This uses the same 1.4 pairing of breakpoint and fontScale check as
                            // the login-details row; the Text gets weight(1f) only below that
                            // scale.
                            DynamicLayout.DynamicLayoutStack(
                                breakpoint = 1.4f,
                                horizontalContentModifier = Modifier.fillMaxHeight()
                            ) {
                                // weight comes from the enclosing Column
                                Text(
                                    text = StringResources.getString("logInOnTheWebsite"),
                                    modifier =
                                        if (fontScale < 1.4f)
                                            Modifier.weight(1f)
                                        else
                                            Modifier,
                                    color = MaterialTheme.colors.onSurface,
                                    style = MaterialTheme.typography.body3
                                )

                                // editKeyProfile is read inside the click lambda, so the link
                                // reflects the remote config state at the moment of the tap, not
                                // at composition time.
                                Buttons.SecondaryAltButton(
                                    text = StringResources.getString("editProfile"),
                                    icon = painterResource(R.drawable.ic_link_out),
                                    buttonColor = MaterialTheme.colors.buttonColor,
                                    textColor = MaterialTheme.colors.onPrimary,
                                    onClick = {
                                        logEvent(AnalyticsEvent.ACCOUNT_PROFILE_EDIT_PROFILE_TAP)
                                        mainActivity.openLink(RemoteConfigVM.currentState.editKeyProfile)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The preview renders only a section header with an empty body and needs no view model state,
     * because it skips BuildUI entirely.
     */
    @Preview
    @Composable
    fun SimpleSectionPreview() {
        ComposeUtils.NewSection(StringResources.getString("personalInformation")) {
        }
    }

}
