/*
 * Picks a font size at which the text fits the surrounding box constraints, then draws the text at
 * that size. A local helper lays out a Paragraph at the current candidate size. A first loop
 * scales that size in proportion toward the target width, and a second loop shrinks it in ten
 * percent steps until the text fits the height, line limit and width. Both loops share the
 * candidate size and a single attempt counter.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.ceil

@Composable
internal fun BoxWithConstraintsScope.AutosizingTextContent(
    maxFontSize: TextUnit,
    acceptableError: Dp,
    contentDesc: String?,
    text: String,
    color: Color,
    fontStyle: FontStyle?,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: TextUnit,
    textDecoration: TextDecoration?,
    textAlign: TextAlign?,
    lineHeight: TextUnit,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    style: TextStyle,
) {
    // The maximum size of the font. It's computed if [maxFontSize] is unspecified or uses an
    // arbitrary value.
    var maxSize: TextUnit = if (maxFontSize.isUnspecified) 100.sp else maxFontSize

    // Lays out the text at the current [maxSize] so it can be measured.
    @Composable
    fun calculateIntrinsics(): Paragraph {
        val density = LocalDensity.current
        val mergedStyle = style.merge(
            TextStyle(
                fontSize = maxSize,
                textAlign = textAlign ?: TextAlign.Unspecified,
                color = color,
                fontWeight = fontWeight,
                fontStyle = fontStyle,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                textDecoration = textDecoration,
                lineHeight = lineHeight,
            )
        )
        // The width constraint is maxWidth rounded up to whole pixels, so minIntrinsicWidth,
        // height and didExceedMaxLines reflect wrapping at that width and maxLines.
        return Paragraph(
            text = text,
            style = mergedStyle,
            constraints = Constraints(maxWidth = ceil(with(density) { maxWidth.toPx() }).toInt()),
            density = density,
            fontFamilyResolver = LocalFontFamilyResolver.current,
            maxLines = maxLines,
        )
    }

    var intrinsics = calculateIntrinsics()

    // The target sits half the tolerance below maxWidth; for example, maxWidth 200dp with a 10dp
    // tolerance gives 195dp.
    val targetWidth = maxWidth - (acceptableError / 2F) // Absolute maximum width

    // With no finite width and no given maximum, nothing bounds the size being searched for.
    if (targetWidth == Dp.Infinity && maxFontSize.isUnspecified) {
        throw IllegalStateException("maxFontSize must be specified if the target width isn't finite!")
    }

    // The counter bounds the width loop and the width-only branch of the shrink loop, and is
    // decremented only when evaluation reaches it.
    var remainingAttempts = 12

    with(LocalDensity.current) {
        // Scaling runs when a size must be found, or when the text at maxFontSize is wider than
        // the target.
        if (
            maxFontSize.isUnspecified || targetWidth < intrinsics.minIntrinsicWidth.toDp()
        ) {
            while (
                abs((targetWidth - intrinsics.minIntrinsicWidth.toDp()).toPx()).toDp() > (acceptableError / 2F) &&
                remainingAttempts-- > 0
            ) {
                // minIntrinsicWidth is already in pixels; a 300px target with 400px of text turns
                // 100sp into 75sp.
                maxSize *= (targetWidth.toPx() / intrinsics.minIntrinsicWidth)
                intrinsics = calculateIntrinsics()
            }
        }

        // Fitting the width does not ensure the text fits the height or maxLines, so the size
        // keeps shrinking until it does.
        while (
            (intrinsics.didExceedMaxLines || maxHeight < intrinsics.height.toDp()) ||  // Doesn't fit
            (maxWidth < intrinsics.minIntrinsicWidth.toDp() && remainingAttempts-- > 0) // Doesn't fit (to a precision)
        ) {
            // Ten percent steps, so 40sp becomes 36sp and then 32.4sp.
            maxSize *= 0.9F
            intrinsics = calculateIntrinsics()
        }
    }

    // Proportional scaling can raise the size as well as lower it, so it is capped at the caller's
    // maximum.
    if (!maxFontSize.isUnspecified && maxSize > maxFontSize) {
        maxSize = maxFontSize
    }

    // Text gets the same parameters used for measuring, so the rendered size matches the size that
    // was tested.
    Text(
        text = text,
        modifier = if (contentDesc != null) Modifier.semantics { contentDescription = contentDesc } else Modifier,
        color = color,
        fontSize = maxSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}
