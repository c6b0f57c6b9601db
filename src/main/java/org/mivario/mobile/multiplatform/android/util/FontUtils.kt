/*
 * Extension helpers that return restyled copies of a TextStyle, plus two composables that read
 * LocalDensity to soften or undo the system font scale; at a linear scale of 1.5,
 * nonLinearlyScaled turns 16 into 16 - (24 - 16) / 4 = 14.
 */
package org.mivario.mobile.multiplatform.android.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object FontUtils {
    public fun TextStyle.bold() = copy(
        fontWeight = FontWeight.Bold
    )

    public fun TextStyle.size(size: TextUnit) = copy(fontSize = size)

    /**
     * Moderates system text scaling: the font size is reduced by the part the system
     * font scale adds to it, divided by [d].
     */
    @Composable
    public fun TextStyle.nonLinearlyScaled(d: Double = 4.0) = copy(
        fontSize = fontSize.value.let { size ->
            size - (LocalDensity.current.run { fontSize.toDp().value } - size) / d
        }.sp
    )

    public fun TextStyle.rightAlign() = copy(
        textAlign = TextAlign.End
    )

    public fun TextStyle.color(color: Color) = copy(
        color = color
    )

    /**
     * Divides by fontScale so that, once the system scales it again, the text draws at the given
     * size: 16 at scale 1.25 becomes 12.8.
     */
    public val TextUnit.nonScaledSp
        @Composable
        get() = with(LocalDensity.current) {
            (value / fontScale).sp
        }
}
