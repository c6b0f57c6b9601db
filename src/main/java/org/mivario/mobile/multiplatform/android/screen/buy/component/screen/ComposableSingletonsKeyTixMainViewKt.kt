/*
 * Holds three private navigation destination bodies, each building a new AccountPopupMainView for
 * one account flow: ninety-day password change, account creation or login.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView

@Suppress("UnusedReceiverParameter")
private val `lambda-1`: @Composable (NavBackStackEntry) -> Unit = @Composable {
    // The NavBackStackEntry parameter is never read, so no route arguments reach the flow. The
    // view object is constructed anew each time this body runs.
    AccountPopupMainView().BuildUI(
        accountFlow = AccountPopupMainView.AccountFlow.NINETY_DAY_CHANGE_PASSWORD
    )
}

@Suppress("UnusedReceiverParameter")
private val `lambda-2`: @Composable (NavBackStackEntry) -> Unit = @Composable {
    AccountPopupMainView().BuildUI(
        accountFlow = AccountPopupMainView.AccountFlow.CREATE_ACCOUNT
    )
}

@Suppress("UnusedReceiverParameter")
private val `lambda-3`: @Composable (NavBackStackEntry) -> Unit = @Composable {
    AccountPopupMainView().BuildUI(
        accountFlow = AccountPopupMainView.AccountFlow.LOGIN
    )
}
