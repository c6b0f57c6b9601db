package org.mivario.mobile.multiplatform.android

import androidx.compose.runtime.Composable

/** The Scaffold's bottom bar: the five tabs. */
internal class BuildUiBottomBar(private val activity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.navigationBottomBar.BuildUI(activity)
    }
}
