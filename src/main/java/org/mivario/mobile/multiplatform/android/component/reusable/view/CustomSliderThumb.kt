/*
 * Supplies a Material3 slider thumb as a composable function object. The `colors`, `enabled` flag
 * and interaction source are fixed when the object is built. Each call ignores the `positions`
 * argument and draws the default thumb with those values.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderPositions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

internal class CustomSliderThumb(
    private val interactionSource: MutableInteractionSource,
    private val colors: SliderColors,
    private val enabled: Boolean,
) : @Composable (SliderPositions) -> Unit {

    @Composable
    override fun invoke(positions: SliderPositions) {
        // `size` precedes `shadow`, so the 12dp elevation shadow is drawn around a 32dp circle.
        val modifier = Modifier
            .size(size = 32.dp)
            .shadow(
                elevation = 12.dp, shape = CircleShape
            )
        SliderDefaults.Thumb(
            interactionSource = interactionSource,
            modifier = modifier,
            colors = colors,
            enabled = enabled
        )
    }
}
