/*
 * Handler that refreshes the account's products, then opens the buy base screen on the key card
 * tab.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab

internal class ReturnToKeyCardBuy(
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        AccountState.refreshProducts()
        BuyNavigation.base(
            myActivity = mainActivity,
            initialScreen = BuyMainViewTab.ViewTab.KEY_CARD
        )
    }
}
