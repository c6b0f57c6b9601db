/*
 * Returns the Scaffold's content lambda. It hosts a NavHost on the activity's controller, starting
 * at the root route and padded by the Scaffold's inner padding so content sits between the bars.
 * If that controller is not a NavHostController, the cast throws ClassCastException.
 */
package org.mivario.mobile.multiplatform.android

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import org.mivario.mobile.multiplatform.android.RootNavigation.rootNavigation

/**
 * The Scaffold's body: the tabs' graph (RootNavigation) and the bottom sheet every screen fills
 * through MainActivity.bottomSheetContent.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
internal fun BuildUiBody(activity: MainActivity): @Composable (PaddingValues) -> Unit = { padding ->
    val navController = activity.navController as NavHostController
    NavHost(
        navController = navController,
        startDestination = RootNavigation.Routes.root.route,
        modifier = Modifier.padding(padding)
    ) {
        rootNavigation(navController)
        // The sheet destination draws whatever composable the activity's bottomSheetContent
        // currently holds, passing it the back stack entry.
        bottomSheet(RootNavigation.Routes.sheet.route) { activity.bottomSheetContent.value(it) }
    }
}
