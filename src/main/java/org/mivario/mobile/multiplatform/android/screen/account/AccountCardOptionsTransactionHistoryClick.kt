/*
 * Logs the transaction-history tap and, when a preferred key card exists, opens its history
 * through BuyNavigation.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import org.mivario.mobile.multiplatform.android.MainActivity
import org.mivario.mobile.multiplatform.android.screen.buy.BuyNavigation
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject
import org.mivario.mobile.multiplatform.model.AnalyticsEvent

internal class AccountCardOptionsTransactionHistoryClick(
    private val view: AccountMainView,
    private val preferredKeycard: KeyCardObject?,
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        view.logEvent(
            AnalyticsEvent.ACCOUNT_TXN_HISTORY
        )
        // The card is captured at construction, not read at tap time. When it is null, the tap is
        // logged but nothing opens.
        preferredKeycard?.let { BuyNavigation.transactionHistoryView(activity, it) }
    }
}
