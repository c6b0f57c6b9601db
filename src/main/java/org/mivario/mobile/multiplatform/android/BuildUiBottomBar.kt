package org.mivario.mobile.multiplatform.android

import androidx.compose.runtime.Composable

/** The Scaffold's bottom bar: the five tabs. */
internal fun BuildUiBottomBar(activity: MainActivity): @Composable () -> Unit = {
    activity.navigationBottomBar.BuildUI(activity)
}
