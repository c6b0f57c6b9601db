/*
 * Builds Compose cursor mappings for formatted text fields: fixed sends every offset to the end of
 * the other text, while movable maps positions between unmasked text and maskedText, aligning from
 * the right while the unmasked text is no longer than decimalDigits and otherwise counting the
 * non-digit characters the mask inserts.
 */
package org.mivario.mobile.multiplatform.android.util

import androidx.compose.ui.text.input.OffsetMapping

fun OffsetMapping.Companion.fixed(contentLength: Int, formattedContentLength: Int): OffsetMapping =
    FixedCursorOffsetMapping(
        contentLength,
        formattedContentLength
    )

private class FixedCursorOffsetMapping(
    private val contentLength: Int,
    private val formattedContentLength: Int
) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = formattedContentLength

    override fun transformedToOriginal(offset: Int): Int = contentLength
}

fun OffsetMapping.Companion.movable(unmaskedText: String, maskedText: String, decimalDigits: Int): OffsetMapping =
    MovableCursorOffsetMapping(
        unmaskedText = unmaskedText,
        maskedText = maskedText,
        decimalDigits = decimalDigits
    )

private class MovableCursorOffsetMapping(
    private val unmaskedText: String,
    private val maskedText: String,
    private val decimalDigits: Int
) : OffsetMapping {

    // Right alignment example: unmasked "12" and masked "0.12" map offset 1 to 3 - (1 - 1) = 3.
    override fun originalToTransformed(offset: Int): Int = if (unmaskedText.length <= decimalDigits) {
        // Decimals are shown.
        maskedText.lastIndex - (unmaskedText.lastIndex - offset)
    } else {
        // Decimals are hidden.
        offsetMaskCount(offset, maskedText) + offset
    }

    override fun transformedToOriginal(offset: Int): Int = if (unmaskedText.length <= decimalDigits) {
        // Decimals are shown.
        Integer.max(unmaskedText.lastIndex - (maskedText.lastIndex - offset), 0)
    } else {
        // Decimals are hidden.
        maskedText.take(offset).filterNot { it.isDigit() }.count().let {
            offset - it
        }
    }

    // Returns the non-digits before the digit at position offset; for "1,234" and offset 2 it
    // stops at "3" with 1, so the cursor lands at 3. Past the last digit it returns all
    // non-digits.
    private fun offsetMaskCount(offset: Int, maskedText: String): Int = maskedText.fold(0 to 0) { (nonDigitsCount, digitsCount), char ->
        if (char.isDigit()) {
            val newDigitsCount = digitsCount + 1
            if (newDigitsCount > offset) return nonDigitsCount
            nonDigitsCount to newDigitsCount
        } else nonDigitsCount + 1 to digitsCount
    }.first
}
