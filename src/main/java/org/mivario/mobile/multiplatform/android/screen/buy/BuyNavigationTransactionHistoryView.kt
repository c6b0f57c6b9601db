/*
 * Captures route arguments; invoking it with a controller navigates to the transactionHistory
 * route.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.navigation.NavHostController

internal class BuyNavigationTransactionHistoryView(
    private val args: Map<String, String>
) : (NavHostController) -> Unit {
    /**
     * Every call passes the stored args map unchanged to generateRouteWithValues.
     */
    override fun invoke(navHostController: NavHostController) {
        navHostController.navigate(BuyNavigation.Routes.transactionHistory.generateRouteWithValues(args))
    }
}
