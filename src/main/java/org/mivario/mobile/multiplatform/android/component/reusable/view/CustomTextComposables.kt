/*
 * Holds text composables that adapt to the space they are given.
 */
package org.mivario.mobile.multiplatform.android.component.reusable.view

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * AutosizingText wraps its content in BoxWithConstraints. AutosizingTextContent is then called
 * inside that box's scope, where the box's constraints can be read.
 */
object CustomTextComposables {
    /**
     * Text scaled to fill the box it is given (AutosizingTextContent finds the size), at most
     * maxFontSize when that is set.
     */
    @Composable
    fun AutosizingText(
        text: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        color: Color = Color.Unspecified,
        maxFontSize: TextUnit = TextUnit.Unspecified,
        acceptableError: Dp = 5.dp,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        maxLines: Int = 1,
        onTextLayout: (TextLayoutResult) -> Unit = {},
        style: TextStyle = LocalTextStyle.current,
    ) = BoxWithConstraints(modifier) {
        // The arguments are passed by position, with maxFontSize and acceptableError before text.
        // This order must match AutosizingTextContent's parameter list exactly, or values of the
        // same type will land in the wrong slots.
        AutosizingTextContent(
            maxFontSize, acceptableError, contentDescription, text, color, fontStyle, fontWeight, fontFamily,
            letterSpacing, textDecoration, textAlign, lineHeight, maxLines, onTextLayout, style
        )
    }
}
