package org.mivario.mobile.multiplatform.android

import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.SystemUiController

/** The Scaffold's top bar: the activity's TopBar. */
internal class BuildUiTopBar(
    private val activity: MainActivity,
    private val systemUiController: SystemUiController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.topBar.BuildUI(activity.navController, systemUiController)
    }
}
