/*
 * Supplies a Material3 slider track as a composable function object, drawing the default track
 * across the full width. It uses the positions passed at each call with the colours and enabled
 * flag fixed at construction.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CustomSliderTrack(
    private val colors: SliderColors,
    private val enabled: Boolean,
) : @Composable (SliderPositions) -> Unit {

    @Composable
    override fun invoke(positions: SliderPositions) {
        SliderDefaults.Track(
            sliderPositions = positions,
            modifier = Modifier.fillMaxWidth(),
            colors = colors,
            enabled = enabled
        )
    }
}
