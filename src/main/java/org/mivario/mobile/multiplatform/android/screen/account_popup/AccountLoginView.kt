/*
 * Shows a login form inside the main activity's bottom sheet and routes the user onward based on
 * the shared account view model's state. Each recomposition reads that state. A required password
 * change or unlock swaps the sheet content to another view, while a successful authentication
 * refreshes the account state, closes the sheet and may end onboarding. Until the view model
 * reports loaded, a centered loading screen replaces the form. The form keeps the username and
 * password in local remembered state, prefilled from the key cache, and passes them to the view
 * model's login call; an error in the state opens a warning dialog.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.mivario.mobile.multiplatform.android.component.reusable.PopupDialogs
import org.mivario.mobile.multiplatform.android.component.reusable.view.Buttons
import org.mivario.mobile.multiplatform.android.component.reusable.view.LoadingScreens
import org.mivario.mobile.multiplatform.android.component.reusable.view.PaddedColumn
import org.mivario.mobile.multiplatform.android.component.reusable.view.TextFields
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.theme.buttonColor
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.drawBorder
import org.mivario.mobile.multiplatform.android.util.DataUtils
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.base.BaseKMPViewModel
import org.mivario.mobile.multiplatform.caching.KeyServiceCache
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.platform.StringResources
import org.mivario.mobile.multiplatform.android.screen.account.AccountChangePasswordView
import org.mivario.mobile.multiplatform.android.screen.account.AccountResetPasswordView
import org.mivario.mobile.multiplatform.android.util.DataUtils.getState
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

/**
 * Implements AnalyticsLoggable so the button handlers below can call logEvent directly.
 */
class AccountLoginView: AnalyticsLoggable {
    @Composable
    fun BuildUI() {
        // Resolved from the composition's context; used both to replace the sheet content and to
        // close the sheet.
        val mainActivity = LocalContext.current.getMainActivity()
        // Remembered across recompositions, so the dialog stays open once an error has set this
        // flag.
        val openAlertDialog = remember { mutableStateOf(false) }
        // Reading the state through getState subscribes this composable, so each state change
        // reruns the routing branches below.
        val accountViewState = AccountState.accountVM.state.getState().value
        // Prefill the fields with the last stored credentials
        val lastUsedUsername = KeyServiceCache.current.usernames.lastOrNull()
        // May be null when no password was stored; the password field then starts empty.
        val lastUsedPassword = KeyServiceCache.current.password
        // remember takes the cached value only on first composition, so later cache changes do not
        // overwrite what the user typed. With no stored username, lastOrNull gives null and the
        // field starts as an empty string.
        val username = remember { mutableStateOf(lastUsedUsername ?: "") }
        val password =  remember { mutableStateOf(lastUsedPassword ?: "") }

        // The branch order sets priority. If needsChangePassword and isAuthenticated are both
        // true, the change-password view is shown and the authenticated effect is not started.
        if(accountViewState.needsChangePassword){
            // Assigning a new lambda replaces this whole view in the sheet, so this login form
            // stops being composed.
            mainActivity.bottomSheetContent.value = { AccountChangePasswordView().BuildUI() }
        } else if(accountViewState.needsAccountUnlocked){
            mainActivity.bottomSheetContent.value = { AccountResetPasswordView().BuildUI() }
        } else if (accountViewState.isAuthenticated) {
            // This runs once each time the state turns authenticated while the view is shown. The
            // account state is refreshed before the sheet closes, and onboarding ends only when the
            // user is not already on the account screen.
            LaunchedEffect(Unit) {
                // Runs before closeBottomSheet, so the refresh is requested while this view is
                // still the sheet content.
                AccountState.refreshAccountState()
                mainActivity.closeBottomSheet()
                if (!mainActivity.onAccount) {
                    mainActivity.endOnboarding()
                }
            }
        }
        // When the state has no error text, the dialog falls back to the generic description
        // string.
        PopupDialogs.PopupDialog(
            state = openAlertDialog,
            headerIcon = { Icon(Icons.Filled.Warning, contentDescription = null) },
            headerText = StringResources.getString("notabletologin"),
            descriptionText = AccountState.accountVM.state.getState().value.error ?:
                StringResources.getString("notabletologindescription")
        )
        // fillMaxSize gives the column the full height, which the weighted spacers in the loading
        // branch divide between them.
        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                if(!BaseKMPViewModel.areAllLoaded(AccountState.accountVM).getState(false).value){
                    // Two equal-weight spacers split the free height evenly, which centers the
                    // loading screen vertically.
                    Spacer(modifier = Modifier.weight(1f))
                    LoadingScreens.LoadingScreen()
                    Spacer(modifier = Modifier.weight(1f))
                } else {
                    // Evaluated on every recomposition of the loaded branch, so any non-null error
                    // sets the dialog flag to true again.
                    if(AccountState.accountVM.state.getState().value.error != null){
                        openAlertDialog.value = true
                    }
                    // A header row with only a hairline bottom border, which separates the title
                    // from the scrollable form below it.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .drawBorder(
                            color = MaterialTheme.colors.onSurface,
                            bottom = Dp.Hairline,
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = {
                            Text(StringResources.getString("loginToMyAccount"),
                                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 32.dp, bottom = 8.dp),
                                color = MaterialTheme.colors.onSurface,
                                style = MaterialTheme.typography.h1
                            )
                        }
                    )
                    // With scrollable set to true, the fields and buttons can scroll when they
                    // exceed the available height.
                    PaddedColumn.PaddedColumn(
                        scrollable = true,
                        content = {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    TextFields.StandardTextField(
                                        value = username.value,
                                        onValueChange = {
                                            username.value = it
                                        },
                                        label = StringResources.getString("userName"),
                                        backgroundColor = MaterialTheme.colors.surface)
                                    TextFields.StandardTextField(
                                        value = password.value,
                                        onValueChange = {
                                            password.value = it
                                        },
                                        label = StringResources.getString("password"),
                                        backgroundColor = MaterialTheme.colors.surface,
                                        isPassword = true)
                                }
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            Buttons.PrimaryButton(
                                text = StringResources.getString("logIn"),
                                modifier = Modifier.fillMaxWidth(),
                                buttonColor = MaterialTheme.colors.buttonColor,
                                onClick = {
                                    if(username.value.isNotBlank() && password.value.isNotBlank()){
                                        // Only reached when both fields hold non-whitespace text.
                                        // A blank username or password makes the tap do nothing,
                                        // and no event is logged.
                                        logEvent(AnalyticsEvent.ACCOUNT_SHEET_LOGIN_TAP)
                                        // The login result arrives through the view model's state,
                                        // which drives the routing branches at the top of this
                                        // method, rather than through any return value here.
                                        AccountState.accountVM.login(username.value, password.value)
                                    }
                                }
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            Buttons.PrimaryOutlineButton(
                                text = StringResources.getString("forgotcredentials"),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    logEvent(AnalyticsEvent.ACCOUNT_SHEET_FORGOT_TAP)
                                    mainActivity.bottomSheetContent.value = { AccountResetPasswordView().BuildUI() }
                                }
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                        }
                    )
                }
            }
        )
    }
}
