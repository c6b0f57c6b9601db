/*
 * Holds ready-made composable lambdas for the account popup. Three of them take a navigation
 * back-stack entry, ignore it, and build a new AccountPopupMainView for a fixed AccountFlow. The
 * fourth draws a red cancel icon.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.theme.alertRed

internal object AccountLoginViewLambdas {

	internal val lambda1: @Composable (NavBackStackEntry) -> Unit =@Composable { AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.CHANGE_PASSWORD) }

	internal val lambda2: @Composable (NavBackStackEntry) -> Unit =@Composable { AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.RESET_PASSWORD) }

	/**
	 * Takes no arguments. The icon fills its parent's bounds and is tinted with the theme's
	 * alertRed colour. It has a null contentDescription, so accessibility services treat it as
	 * decorative.
	 */
	internal val lambda3: @Composable () -> Unit =@Composable { Icon(imageVector = Icons.Rounded.Cancel,
			contentDescription = null,
			modifier = Modifier.fillMaxSize(),
			tint = MaterialTheme.colors.alertRed) }

	/**
	 * Builds the same RESET_PASSWORD flow as lambda2.
	 */
	internal val lambda4: @Composable (NavBackStackEntry) -> Unit =@Composable { AccountPopupMainView().BuildUI(AccountPopupMainView.AccountFlow.RESET_PASSWORD) }
}
