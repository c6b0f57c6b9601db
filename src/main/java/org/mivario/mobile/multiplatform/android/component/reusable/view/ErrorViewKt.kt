/*
 * Renders ErrorView in Android Studio's design preview, wrapping it in a white Column and passing
 * a sample missing-item name so that both formatted strings show up.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun previewErrorView() {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This uses the public entry point, so the preview shows the layout without a button.
        ErrorView.BuildUI("spaghettiOs")
    }
}
