/*
 * Handler that logs the add-payment-method event through the view, then opens the account flow for
 * adding a payment method, passing the string "true" as useCacheStr.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.account.AccountNavigation
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class OpenAddPaymentMethod(
    private val view: BuyPassCheckoutView,
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.BUY_PASS_CHECKOUT_ADD_PAY_METHOD)
        AccountNavigation.addPaymentMethod(myActivity = mainActivity, useCacheStr = "true")
    }
}
