package org.mivario.mobile.multiplatform.android.util

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Text whose size follows the system font scale only up to maxFontScale, so large accessibility
 * scales don't break tight rows. Example: 12.sp text at a font scale of 2.0 with maxFontScale 1.3
 * draws as 12 * 1.3 = 15.6 scaled pixels' worth instead of 24.
 */
@Composable
fun CappedText(
    text: AnnotatedString,
    maxFontScale: Float = 1.3f,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    val fontScale = LocalDensity.current.fontScale
    // At or below the cap, or with no explicit size in the style, the text follows the system
    // scale unchanged.
    val capped = if (fontScale > maxFontScale && style.fontSize.isSpecified) {
        // The sp value is scaled down so that after the system scale it lands at the cap. Example:
        // 12.sp at scale 2.0 with cap 1.3 becomes 7.8.sp, drawn as 7.8 × 2.0 = 15.6.
        style.copy(fontSize = (style.fontSize.value * maxFontScale / fontScale).sp)
    } else {
        style
    }
    Text(text, modifier, color = color, style = capped, textAlign = textAlign, maxLines = maxLines)
}

@Composable
fun CappedText(
    text: String,
    maxFontScale: Float = 1.3f,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) = CappedText(AnnotatedString(text), maxFontScale, modifier, color, style, textAlign, maxLines)

/** "Destination" and "Ocean City" give "Destination Ocean City" with the first part bold. */
fun createAnnotatedFirstStringBold(first: String, second: String?): AnnotatedString =
    androidx.compose.ui.text.buildAnnotatedString {
        pushStyle(androidx.compose.ui.text.SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold))
        append(first)
        // pop ends the bold span, so the second part keeps normal weight.
        pop()
        // With a null second part only the bold first part is written, with no trailing space.
        second?.let { append(" $it") }
    }
