/*
 * Captures route arguments; invoking it with a controller navigates to the renameCard route.
 */
package org.mivario.mobile.multiplatform.android.screen.buy

import androidx.navigation.NavHostController

internal class BuyNavigationRenameCardView(
    private val args: Map<String, String>
) : (NavHostController) -> Unit {
    /**
     * Each call navigates again and reuses the same args.
     */
    override fun invoke(navHostController: NavHostController) {
        navHostController.navigate(BuyNavigation.Routes.renameCard.generateRouteWithValues(args))
    }
}
