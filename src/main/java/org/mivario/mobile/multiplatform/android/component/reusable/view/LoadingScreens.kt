/*
 * Adds a BuildUIPreview extension on LoadingScreens that draws LoadingScreen inside a Box filling
 * all available space.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LoadingScreens.BuildUIPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        LoadingScreen()
    }
}
