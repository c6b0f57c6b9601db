/*
 * Action that calls AccountState.keytixVM.update and then navigates to the Buy base route with the
 * KEY_TIX tab, using the held activity. Both steps happen on every call, in that order.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.state.AccountState
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.android.screen.buy.component.view.BuyMainViewTab

internal class ReturnToKeyTix(private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        AccountState.keytixVM.update()
        BuyNavigation.base(mainActivity, BuyMainViewTab.ViewTab.KEY_TIX)
    }
}
