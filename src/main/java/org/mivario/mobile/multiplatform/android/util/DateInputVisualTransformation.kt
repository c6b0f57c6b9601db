/*
 * Shows typed text as a month, separator and year date: filtered drops the first separator,
 * applies numericOnly and caps the length at month plus year digits, then the separator goes after
 * the month part once the text is longer. The cursor mapping keeps the cursor at the end.
 */
package org.mivario.mobile.multiplatform.android.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import org.mivario.mobile.multiplatform.base.Utils.numericOnly
import org.mivario.mobile.multiplatform.model.AnalyticsLoggable

class DateInputVisualTransformation(
    val numberOfMonthDigits: Int = 2,
    val numberOfYearDigits: Int = 2,
    val separator: String = "/"
) : VisualTransformation, AnalyticsLoggable {

    fun filtered(it: String): String = it
        .replaceFirst(separator, "")
        .let { inputWithoutSlash ->
            inputWithoutSlash.numericOnly
                .take(numberOfMonthDigits + numberOfYearDigits)
        }

    private val formattedLength = numberOfMonthDigits + separator.length + numberOfYearDigits

    private fun filteredAndFormatted(it: String) = filtered(it)
        .let { res ->
            if (res.length > numberOfMonthDigits) {
                val first = res.take(numberOfMonthDigits)
                // first is a prefix of res, so its first match starts at index 0: "1234" gives
                // "12" and "34", shown as "12/34".
                val second = res.replaceFirst(first, "")

                "$first$separator$second".take(formattedLength)
            } else res
        }

    override fun filter(text: AnnotatedString): TransformedText {
        val input = text.text
        val formatted = filteredAndFormatted(input)
        return TransformedText(
            AnnotatedString(formatted, text.spanStyles, text.paragraphStyles),
            OffsetMapping.fixed(input.length, formatted.length)
        )
    }
}
