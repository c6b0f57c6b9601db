/*
 * Builds the account popup UI opened straight into its login flow, as a composable that takes a
 * navigation back stack entry.
 */
package org.mivario.mobile.multiplatform.android.screen.onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import org.mivario.mobile.multiplatform.android.screen.account_popup.AccountPopupMainView

@Composable
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun OnboardingGuideLoginPopup(entry: NavBackStackEntry) =
        AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.LOGIN)
