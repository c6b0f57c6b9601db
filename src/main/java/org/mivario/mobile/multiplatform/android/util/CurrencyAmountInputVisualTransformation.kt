package org.mivario.mobile.multiplatform.android.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.text.DecimalFormat

/**
 * [VisualTransformation] to make input text look like currency amount.
 *
 * @property[fixedCursorAtTheEnd] does the cursor always stays at the end of the input
 * @property[numberOfDecimals] number of decimals the currency requires
 */
class CurrencyAmountInputVisualTransformation(
    private val fixedCursorAtTheEnd: Boolean = true,
    private val numberOfDecimals: Int = 2,
) : VisualTransformation {

    /**
     * Get the correct symbols from the device locale.
     */
    private val symbols = DecimalFormat().decimalFormatSymbols

    /**
     * Apply the transformation.
     */
    override fun filter(text: AnnotatedString): TransformedText {

        // Extract the symbols
        val thousandsSeparator = symbols.groupingSeparator
        // Both separators and the zero digit come from the device locale, so the output uses that
        // locale's grouping and decimal marks rather than always "," and ".".
        val commaSeparator = symbols.decimalSeparator
        val zero = symbols.zeroDigit

        // The string with only the digits without any formatting symbols, for example: if acceptable
        // input is "$ 1,234,567.99" then raw input is "123456799" or if input is reduced to "$12.9"
        // then raw input is "129".
        val inputText = text.text

        // Get integer part of the input and turn it in to string again:
        // "123456799"  ->  1234567  ->  "1234567"
        val intPartStr = inputText.dropLast(numberOfDecimals).toBigIntegerOrNull()?.toString() ?: "0"

        // Split all digits in the integer part to its own group of three. Concatenate them using
        // thousands separator and reverse them:
        // "1234567"  ->  "765" "432" "1"  ->  "765,432,1"  ->  "1,234,567"
        val intPart = intPartStr.reversed().chunked(3).joinToString(thousandsSeparator.toString()).reversed()

        // If we only have zeros the integer part will be empty, but that's not ok and we want to have
        // one zero in that case.
        val intPartWithLeadingZero = intPart.ifEmpty { zero.toString() }

        // Take same amount of digits as setting "decimals" value is for the decimal part,
        // "123456799"  ->  "99"
        var decPartNew = inputText.takeLast(numberOfDecimals)

        // Pad the string with zeros if needed and fill the string by zeros
        // "1"  ->  "01"
        if (decPartNew.length != numberOfDecimals) {
            // Left-pad so short input still reads as a fraction. With two decimals, "5" becomes
            // "05" and the display is "0.05". With empty input the display is "0.00".
            decPartNew = zero.toString().repeat(numberOfDecimals - decPartNew.length) + decPartNew
        }

        // Build the final transformed string !
        val formattedString = "$intPartWithLeadingZero$commaSeparator$decPartNew"

        // Craft the transformed annotated string
        val formattedAnnotatedString = AnnotatedString(
            text = formattedString,
            spanStyles = text.spanStyles,
            paragraphStyles = text.paragraphStyles,
        )

        // Craft offsets for the functioning of the text field (so that cursor works well)
        val offsetMap = if (fixedCursorAtTheEnd) {
            // Pins the cursor after the last visible character. It is given both the raw length
            // and the formatted length because separators make the two differ: raw "123456799" is
            // 9 characters, shown as "1,234,567.99", which is 12.
            OffsetMapping.fixed(
                contentLength = inputText.length,
                formattedContentLength = formattedString.length,
            )
        } else {
            // The raw text, the formatted text and the decimal count are passed so that positions
            // can be mapped between the two strings when the cursor is free to move.
            OffsetMapping.movable(
                unmaskedText = text.toString(),
                maskedText = formattedAnnotatedString.toString(),
                decimalDigits = numberOfDecimals,
            )
        }

        // Return the transformation
        return TransformedText(
            formattedAnnotatedString,
            offsetMap,
        )
    }
}
