package org.mivario.android.app.septakey.util;

/**
 * The kinds of form input InputTextWatcher checks, each with its own rule.
 */
public enum InputType {
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    CELL_PHONE_NUMBER,
    /**
     * ADDRESS2 has no rule; ADDRESS1 and CITY only need text.
     */
    ADDRESS1,
    ADDRESS2,
    CITY,
    ZIP
}
