/*
 * Holds two composable lambdas for the profile screen: the content for one route and a block of
 * labelled section rows.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.mobile.multiplatform.android.util.ComposeUtils
import org.mivario.mobile.multiplatform.platform.StringResources

object ComposableSingletonsProfileView {
    /**
     * Ignores its back-stack entry and opens the account popup in its CHANGE_PASSWORD flow.
     */
    internal val lambda_1: @Composable (NavBackStackEntry) -> Unit =
        {
            AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.CHANGE_PASSWORD)
        }

    /**
     * Both rows use the "firstName" label looked up through StringResources, and each shows a
     * fixed literal value.
     */
    internal val lambda_2: @Composable () -> Unit =
        {
            ComposeUtils.SimpleSectionData(
                StringResources.getString("firstName"),
                "werwer",
            )
            ComposeUtils.SimpleSectionData(
                StringResources.getString("firstName"),
                "werfsdfdsfwer",
            )
        }
}
