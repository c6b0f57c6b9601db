package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.runtime.State
import androidx.compose.ui.BiasAlignment

/**
 * Reads bias.value only on each call, so the alignment follows the animation without rebuilding
 * this object.
 */
internal class AnimatedBiasAlignment(
    private val bias: State<Float>,
) : () -> BiasAlignment {

    // Horizontal bias follows the animated value, vertically centered
    override fun invoke(): BiasAlignment =
        BiasAlignment(
            bias.value,
            0f
        )
}
