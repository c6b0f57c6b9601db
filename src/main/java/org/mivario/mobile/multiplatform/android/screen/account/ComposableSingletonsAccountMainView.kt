/*
 * Provides two back-stack content lambdas for the account main screen, and both ignore the
 * NavBackStackEntry they receive.
 */
package org.mivario.mobile.multiplatform.android.screen.account

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView
import org.mivario.mobile.multiplatform.android.screen.home.component.screen.TripResultsPreferencesBottomSheetContent
import org.mivario.mobile.multiplatform.caching.AppStorageCache

object ComposableSingletonsAccountMainView {
    /**
     * Draws the trip-results preferences sheet from the preferences held in
     * AppStorageCache.current. Each change is written back through updatePreferences, so the sheet
     * always reads from and writes to the same cache.
     */
    internal val lambda_1: @Composable (NavBackStackEntry) -> Unit =
        {
            TripResultsPreferencesBottomSheetContent().BuildUI(
                AppStorageCache.current.preferencesObject,
                true,
                { preferences -> AppStorageCache.current.updatePreferences(preferences) },
            )
        }

    internal val lambda_2: @Composable (NavBackStackEntry) -> Unit =
        {
            AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.LOGIN)
        }
}
