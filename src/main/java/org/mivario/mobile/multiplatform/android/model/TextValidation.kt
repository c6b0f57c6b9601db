/*
 * Supplies input checks, each pairing a user-facing message with a predicate on the entered
 * string; collapseValidations accepts input only when every predicate in a list holds.
 */
package org.mivario.mobile.multiplatform.android.model

import android.text.TextUtils
import org.mivario.mobile.multiplatform.api.mivarioKey.dto.KeyCardObject

object TextValidation {
    class Validation(val displayText: String, val validator: (input: String) -> Boolean)

    val aliasRegex = Regex(KeyCardObject.REGEX_PATTERN_KEYCARD_ALIAS)

    /**
     * Each read of this getter builds a new Validation; the check needs exactly sixteen
     * characters, all digits.
     */
    val keyCardNumber: Validation
        get() = Validation("Sixteen digits") {
            it.length == 16 && TextUtils.isDigitsOnly(it)
        }

    // Amounts are entered in cents and checked against a dollar range
    val autoLoadAmount: Validation
        get() = Validation("Please enter a value between $5.00 and $246.00") {
            // Non-numeric text yields null and fails; "500" is 5.00 and passes, while "24601" is
            // 246.01 and fails.
            val value = it.toDoubleOrNull()
            (value != null) && ((5.00 <= value / 100) && (value / 100 <= 246.00))
        }

    val addFundsAmount: Validation
        get() = Validation("Please enter a value between $1.00 and $240.00") {
            val value = it.toDoubleOrNull()
            (value != null) && ((1.00 <= value / 100) && (value / 100 <= 240.00))
        }

    val keyCardSerialNumber: Validation
        get() = Validation("Is Valid") {
            it.length > 0
        }

    val isNumeric: Validation
        get() = Validation("") {
            TextUtils.isDigitsOnly(it)
        }

    fun keyCardPin(len: Int): Validation {
        // The message shows len against four, but the predicate does not use len and passes only
        // input exactly four characters long.
        return Validation("$len/4") {
            (it.length == 4)
        }
    }

    fun collapseValidations(string: String, validations: List<Validation>): Boolean {
        // Stops at the first failing predicate; an empty list returns true.
        for (validation in validations) {
            if (!validation.validator.invoke(string)) {
                return false
            }
        }

        return true
    }

    fun List<Validation>.collapseValidations(string: String): Boolean {
        return collapseValidations(string, this)
    }
}
