/*
 * Callback with no arguments that calls AccountNavigation.addPaymentMethod with the held activity
 * and the fixed string "false".
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation

internal class AddPaymentMethodAction(private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        AccountNavigation.addPaymentMethod(mainActivity, "false")
    }
}
