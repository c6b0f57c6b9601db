package org.mivario.mobile.multiplatform.android.util

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The sizes AutoSizeText may pick from, in steps of `step`. */
data class FontSizeRange(val min: TextUnit, val max: TextUnit, val step: TextUnit = 0.5.sp)

/**
 * One line of text drawn at the largest size of fontSizeRange that fits the width it is given
 * (the smallest size if none does), e.g. a column header that shrinks from 12.sp to 11.sp.
 */
@Composable
fun AutoSizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
) {
    /**
     * Remembered so the measurer and its cache survive recompositions.
     */
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(modifier) {
        // The width in pixels that BoxWithConstraints gives; every candidate size is measured
        // against it.
        val width = constraints.maxWidth
        var size = fontSizeRange.max
        // Steps down from max until the text fits in one measurement or size reaches min. Example:
        // max 12.sp, min 11.sp, step 0.5.sp tries 12 and 11.5, then stops at 11 and draws it
        // unmeasured.
        while (size.value > fontSizeRange.min.value &&
            measurer.measure(text, style.copy(fontSize = size), maxLines = maxLines,
                constraints = Constraints(maxWidth = width)).hasVisualOverflow
        ) {
            size = (size.value - fontSizeRange.step.value).sp
        }
        Text(
            text, color = color, textAlign = textAlign, maxLines = maxLines, overflow = overflow,
            style = style.copy(fontSize = size)
        )
    }
}
