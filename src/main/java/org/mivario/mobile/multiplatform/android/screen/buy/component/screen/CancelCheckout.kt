/*
 * Cancel handler that logs the checkout cancel-tap event through the view, then navigates up from
 * the main activity.
 */
package org.mivario.mobile.multiplatform.android.screen.buy.component.screen

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class CancelCheckout(
    private val view: BuyPassCheckoutView,
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(AnalyticsEvent.BUY_PASS_CHECKOUT_CANCEL_TAP)
        mainActivity.navigateUp()
    }
}
