package org.mivario.android.app.septakey.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field take at most the given digits before and after the decimal point; an edit
 * that would break that is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
        // With (4, 2), "1234.56", "12.", ".5", "." and "" match, while "12345" and "1.234" do not.
        pattern = Pattern.compile("\\d{0," + digitsBeforeDecimal + "}(\\.\\d{0," + digitsAfterDecimal + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the full text as it would be after the edit, so deletions are checked too.
        // Deleting the point in "1234.56" gives "123456", which is rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed; "" drops it.
        return pattern.matcher(result).matches() ? null : "";
    }
}
