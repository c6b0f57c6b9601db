/*
 * Holds content lambdas whose AnimatedContentScope receiver and NavBackStackEntry parameter match
 * a navigation-compose destination. Each lambda ignores the entry and calls BuildUI on a new
 * account view: login, creation, change password, expired password or reset password.
 */
package org.mivario.mobile.multiplatform.android.screen.account_popup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.mivario.mobile.multiplatform.android.screen.account.AccountChangePasswordView
import org.mivario.mobile.multiplatform.android.screen.account.AccountResetPasswordView
import org.mivario.mobile.multiplatform.platform.StringResources

internal object AccountPopupNavigationLambdas {

	/**
	 * The entry's route arguments are never read, so each destination's view gets all its input
	 * from its own constructor and BuildUI call.
	 */
	internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =@Composable { entry -> AccountLoginView().BuildUI() }

	internal val lambda2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =@Composable { entry -> AccountCreationView().BuildUI() }

	internal val lambda3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =@Composable { entry -> AccountChangePasswordView().BuildUI() }

	/**
	 * Shows the same change-password view as lambda3, but passes BuildUI the localized string for
	 * the "passwordExpiration" key.
	 */
	internal val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =@Composable { entry -> AccountChangePasswordView().BuildUI(StringResources.getString("passwordExpiration")) }

	internal val lambda5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =@Composable { entry -> AccountResetPasswordView().BuildUI() }
}
