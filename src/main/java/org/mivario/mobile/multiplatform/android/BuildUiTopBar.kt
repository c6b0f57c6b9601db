package org.mivario.mobile.multiplatform.android

import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.SystemUiController

/** The Scaffold's top bar: the activity's TopBar. */
internal fun BuildUiTopBar(
    activity: MainActivity,
    systemUiController: SystemUiController
): @Composable () -> Unit = {
    activity.topBar.BuildUI(activity.navController, systemUiController)
}
