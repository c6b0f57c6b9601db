/*
 * Destination content that draws nothing and only clears the activity's bottom sheet; the
 * navigation signature requires the back stack entry, but the entry is ignored.
 */
package org.mivario.mobile.multiplatform.android

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

class CloseBottomSheetContent(private val activity: MainActivity) {

    @ExperimentalMaterialApi
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") it: NavBackStackEntry
    ) {
        activity.BottomSheetClear()
    }
}
