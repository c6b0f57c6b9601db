/*
 * Shows the account popup inside a bottom sheet, with a close button row at the top and a
 * navigation host below it. BuildUI creates a remembered nav controller, stores it in the lateinit
 * field, and builds the graph from accountPopupNavigation. It then calls the
 * AccountPopupNavigation function that matches the requested AccountFlow on this view.
 * performNavigation runs a caller's navigation lambda against that same stored controller, so it
 * depends on BuildUI having run first.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import org.mivario.mobile.multiplatform.android.theme.MIVARIOApplicationTheme
import org.mivario.mobile.multiplatform.android.theme.neutralGray60
import org.mivario.mobile.multiplatform.android.util.ComposeUtils.clickable
import org.mivario.mobile.multiplatform.android.util.Utils
import org.mivario.mobile.multiplatform.model.AnalyticsEvent
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.accountPopupNavigation
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.changePassword
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.changePasswordNinety
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.createAccount
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.login
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupNavigation.resetPassword
import org.mivario.mobile.multiplatform.android.util.Utils.getMainActivity

class AccountPopupMainView: AnalyticsLoggable {
    /**
     * Set only in BuildUI, so reading it before the first composition throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    fun performNavigation(navFunction: (NavHostController) -> Unit) {
        // The stored value comes from rememberNavController, which returns a NavHostController, so
        // this cast holds once BuildUI has set the field.
        val navHostController = navController as NavHostController
        navFunction(navHostController)
    }

    /**
     * Each value maps to exactly one call in the when block at the end of BuildUI.
     */
    enum class AccountFlow {
        LOGIN, CREATE_ACCOUNT, CHANGE_PASSWORD, NINETY_DAY_CHANGE_PASSWORD, RESET_PASSWORD
    }

    @Composable
    fun BuildUI(accountFlow: AccountFlow) {
        val context = LocalContext.current
        val mainActivity = context.getMainActivity()
        // rememberNavController returns the same instance across recompositions, so reassigning
        // the field keeps it pointing at one controller.
        navController = rememberNavController()

        MIVARIOApplicationTheme {
            Box(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxSize()
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp)) {
                        // The weighted spacer takes all free width, which pushes the close icon to
                        // the right end of the row.
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                        )
                        Icon(
                            imageVector = Icons.Sharp.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    // Clears any error held by the account view model that is
                                    // shared through AccountState, then logs the tap before the
                                    // sheet is dismissed.
                                    AccountState.accountVM.clearError()
                                    logEvent(AnalyticsEvent.ACCOUNT_SHEET_CLOSE_TAP)
                                    mainActivity.closeBottomSheet()
                                },
                            tint = MaterialTheme.colors.neutralGray60
                        )
                    }
                    // The start route must match a destination that accountPopupNavigation
                    // registers, or NavHost fails when it builds the graph.
                    NavHost(navController = navController as NavHostController, startDestination = "accountPopup") {
                        // The trailing lambda is the graph's way to dismiss the sheet, doing the
                        // same as the close icon apart from clearing the error and logging.
                        accountPopupNavigation(navController as NavHostController) {
                            mainActivity.closeBottomSheet()
                        }
                    }

                    // Open the screen for the requested account flow
                    when (accountFlow) {
                        // The explicit label is needed because inside Column the nearest implicit
                        // receiver is ColumnScope. This when block runs again on every
                        // recomposition of the Column.
                        AccountFlow.LOGIN -> this@AccountPopupMainView.login()
                        AccountFlow.CREATE_ACCOUNT -> this@AccountPopupMainView.createAccount()
                        AccountFlow.CHANGE_PASSWORD -> this@AccountPopupMainView.changePassword()
                        AccountFlow.NINETY_DAY_CHANGE_PASSWORD -> this@AccountPopupMainView.changePasswordNinety()
                        AccountFlow.RESET_PASSWORD -> this@AccountPopupMainView.resetPassword()
                    }
                }
            }
        }
   }
}
