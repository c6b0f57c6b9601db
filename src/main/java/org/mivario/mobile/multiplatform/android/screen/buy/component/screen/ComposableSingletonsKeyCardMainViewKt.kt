/*
 * Holds one private navigation destination body that ignores its back-stack entry and builds a new
 * AccountPopupMainView in the ninety-day password-change flow.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView

@Suppress("UnusedReceiverParameter")
private val `lambda-1`: @Composable (NavBackStackEntry) -> Unit = @Composable {
    AccountPopupMainView().BuildUI(
        accountFlow = AccountPopupMainView.AccountFlow.NINETY_DAY_CHANGE_PASSWORD
    )
}
