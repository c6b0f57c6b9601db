/*
 * Supplies a navigation destination body that ignores its back-stack entry and always builds the
 * UI of a new HomeMainView.
 */
package org.mivario.mobile.multiplatform.android.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val homeNavigationLambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { _: NavBackStackEntry -> HomeMainView().BuildUI() }
